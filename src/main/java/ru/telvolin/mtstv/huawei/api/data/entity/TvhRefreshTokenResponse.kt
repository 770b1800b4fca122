/*
 * Pairs non-null access and refresh tokens, both field names using the tvh prefix.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhRefreshTokenResponse(val tvhAccessToken: String, val tvhRefreshToken: String)
