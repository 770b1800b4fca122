/*
 * On a login error, re-authenticates the API by calling deauth and then login, but only when the
 * failing URL matches the API's current login URL.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Completable

import ru.telvolin.mtstv.huawei.api.HuaweiApi

class DeauthorizeOnTvhError(private val api: HuaweiApi) : TvhLoginRecovery() {

    override fun buildUseCaseObservable(params: LoginErrorData): Completable {
        return Completable.fromCallable {
            // For any other URL, the Completable finishes with no API call.
            if (api.loginUrl == params.url) {
                api.apply {
                    deauth()
                    login()
                }
            }
        }
    }
}
