/*
 * Completable use case for deleting a set-top box, taking a nullable string parameter.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.CompletableUseCase

abstract class DeleteStbDeviceUseCase : CompletableUseCase<String?>()
