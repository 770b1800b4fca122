package ru.telvolin.mtstv.core.networking.impl.clients.plugins

import io.ktor.client.plugins.auth.providers.BearerTokens
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds no tokens of its own: every load asks [loadTokens] again, so a session changed elsewhere
 * is seen at once. Refreshes run one at a time.
 */
internal class AuthTokenHolder(
    private val loadTokens: suspend () -> BearerTokens?
) {
    private val refreshMutex = Mutex()

    suspend fun loadToken(): BearerTokens? = loadTokens()

    suspend fun setToken(block: suspend () -> BearerTokens?): BearerTokens? = refreshMutex.withLock { block() }
}
