package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

/** The MGW favourites shelves, emitted again on every change. */
interface MgwUpdateFavoriteUseCase {
    operator fun invoke(): Flow<List<Shelf>>
}
