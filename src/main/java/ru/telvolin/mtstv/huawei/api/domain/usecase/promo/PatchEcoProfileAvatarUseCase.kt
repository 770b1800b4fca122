/*
 * Completable use case that patches the eco profile avatar from a nullable string.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

import ru.elsavo.common_api.dom.CompletableUseCase

abstract class PatchEcoProfileAvatarUseCase : CompletableUseCase<String?>()
