/*
 * Fills the zero-touch login use case type but performs no login. Its four constructor arguments
 * are plain parameters, not properties, so nothing keeps them. The Nothing return type means the
 * exception is thrown by the build call itself, before any stream or subscriber exists.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import ru.telvolin.mtstv.huawei.api.data.DeviceManagementTokenRepo
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.ZeroTouchLoginUseCase
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo

class ZeroTouchLogin(
    stbRegisterInfoProvider: StbRegisterInfoProvider,
    registerRepo: TvHouseRegisterRepo,
    tokenLocalRepo: TvHouseTokenRepo,
    dmsTokenRepo: DeviceManagementTokenRepo
) : ZeroTouchLoginUseCase() {

    // Always fails with a NullPointerException.
    override fun buildUseCaseObservable(params: Void?): Nothing = throw NullPointerException()
}
