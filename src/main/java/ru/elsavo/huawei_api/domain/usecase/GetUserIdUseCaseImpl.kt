package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetUserIdUseCase

/** The platform user name of the account, from local storage; empty before sign-in. */
class GetUserIdUseCaseImpl(val localStorage: HuaweiLocalStorage) : GetUserIdUseCase {
    override fun getUserId(): String = localStorage.getUserId()
}
