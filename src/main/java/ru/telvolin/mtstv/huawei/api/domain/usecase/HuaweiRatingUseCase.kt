package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Single

/** The user's score of a content. */
interface HuaweiRatingUseCase {
    /** Scores the content [show] with [score]; emits the content's average score after it. */
    fun giveScore(show: String, score: Double): Single<Float>
}
