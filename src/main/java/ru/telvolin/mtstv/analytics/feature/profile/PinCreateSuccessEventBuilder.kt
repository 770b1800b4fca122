package ru.telvolin.mtstv.analytics.feature.profile

import ru.telvolin.mtstv.analytics.EventBuilder

/** "user_profile_change": the profile's PIN was created or changed and the server accepted it. */
class PinCreateSuccessEventBuilder : EventBuilder("user_profile_change") {

    init {
        mapOf("pin_create" to "success").appendIfNotNull()
    }
}
