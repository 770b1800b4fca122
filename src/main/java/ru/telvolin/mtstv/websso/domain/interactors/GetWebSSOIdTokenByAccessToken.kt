/*
 * Exchanges a scope for a session token in two steps. A billing request returns a callback URI in
 * a header, and the code taken from that URI is passed to the repo's id-token request. The token
 * is then read from the session in the JSONP body.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.elsavo.common_api.dom.SingleUseCase

class GetWebSSOIdTokenByAccessToken(
    val webSSONetworkRepo: WebSSORepo,
    val cookieJar: WebSSOCookieJar,
    val clientId: String,
) : SingleUseCase<String, String>() {

    companion object;

    override fun buildUseCaseObservable(params: String): Single<String> = params.let { scope ->
        getNetworkRepo().billingApi
            .getTokenId(scope)
            .doOnError { processError(it) }
            .map { it.findCode() }
            .flatMap { getNetworkRepo().getWebSSOIdToken(it) }
            .map { rpcResponse -> rpcResponse.body()!!.jsonp.session.token }
    }

    private fun getNetworkRepo() = webSSONetworkRepo as WebSSONetworkRepo

    /**
     * For the header "cb#state=1#code=abc", splitting on "#" yields "code=abc" and the value after
     * "=" is "abc". A missing header or a missing "code=" part throws and fails the Single.
     */
    private fun Response<ResponseBody>.findCode(): String = this.headers()["X-AM-CallbackUri"]!!
        .split("#").find {
            it.startsWith("code=")
        }!!.split("=").last()
}
