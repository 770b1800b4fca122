/*
 * Returns an access token, refreshing it through the auth repository when config allows and the
 * JWT expiry is at or before the caller's time.
 */
package ru.elsavo.huawei_api.dom.interaction.token

import com.auth0.android.jwt.JWT
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.elsavo.common_api.dom.CoroutineCachedUseCase

class CheckUpdateTokensUseCase(
    private val authRepo: TvHouseAuthRepo,
    private val tokenRepo: TvHouseTokenRepo,
    private val configParameterProvider: ConfigParameterProvider
) : CoroutineCachedUseCase<Long?, String?>() {

    override suspend fun run(tokenExpiredTime: Long?): String? {
        val accessToken = tokenRepo.token
        // Token refreshing is switched off by config: return the current token as is
        if (configParameterProvider.getConfigParameter("refresh_token_enabled", "1") == "0") {
            return accessToken
        }

        // A token that fails to parse gives null and falls through to the refresh-token check.
        val jwt = runCatching { JWT(tokenRepo.token) }.getOrNull()

        val accessTokenExpiredTime = jwt?.expiresAt

        if (accessTokenExpiredTime != null) {
            // A null time acts as Long.MAX_VALUE and always refreshes; time 1000 against expiry
            // 2000 keeps the current token.
            if ((tokenExpiredTime ?: Long.MAX_VALUE) >= accessTokenExpiredTime.time) {
                val newAccessToken = authRepo.refreshTokens()
                if (newAccessToken != null) {
                    return newAccessToken
                }
            } else if (accessToken != null) {
                return accessToken
            }
        }

        // Reached without an expiry or after a null refresh; a blank refresh token skips
        // refreshing.
        if (tokenRepo.refreshToken.isBlank()) return accessToken

        return authRepo.refreshTokens()
    }
}
