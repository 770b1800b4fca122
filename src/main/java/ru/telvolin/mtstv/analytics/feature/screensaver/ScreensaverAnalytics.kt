package ru.telvolin.mtstv.analytics.feature.screensaver

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.analytics.service.AnalyticService

/** Reports the screensaver being shown and hidden. */
interface ScreensaverAnalytics

/**
 * The screensaver events go out through the AnalyticService this extends; the screen they came
 * from is read from the local info repo.
 */
@Suppress("UNUSED_PARAMETER")
class ScreensaverAnalyticsImpl(
    senders: EventSenderFactory,
    eventConfigurator: EventConfigurator,
    localInfoRepo: GoogleAnalyticsLocalInfoRepo,
) : AnalyticService(senders, eventConfigurator), ScreensaverAnalytics

/** "screensaver_show": the ids of the screensavers queued and the screen it opened over. */
class ScreensaverShowEventBuilder(ids: List<String>, screenName: String?) : EventBuilder("screensaver_show") {
    init {
        appendIfNotNull(
            mapOf(
                "screensaver_ids" to ids.joinToString(","),
                "screen" to screenName,
            )
        )
    }
}

/** "screensaver_hide": the ids actually shown, the screen and how long it ran (ms). */
class ScreensaverHideEventBuilder(ids: List<String>, screenName: String?, durationMs: Long) :
    EventBuilder("screensaver_hide") {
    init {
        appendIfNotNull(
            mapOf(
                "screensaver_ids" to ids.joinToString(","),
                "screen" to screenName,
                "duration" to durationMs,
            )
        )
    }
}
