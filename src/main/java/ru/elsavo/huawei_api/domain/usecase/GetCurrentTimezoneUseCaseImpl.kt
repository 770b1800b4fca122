package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

/** The device's time zone offset as the platform expects it, for example "+0300". */
class GetCurrentTimezoneUseCaseImpl(val local: HuaweiLocalStorage) : NoArgBaseCoroutineUseCase<String>() {
    override suspend fun run(): String = local.getCurrentTimezone()
}
