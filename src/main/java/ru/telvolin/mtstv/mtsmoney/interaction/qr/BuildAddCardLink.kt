/*
 * Builds the link for adding a card by starting the redirect URI, fallback URI and access token
 * lookups together in the caller's scope, then asking the seamless-transition API for a transition
 * URI. The fallback URI is appended to that URI as a query parameter. If anything in the try block
 * throws, the plain redirect URI is returned instead.
 */
package ru.telvolin.mtstv.mtsmoney.interaction.qr

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.requests.CreateSeamlessTransitionRequest
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.seamless_transition.SeamlessTransitionRepositoryImpl

// Falls back to the plain redirect URI when the seamless transition cannot be created.
suspend fun CoroutineScope.buildAddCardLink(
    link: GetAddCardLink,
    params: GetAddCardLink.Params
): String {
    // All three lookups start before any await, so they run concurrently.
    val redirectUri: Deferred<String> = async { link.redirectUri(params) }
    val fallbackUri: Deferred<String> = async { link.fallbackUri() }
    val accessTokenDeferred: Deferred<String> = async { link.accessToken() }
    return try {
        // A repository of another type makes this cast throw, which leads to the plain redirect
        // result.
        val repository = link.seamlessTransitionRepository as SeamlessTransitionRepositoryImpl
        val seamlessTransition = repository.api.createSeamlessTransition(
            CreateSeamlessTransitionRequest(
                redirectUri.await(),
                accessTokenDeferred.await()
            )
        )
        "${seamlessTransition.uri}?fallback=${fallbackUri.await()}"
    } catch (th: Throwable) {
        // Awaiting the redirect again rethrows here if its own lookup failed. Each "%26" becomes
        // "&", so "a%26b" becomes "a&b".
        redirectUri.await().replace("%26", "&")
    }
}
