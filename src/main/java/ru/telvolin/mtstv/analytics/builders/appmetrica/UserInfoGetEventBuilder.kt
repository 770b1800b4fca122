package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "user_info_get": the account name got at start-up, and which system gave it ([Cause]). */
class UserInfoGetEventBuilder(cause: Cause, name: String) : EventBuilder("user_info_get") {

    init {
        appendIfNotNull(
            mapOf(
                "cause" to cause.name.lowercase(),
                "name" to name,
            )
        )
    }

    enum class Cause {
        HUAWEI,
        ECOSYSTEM
    }
}
