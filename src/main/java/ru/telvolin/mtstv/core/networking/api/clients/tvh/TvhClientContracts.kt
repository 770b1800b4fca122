package ru.telvolin.mtstv.core.networking.api.clients.tvh

import ru.telvolin.mtstv.core.networking.api.clients.controllers.AuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.providers.HeadersProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.RequestConfigProvider

/** The TV backend gateway's host and path. */
interface TvhConfigProvider : RequestConfigProvider

/** Headers every TV backend request carries (device model, terminal id). */
interface TvhHeadersProvider : HeadersProvider

/** The TV backend session's tokens. */
interface TvhAuthSessionController : AuthSessionController
