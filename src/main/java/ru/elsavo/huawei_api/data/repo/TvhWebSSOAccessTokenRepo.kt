/*
 * Supplies Web SSO session, access and ID tokens by calling the TV-house network client and
 * mapping each response to one string field. It also returns the TV-house token held by the token
 * repo. The access token call reads a config parameter on each call to choose between two
 * endpoints.
 */
package ru.elsavo.huawei_api.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient

class TvhWebSSOAccessTokenRepo(
    private val api: TvHouseNetworkClient,
    private val tokenRepo: TvHouseTokenRepo,
    private val configParameterProvider: ConfigParameterProvider
) : WebSsoTvhTokensRepo {

    override fun getSessionCookie(): Single<String> {
        return api.getWebSSOSessionCookie().map {
            it.webssoSessionToken
        }
    }

    /**
     * The parameter becomes a Boolean through toBooleanByOneOrDefault with false as the default,
     * so the V2 endpoint is used only when the flag is set.
     */
    override fun getWebSSOAccessToken(): Single<String> {
        // A config flag switches to the v2 access token endpoint
        return (if ((configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
                "Auth_websso_access_token_status"
            ).toBooleanByOneOrDefault(false)
        ) {
            api.getWebSSOAccessTokenV2()
        } else {
            api.getWebSSOAccessToken()
        }).map {
            it.webssoAccessToken
        }
    }

    override fun getWebSSOIdToken(): Single<String> {
        return api.getWebSSOIdToken().map {
            it.idToken
        }
    }

    /**
     * Unlike the other methods, this returns the token directly rather than as a Single.
     */
    override fun getTvhToken(): String {
        return tokenRepo.getToken()
    }
}
