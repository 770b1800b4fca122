/*
 * Wraps the one non-null refresh token sent for a short token refresh.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhRefreshShortTokenRequest(val refreshToken: String)
