package ru.telvolin.mtstv.core.networking.api.clients.controllers

import ru.telvolin.mtstv.core.networking.api.clients.controllers.models.AuthTokens

/** The tokens a backend client signs its requests with. */
interface AuthSessionController {

    /** Refreshes the session and answers the new tokens; null when that is not possible. */
    suspend fun update(): AuthTokens?

    /** The current tokens; null when there is no session. */
    fun get(): AuthTokens?
}
