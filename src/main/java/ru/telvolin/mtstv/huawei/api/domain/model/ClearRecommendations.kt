package ru.telvolin.mtstv.huawei.api.domain.model

import ru.elsavo.common_api.dom.CompletableUseCase

/** Forgets the cached recommendations (on sign-out and profile change). */
abstract class ClearRecommendations : CompletableUseCase<Unit?>()
