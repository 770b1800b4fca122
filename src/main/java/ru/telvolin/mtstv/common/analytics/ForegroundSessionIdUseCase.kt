package ru.telvolin.mtstv.common.analytics

import java.util.UUID

/** Id of the current foreground session, sent with every AppMetrica event as kion_session_id. */
class ForegroundSessionIdUseCase {

    @Volatile
    private var sessionId: String = UUID.randomUUID().toString()

    /** newSession = true starts a new session (the app came to the foreground) before answering. */
    operator fun invoke(newSession: Boolean): String {
        if (newSession) sessionId = UUID.randomUUID().toString()
        return sessionId
    }
}
