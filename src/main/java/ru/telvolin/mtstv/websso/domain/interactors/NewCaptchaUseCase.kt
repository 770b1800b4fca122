package ru.telvolin.mtstv.websso.domain.interactors

import com.google.gson.Gson
import io.reactivex.Single
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.elsavo.common_api.dom.SingleUseCase

class NewCaptchaUseCase(
    val webSSONetworkRepo: WebSSORepo,
    val webSSOResponseManager: WebSSOResponseManager,
    val gson: Gson
    ) : SingleUseCase<Unit?, String>() {

    override fun buildUseCaseObservable(params: Unit?): Single<String> {
        // Only checks that the argument is Unit; nothing is read from it.
        // The stored response is read at subscription and then replaced by the new one, so later
        // steps see the current captcha state.
        return Single.fromCallable { (webSSOResponseManager as LocalResponseManager).webResponse }
            .flatMap { response ->
                getNetworkRepo().requestNewCaptcha(response).map {
                    (webSSOResponseManager as LocalResponseManager).webResponse = it
                    it.getCaptcha(gson).second
                }
            }
    }

    private fun getNetworkRepo() = webSSONetworkRepo as WebSSONetworkRepo
}
