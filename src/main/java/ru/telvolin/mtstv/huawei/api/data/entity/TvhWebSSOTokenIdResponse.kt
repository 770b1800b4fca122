/*
 * Holds a token reply that exposes only idToken; the access token and both lifetimes stay private.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhWebSSOTokenIdResponse(
    private val accessToken: String,
    private val accessTokenExpiresInSec: Long,
    val idToken : String,
    private val idTokenExpiresInSec: Long
)
