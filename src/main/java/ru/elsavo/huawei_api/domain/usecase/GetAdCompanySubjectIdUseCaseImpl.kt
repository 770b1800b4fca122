package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetAdCompanySubjectIdUseCase

/** The subject (product) the current advertising campaign offers, from the custom configuration. */
class GetAdCompanySubjectIdUseCaseImpl(val huaweiLocalStorage: HuaweiLocalStorage) : GetAdCompanySubjectIdUseCase {
    override fun getAdCompanySubjectId(): String = huaweiLocalStorage.getAdCompanySubjectId()
}
