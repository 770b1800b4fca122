package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import ru.elsavo.common_api.dom.CompletableUseCase
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo

/** Asks the TV house to send the login SMS code to the given phone; completes once it is sent. */
class GetSmsCode(private val authRepo: TvHouseAuthRepo) : CompletableUseCase<String>() {
    override fun buildUseCaseObservable(params: String): Completable = authRepo.sendSmsCode(params)
}
