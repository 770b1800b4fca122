package ru.telvolin.mtstv.analytics.feature.profile

import okio.toInt
import ru.telvolin.mtstv.analytics.EventBuilder

/** "user_profile_change": the account's PIN request and profile choice on start were changed (1/0). */
class AccountOptionsChangedEventBuilder(askPin: Boolean, selectProfileOnStart: Boolean) :
    EventBuilder("user_profile_change") {

    init {
        mapOf(
            "ask_pin" to askPin.toInt(),
            "select_profile_on_start" to selectProfileOnStart.toInt(),
        ).appendIfNotNull()
    }
}
