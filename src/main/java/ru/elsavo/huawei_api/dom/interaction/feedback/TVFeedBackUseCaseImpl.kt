package ru.elsavo.huawei_api.dom.interaction.feedback

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.stb.FeedBackInfo
import ru.telvolin.mtstv.huawei.api.domain.usecase.feedback.TVFeedBackUseCase

/** The support screen's account facts: the phone number the account was signed in with. */
class TVFeedBackUseCaseImpl(
    val authLocalRepo: TvHouseAuthRepo
) : TVFeedBackUseCase() {

    override fun buildUseCaseObservable(param: Unit): Single<FeedBackInfo> =
        Single.fromCallable { FeedBackInfo(authLocalRepo.getPhone()) }
}
