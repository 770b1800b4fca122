/*
 * Completable OTT registration use case; its parameter model is nullable, so callers may pass
 * null.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.CompletableUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.OttRegisterModel

abstract class OttRegisterUseCase : CompletableUseCase<OttRegisterModel?>()
