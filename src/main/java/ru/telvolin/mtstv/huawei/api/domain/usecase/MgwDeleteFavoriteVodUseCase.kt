package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

/** Removes a title from the MGW favourites: (content id, true for a series). */
abstract class MgwDeleteFavoriteVodUseCase : BaseCoroutineUseCase<Pair<String, Any?>, Unit>()
