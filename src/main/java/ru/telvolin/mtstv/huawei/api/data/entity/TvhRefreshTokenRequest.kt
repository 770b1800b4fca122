/*
 * Wraps one non-null refresh token, with the field name carrying the tvh prefix.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhRefreshTokenRequest(val tvhRefreshToken: String)
