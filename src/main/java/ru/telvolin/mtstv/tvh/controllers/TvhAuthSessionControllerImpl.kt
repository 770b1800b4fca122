/*
 * Pairs the stored TV house access and refresh tokens for the networking layer, either as stored
 * or after asking the auth repository to refresh them.
 */
package ru.telvolin.mtstv.tvh.controllers

import ru.telvolin.mtstv.core.networking.api.clients.controllers.models.AuthTokens
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhAuthSessionController
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo

internal class TvhAuthSessionControllerImpl(
    private val tokenRepo: TvHouseTokenRepo,
    private val authRepo: TvHouseAuthRepo,
) : TvhAuthSessionController {

    override fun get(): AuthTokens {
        return AuthTokens(tokenRepo.getToken(), tokenRepo.getRefreshToken())
    }

    override suspend fun update(): AuthTokens {
        // Arguments evaluate left to right, so the refresh token is read only after refreshTokens
        // returns.
        return AuthTokens(authRepo.refreshTokens(), tokenRepo.getRefreshToken())
    }

}
