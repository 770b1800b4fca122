package ru.elsavo.huawei_api.mgw.usecase

import kotlinx.coroutines.flow.Flow
import ru.elsavo.huawei_api.mgw.data.MgwFavoritesRepository
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwUpdateFavoriteUseCase

/** The favourites shelves, again each time they were read from MGW. */
class MgwUpdateFavoriteUseCaseImpl(
    private val repository: MgwFavoritesRepository,
) : MgwUpdateFavoriteUseCase {

    override fun invoke(): Flow<List<Shelf>> = repository.favorites
}
