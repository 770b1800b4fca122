package ru.elsavo.huawei_api.dom.interaction.token

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.elsavo.common_api.dom.CompletableUseCase

class NotifyLogoutWebSSOUseCase(
    private val tvhRepo: TvHouseAuthRepo,
    private val tokenRepo: TvHouseTokenRepo,
) : CompletableUseCase<Unit>() {

    /**
     * The token is read when the Completable is built, not on subscribe. Without a token there is
     * no SSO session and nothing is sent. Every error is swallowed.
     */
    override fun buildUseCaseObservable(params: Unit): Completable =
        Single.just(tokenRepo.token.orEmpty())
            .flatMapCompletable { if (it.isNullOrBlank()) Completable.complete() else tvhRepo.notifyLogoutWebSSO(it).ignoreElement() }
            .onErrorComplete { true }
}
