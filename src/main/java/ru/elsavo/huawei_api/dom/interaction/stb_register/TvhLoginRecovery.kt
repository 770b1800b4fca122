/*
 * Base type for use cases that react to a failed login, with both schedulers in the pair set to
 * io.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Scheduler

import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.dom.CompletableUseCase

abstract class TvhLoginRecovery: CompletableUseCase<TvhLoginRecovery.LoginErrorData>() {

    override val schedulers: Pair<Scheduler, Scheduler> =
        Pair(RxSchedulersProvider.io, RxSchedulersProvider.io)

    /**
     * DeauthorizeOnTvhError compares only url and never reads brokenRequestInfo.
     */
    data class LoginErrorData(
        val url: String,
        val brokenRequestInfo: String,
    )
}
