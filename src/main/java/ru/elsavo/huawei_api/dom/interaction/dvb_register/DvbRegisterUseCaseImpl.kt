package ru.elsavo.huawei_api.dom.interaction.dvb_register

import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.StbRegisterInfoProvider
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbRegisterUseCase
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo

/**
 * Implements DvbRegisterUseCase on BaseUseCase; the constructor arguments are plain parameters,
 * not properties, so they are not kept after construction.
 */
class DvbRegisterUseCaseImpl(
    dvbRegisterRepo: TvHouseDvbAuthRepo,
    authLocalRepo: TvHouseAuthRepo,
    tokenLocalRepo: TvHouseTokenRepo,
    deviceIdProvider: DeviceIdProvider,
    stbRegisterInfoProvider: StbRegisterInfoProvider,
) : BaseUseCase(), DvbRegisterUseCase {
}
