/*
 * Polls the device-code token endpoint with the code from an earlier QR-code response until it
 * returns a refresh token. Each 403 is followed by a wait and another attempt, and any other
 * failure is passed up to the caller.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import retrofit2.HttpException
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.models.WebSSOQRCodeResponse
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class CheckQRCodeAuthUseCase (
    val webSSONetworkRepo: WebSSORepo,
    val clientId: String,
) : BaseCoroutineUseCase<WebSSOQRCodeResponse, String>() {

    // Polls until the QR code is confirmed; 403 means "not confirmed yet"
    override suspend fun run(response: WebSSOQRCodeResponse): String {
        return runCatching {
            (webSSONetworkRepo as WebSSONetworkRepo).httpsApi.checkQRAuth(
                clientId, response.deviceCode, "http://oauth.net/grant_type/device/1.0"
            ).refreshToken
        }.getOrElse {
            if (it is HttpException && it.code() == 403) {
                // Waits one second longer than the server's interval. For example, an interval of
                // 5 gives a 6-second pause before the next attempt.
                delay(response.interval.plus(1).seconds)
                // The retry calls run again from inside the getOrElse lambda, which is allowed
                // because getOrElse is inline, so the loop continues until the server stops
                // answering 403.
                run(response)
            } else throw it
        }
    }

    companion object
}
