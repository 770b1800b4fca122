package ru.telvolin.mtstv.core.networking.api.clients.controllers.models

/** A bearer token pair of a backend session. */
data class AuthTokens(
    val accessToken: String,
    val refreshToken: String,
)
