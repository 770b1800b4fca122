/*
 * Yields a DVB subscriber phone string as a Single; its Void? parameter carries nothing.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase

abstract class DvbSubscriberPhoneUseCase : SingleUseCase<Void?, String>()
