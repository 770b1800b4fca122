/*
 * Completable use case that sends a push device token, given as a nullable string.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.push

import ru.elsavo.common_api.dom.CompletableUseCase

abstract class SendDeviceTokenUseCase : CompletableUseCase<String?>()
