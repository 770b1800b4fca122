/*
 * Use case that takes no parameters and returns the repo's web SSO id token Single unchanged,
 * adding no caching or error handling.
 */
package ru.elsavo.huawei_api.dom.interaction.money

import io.reactivex.Single
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.mtsmoney.interaction.GetWebSSOIdToken

internal class RealGetWebSSOIdToken(
    private val accessTokenRepo: WebSsoTvhTokensRepo,
) : GetWebSSOIdToken() {
    override fun buildUseCaseObservable(params: Void?): Single<String> {
        return accessTokenRepo.getWebSSOIdToken()
    }
}
