/*
 * Use case that exposes the repo's session cookie result as its observable, with no parameters or
 * extra handling.
 */
package ru.elsavo.huawei_api.dom.interaction.money

import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.mtsmoney.interaction.GetWebSSOSessionCookie

internal class RealGetWebSsoSessionCookie(
    private val accessTokenRepo: WebSsoTvhTokensRepo,
) : GetWebSSOSessionCookie() {
    override fun buildUseCaseObservable(params: Void?) = accessTokenRepo.getSessionCookie()
}
