/*
 * Sends a phone number to start web SSO login from a clean state. It clears the stored response
 * and cookies, fetches a fresh SSO request page and submits the number through the repo. The
 * confirmation response is stored for the next steps, and the number itself is emitted.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.dom.SingleUseCase

class SendPhoneUseCase(
    val webSSONetworkRepo: WebSSORepo,
    val webSSOManager: WebSSOResponseManager,
    val webSSOCookieJar: WebSSOCookieJar,
) : SingleUseCase<String, String>() {

    override fun buildUseCaseObservable(params: String) = params.let { number ->
        (webSSOManager as LocalResponseManager).clearData()
        // Clearing is done under the jar's lock, so it does not interleave with other code that
        // synchronizes on the same jar.
        synchronized(webSSOCookieJar) {
            webSSOCookieJar.cookies.clear()
        }

        // The clearing above runs when the Single is built, so it happens before this request is
        // sent.
        getNetworkRepo().httpsApi.getWebSSORequest("")
            .flatMap { detectNumberResponse: WebSSOResponse ->
                getNetworkRepo().requestPhone(detectNumberResponse, number)
            }.map { confirmPhoneResponse: WebSSOResponse ->
                (webSSOManager as LocalResponseManager).setWebResponse(confirmPhoneResponse)
                // The caller gets back the same number it passed in, while the response is only
                // available through the response manager.
                number
            }
    }

    private fun getNetworkRepo() = webSSONetworkRepo as WebSSONetworkRepo
}
