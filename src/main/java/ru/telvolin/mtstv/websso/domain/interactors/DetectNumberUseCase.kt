/*
 * Starts a fresh number-detection session. It wipes the stored web response and all cookies,
 * fetches a detection UUID over the HTTP API and hands that UUID to the repo's bearer-token step.
 * The response from that step is saved in the response manager and then emitted.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.dom.SingleUseCase

class DetectNumberUseCase(
    val webSSONetworkRepo: WebSSORepo,
    val webSSOManager: WebSSOResponseManager,
    val webSSOCookieJar: WebSSOCookieJar,
) : SingleUseCase<Any?, WebSSOResponse>() {
    override fun buildUseCaseObservable(params: Any?) = (params as? String).let {
        (webSSOManager as LocalResponseManager).clearData()
        // The clear is done while holding the jar's lock, so it cannot interleave with other code
        // that synchronizes on the same jar.
        synchronized(webSSOCookieJar) {
            webSSOCookieJar.cookies.clear()
        }
        // The data and cookies are wiped when the Single is built, not when it is subscribed, so
        // they are cleared even if nobody subscribes.
        getNetworkRepo().httpApi.getDetectNumberUuid()
            .flatMap { getNetworkRepo().setBearerToken(it) }
            .map { this.saveResponse(it) }
    }

    private fun saveResponse(response: WebSSOResponse) = response.also {
        (webSSOManager as LocalResponseManager).setWebResponse(it)
    }

    private fun getNetworkRepo() = webSSONetworkRepo as WebSSONetworkRepo
}
