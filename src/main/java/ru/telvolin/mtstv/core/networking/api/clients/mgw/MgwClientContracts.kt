package ru.telvolin.mtstv.core.networking.api.clients.mgw

import ru.telvolin.mtstv.core.networking.api.clients.controllers.AuthSessionController
import ru.telvolin.mtstv.core.networking.api.clients.providers.HeadersProvider
import ru.telvolin.mtstv.core.networking.api.clients.providers.RequestConfigProvider

/** The MGW content gateway's host and path. */
interface MgwConfigProvider : RequestConfigProvider

/** Headers every MGW request carries (app version, device, profile, experiments). */
interface MgwHeadersProvider : HeadersProvider

/** The session tokens MGW requests are signed with (those of the TV backend). */
interface MgwAuthSessionController : AuthSessionController
