package ru.telvolin.mtstv.dom

import ru.elsavo.common_api.dom.SetRebootFlagUseCase

/**
 * The reboot-after-activation flag is read by the box firmware only; the TV app has no firmware to
 * read it, so setting it keeps nothing.
 */
class SetRebootFlagUseCaseTvAppImpl : SetRebootFlagUseCase() {
    override suspend fun run(params: Any?): Any? = Unit
}
