package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.huawei_api.mgw.data.MgwFavoritesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase

/** Reads the favourites page from MGW (it also refreshes [MgwFavoritesRepository.favorites]). */
class MgwGetFavoriteVodUseCaseImpl(
    private val repository: MgwFavoritesRepository,
) : MgwGetFavoriteVodUseCase() {

    override suspend fun run(): List<Shelf> = repository.getFavorites()
}
