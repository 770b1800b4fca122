/*
 * Reads the current access and refresh token pair from the token repository, or refreshes the
 * access token through the auth repository and pairs it with the stored refresh token.
 */
package ru.telvolin.mtstv.mgw.controllers

import ru.telvolin.mtstv.core.networking.api.clients.controllers.models.AuthTokens
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwAuthSessionController
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo

public class MgwAuthSessionControllerImpl(private val tokenRepo: TvHouseTokenRepo, private val authRepo: TvHouseAuthRepo) : MgwAuthSessionController {
    override fun get(): AuthTokens {
        return AuthTokens(tokenRepo.token, tokenRepo.refreshToken)
    }

    override suspend fun update(): AuthTokens {
        // Arguments run left to right, so the refresh token is read only after refreshTokens() has
        // returned.
        return AuthTokens(authRepo.refreshTokens(), tokenRepo.refreshToken)
    }
}
