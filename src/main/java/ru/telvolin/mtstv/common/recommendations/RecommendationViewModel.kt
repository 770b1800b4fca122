/*
 * fetchRecommendations wraps the category id in an anonymous GetRecommendationsParams, subscribes
 * to the use case and keeps the subscription in the inherited disposables. On success it sets a
 * RecommendationCategory on categoryLiveData, which overrides the parent's live data. On error it
 * only logs.
 */
package ru.telvolin.mtstv.common.recommendations

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendationsParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import timber.log.Timber

/**
 * The films of a recommendations category (the screen a recommendations shelf's "more" card
 * opens): the recommendation engine's list for that category, posted under the category's name.
 */
class RecommendationViewModel(
    private val getRecommendationsUseCase: GetRecommendations,
    availableContentRepo: LocalAvailableContentRepo,
) : CategoryVodViewModel(availableContentRepo) {

    override val categoryLiveData = MutableLiveData<RecommendationCategory>()

    fun fetchRecommendations(category: String) {
        // Only the category id is filled; the screen, label, profile and device ids are all null.
        val params = object : GetRecommendationsParams {
            override fun getScreenId(): String? = null
            override fun getCategoryId(): String = category
            override fun getScreenLabel(): String? = null
            override fun getProfileId(): String? = null
            override fun getDeviceId(): String? = null
        }
        // A null result still posts the category, with an empty list. The value is set rather than
        // posted, so the success callback has to run on the main thread.
        disposables.add(
            getRecommendationsUseCase(params).subscribe(
                { categoryLiveData.value = RecommendationCategory(category, it?.recommendations.orEmpty()) },
                { Timber.e(it) }
            )
        )
    }
}
