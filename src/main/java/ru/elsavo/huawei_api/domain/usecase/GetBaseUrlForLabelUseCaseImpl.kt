package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetBaseUrlForLabelUseCase

/** Where relative label and poster paths are resolved: the platform server plus the image root. */
class GetBaseUrlForLabelUseCaseImpl(val huaweiLocalStorage: HuaweiLocalStorage) : GetBaseUrlForLabelUseCase() {
    override suspend fun run(params: Unit): String = huaweiLocalStorage.getBaseUrlForLabel()
}
