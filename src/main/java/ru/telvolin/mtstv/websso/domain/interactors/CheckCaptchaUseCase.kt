/*
 * Submits a captcha answer against the stored web response and branches on the reply's header.
 * "otp" stores the reply and completes. "captcha" fetches a new captcha, stores it, then fails
 * with an AuthErrorException carrying it. Any other header fails.
 */
package ru.telvolin.mtstv.websso.domain.interactors

import com.google.gson.Gson
import io.reactivex.Single
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.domain.exception.AuthErrorException
import ru.telvolin.mtstv.websso.network.models.CallBackType
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.dom.SingleUseCase

class CheckCaptchaUseCase(
    val webSSONetworkRepo: WebSSORepo,
    val webSSOResponseManager: WebSSOResponseManager,
    val gson: Gson
) : SingleUseCase<String, Unit>() {

    override fun buildUseCaseObservable(password: String): Single<Unit> {
        // The parameter named password holds the captcha text.
        val captcha = password
        // fromCallable defers the read until subscription. A null stored response throws there and
        // reaches subscribers as an error.
        return Single.fromCallable {
            webSSOResponseManager.getWebResponse()!!
        }
            .flatMap {
                webSSONetworkRepo.auth(
                    it,
                    captcha,
                    gson
                ).flatMap { response ->
                    when (response.header) {
                        "captcha" -> {
                            webSSONetworkRepo.requestNewCaptcha(response)
                                .flatMap<Unit> { newResponse ->
                                    webSSOResponseManager.setWebResponse(response = newResponse)
                                    // A missing code becomes 0, and the reason becomes the
                                    // exception's captcha field.
                                    val (code, reason) = newResponse.getCaptcha(gson)
                                    throw AuthErrorException("Invalid captcha", code ?: 0, reason)
                                }
                        }

                        "otp" -> {
                            webSSOResponseManager.setWebResponse(response = response)
                            Single.just(Unit)
                        }

                        else -> throw AuthErrorException("Invalid captcha, try retry new chain", 0)
                    }
                }
            }
    }


}
