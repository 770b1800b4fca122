/*
 * Sends a user's score for a show through the rating use case and posts either the returned score
 * or the error to LiveData observers.
 */
package ru.telvolin.mtstv.common.view_models

import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiRatingUseCase

class RatingViewModel(
    private val ratingUseCase: HuaweiRatingUseCase
) : RxViewModel() {

    fun giveScore(show: String, score: Float) {
        // The Float score is widened to Double for the use case.
        ratingUseCase.giveScore(show, score.toDouble())
            .subscribe({
                liveOnRatingScoreChanged.postValue(it)
            }, {
                liveErrorNotifier.postValue(it)
            })
            .disposeLater()
    }

    val liveOnRatingScoreChanged = LiveEvent<Float>()

}
