package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetProfileIdUseCase

/** The id of the profile in use, from local storage; empty before sign-in. */
class GetProfileIdUseCaseImpl(val localStorage: HuaweiLocalStorage) : GetProfileIdUseCase {
    override fun getProfileId(): String = localStorage.getProfileId()
}
