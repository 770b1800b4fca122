package ru.telvolin.mtstv.analytics.feature.profile

import ru.telvolin.mtstv.analytics.EventBuilder

/** "user_profile_change": the profile's PIN was reset by SMS code and the server accepted the new one. */
class PinResetSuccessEventBuilder : EventBuilder("user_profile_change") {

    init {
        mapOf("pin_reset" to "success").appendIfNotNull()
    }
}
