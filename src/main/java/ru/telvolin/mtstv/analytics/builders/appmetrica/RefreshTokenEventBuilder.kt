package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "refresh_token": a request to [path] was answered with [code] and the token is refreshed. */
class RefreshTokenEventBuilder(
    path: String,
    code: String,
) : EventBuilder("refresh_token") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "request_path" to path,
                "response_code" to code,
            )
        )
    }
}
