/*
 * Requests a device code for QR login over the HTTPS API, using this client id, the "device_code"
 * response type and a fixed scope list. The result is what CheckQRCodeAuthUseCase polls with.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.telvolin.mtstv.websso.network.models.WebSSOQRCodeResponse

class GetQRCodeUseCase(
    val webSSONetworkRepo: WebSSORepo,
    val clientId: String,
) : NoArgBaseCoroutineUseCase<WebSSOQRCodeResponse>() {

    override suspend fun run() = (webSSONetworkRepo as WebSSONetworkRepo).httpsApi.getQRCode(
        clientId, "device_code", "profile sso openid phone sub"
    )
}
