/*
 * Completable use case that patches the eco profile name from a nullable string.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile

import ru.elsavo.common_api.dom.CompletableUseCase

abstract class PatchEcoProfileNameUseCase : CompletableUseCase<String?>()
