package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

/** Favorite VODs of the profile from MGW, as shelves. */
abstract class MgwGetFavoriteVodUseCase : NoArgBaseCoroutineUseCase<List<Shelf>>()
