/*
 * Wraps one non-null WebSSO session token string as a single value.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhWebSsoSessionTokenResponse(
    val webssoSessionToken: String
)
