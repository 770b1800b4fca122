package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Single
import kotlin.math.roundToInt
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiRatingRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiRatingUseCase

/** Sends the user's score of a content; the platform takes whole scores and answers the average. */
class HuaweiRatingUseCaseImpl(
    private val ratingRepo: HuaweiRatingRepo
) : BaseUseCase(), HuaweiRatingUseCase {

    override fun giveScore(show: String, score: Double): Single<Float> =
        ratingRepo.createContentScore(show, score.roundToInt())
            .compose(applySchedulersIoToMainForSingle())
}
