/*
 * Pairs an access token with a refresh token, both required and non-null.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

data class TvhRefreshShortTokenResponse(val accessToken: String, val refreshToken: String)
