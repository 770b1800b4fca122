/*
 * Holds a WebSSO access token reply; only webssoAccessToken is readable outside.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhWebSSOAccessTokenResponse(
    val webssoAccessToken: String?,
    private val tokenType: String?,
    private val scope: String?,
    private val expiresIn: Int?,
)
