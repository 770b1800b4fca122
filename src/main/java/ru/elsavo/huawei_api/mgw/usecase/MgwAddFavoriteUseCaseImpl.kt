package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.MgwFavoritesRepository
import ru.elsavo.huawei_api.mgw.model.data.MgwVodFavoriteType
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwAddFavoriteVodUseCase

/**
 * Adds a title (first: content id, second: true for a series) to the MGW favourites and reads the
 * list again, so the favourites shelf shows it.
 */
class MgwAddFavoriteUseCaseImpl(
    private val repository: MgwFavoritesRepository,
) : MgwAddFavoriteVodUseCase() {

    override suspend fun run(params: Pair<String, Any?>) {
        repository.addFavorite(params.first, if (params.second == true) MgwVodFavoriteType.SERIES else MgwVodFavoriteType.MOVIE)
        repository.getFavorites()
    }
}
