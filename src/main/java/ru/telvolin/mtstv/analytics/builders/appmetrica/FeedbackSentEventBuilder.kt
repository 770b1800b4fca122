package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "feedback_sent": the detailed feedback, with the app's logs, reached support. */
class FeedbackSentEventBuilder(
    screen: String,
) : EventBuilder("feedback_sent") {
    init {
        appendIfNotNull(mapOf("screen" to screen))
    }
}
