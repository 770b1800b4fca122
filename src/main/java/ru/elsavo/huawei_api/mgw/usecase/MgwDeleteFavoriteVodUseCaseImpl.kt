package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.MgwFavoritesRepository
import ru.elsavo.huawei_api.mgw.model.data.MgwVodFavoriteType
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwDeleteFavoriteVodUseCase

/**
 * Removes a title (first: content id, second: true for a series) from the MGW favourites and reads
 * the list again.
 */
class MgwDeleteFavoriteVodUseCaseImpl(
    private val repository: MgwFavoritesRepository,
) : MgwDeleteFavoriteVodUseCase() {

    override suspend fun run(params: Pair<String, Any?>) {
        repository.deleteFavorite(params.first, if (params.second == true) MgwVodFavoriteType.SERIES else MgwVodFavoriteType.MOVIE)
        repository.getFavorites()
    }
}
