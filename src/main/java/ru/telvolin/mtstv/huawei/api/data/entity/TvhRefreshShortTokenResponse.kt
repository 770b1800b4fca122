package ru.telvolin.mtstv.huawei.api.data.entity

/**
 * Returns a refresh token alongside the access token. Store both for the next refresh.
 */
internal data class TvhRefreshShortTokenResponse(val accessToken: String, val refreshToken: String)
