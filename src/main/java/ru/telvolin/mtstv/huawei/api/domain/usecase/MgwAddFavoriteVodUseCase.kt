package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

/** Adds a title to the MGW favourites: (content id, true for a series). */
abstract class MgwAddFavoriteVodUseCase : BaseCoroutineUseCase<Pair<String, Any?>, Unit>()
