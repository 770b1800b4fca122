/*
 * Resets the profile PIN through the profiles use case when a value is given.
 */
package ru.elsavo.huawei_api.dom.interaction.resetpin

import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.elsavo.common_api.dom.ResetPinUseCase

class NoDvbResetPinUseCase(
    val profilesUseCase: HuaweiProfilesUseCase
) : ResetPinUseCase() {

    override suspend fun run(param: String?) {
        // A null param does nothing; getOrThrow turns a failed reset into an exception thrown from
        // run.
        param?.let {
            profilesUseCase.resetPinCode(param).getOrThrow()
        }
    }

}
