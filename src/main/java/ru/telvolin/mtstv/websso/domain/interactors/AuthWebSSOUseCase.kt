/*
 * Resolves an auth token for a provider id. A token cached under that provider and auth id is
 * reused. Otherwise the stored web response is posted back to the auth endpoint, and the token
 * extracted from the reply is cached. A missing stored response, or a reply with no extractable
 * token, yields an empty string.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.ResponseBody
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.models.CallBackType
import ru.telvolin.mtstv.websso.network.models.WebSSORequest
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager.TokenKey
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.dom.SingleUseCase

class AuthWebSSOUseCase(
    val webSSONetworkRepo: WebSSORepo,
    val webSSOManager: WebSSOResponseManager,
    val gson: Gson
) :
    SingleUseCase<String, Any>() {

    /**
     * data is the provider id.
     */
    override fun buildUseCaseObservable(data: String): Single<Any> {
        val providerId = data
        val localManager = webSSOManager as LocalResponseManager
        var observable: Single<Any>? = null
        // Inside run, authId, header, stage, infoText and callbacks are fields of the stored web
        // response.
        localManager.getWebResponse()?.run {
            val save = localManager.tokens[TokenKey(providerId, authId)] ?: ""
            if (save.isNullOrBlank().not()) {
                // Because run is inline, this return exits buildUseCaseObservable directly.
                return Single.just(save)
            } else {
                val repo = webSSONetworkRepo as WebSSONetworkRepo
                // Header "hhe" answers the confirmation callback with 0; any other header puts the
                // provider id into the password callback. setValue must run before the request is
                // built, because the request reads callbacks.
                val authCall: Single<ResponseBody> = if (header == "hhe") {
                    setValue(CallBackType.CONFIRMATION_CALLBACK, 0)
                    repo.httpsApi.auth(WebSSORequest(authId, stage, infoText, callbacks))
                } else {
                    setValue(CallBackType.PASSWORD_CALLBACK, providerId)
                    repo.httpsApi.auth(WebSSORequest(authId, stage, infoText, callbacks))
                }
                observable = authCall.map {
                    HuaweiLoginFactory.extractAuthData(it)?.let { authData ->
                        webSSOManager.saveTokens(
                            token = authData.authToken,
                            providerId = providerId,
                            authId = authId
                        )
                        authData.authToken
                    } ?: ""
                }
            }
        }
        // observable stays null only when getWebResponse returned null.
        if (observable == null) {
            return Single.just("")
        }
        return observable as Single<Any>
    }
}
