/*
 * Response holding access and id tokens with their lifetimes in seconds.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.responses

data class WebssoTokenResponse(
    val accessToken: String,
    val idToken: String,
    val accessTokenExpiresInSec: Int,
    val idTokenExpiresInSec: Int,
)
