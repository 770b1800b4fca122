/*
 * Maps each kind of purchase-check request to a bought status: movies, seasons and series are
 * looked up in the repository, while subscriptions are answered here without any lookup.
 */
package ru.telvolin.mtstv.checking.impl.domain.usecases

import ru.telvolin.mtstv.checking.api.usecases.GetBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.models.BoughtStatus
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams.Movie
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams.Season
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams.Series
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams.Subscription
import ru.telvolin.mtstv.checking.impl.domain.repositories.ContentBoughtStatusRepository

internal class GetBoughtStatusUseCaseImpl(private val repository: ContentBoughtStatusRepository) :
    GetBoughtStatusUseCase() {
    override suspend fun run(params: CheckBoughtStatusParams): BoughtStatus {
        // A Subscription request always yields UNPURCHASED, so subscriptions never show as bought
        // through this path; a Season lookup passes its series id before its own id.
        return when (params) {
            is Movie -> repository.getMovieBoughtStatus(params.id)
            is Season -> repository.getSeasonBoughtStatus(params.seriesId, params.id)
            is Series -> repository.getSeriesBoughtStatus(params.id)
            is Subscription -> BoughtStatus.UNPURCHASED
        }
    }
}
