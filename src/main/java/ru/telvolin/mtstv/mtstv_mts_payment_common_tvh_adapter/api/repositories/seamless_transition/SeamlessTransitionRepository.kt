/*
 * Turns a redirect address and an access token into a link that opens the page already signed in.
 * It posts both to the money adapter and answers the uri that comes back.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.seamless_transition

import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.TvhMoneyAdapterApi
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.requests.CreateSeamlessTransitionRequest

/** Links that open a web page already signed in. */
interface SeamlessTransitionRepository {
    suspend fun createSeamlessTransition(redirectUri: String, accessToken: String): String
}

class SeamlessTransitionRepositoryImpl(val api: TvhMoneyAdapterApi) : SeamlessTransitionRepository {
    /**
     * Any error from the API call reaches the caller unchanged.
     */
    override suspend fun createSeamlessTransition(redirectUri: String, accessToken: String): String =
        api.createSeamlessTransition(CreateSeamlessTransitionRequest(redirectUri, accessToken)).uri
}
