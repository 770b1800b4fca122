/*
 * Coroutine use case for the pin-reset SMS code that takes no real input and emits a Boolean.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin

import ru.elsavo.common_api.dom.BaseCoroutineUseCase

abstract class GetSmsCodeForPinReset : BaseCoroutineUseCase<Unit, Boolean>()
