package ru.elsavo.huawei_api.domain.usecase

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetCustomerTypeUseCase

/** The customer type (ordinary, premium, super premium) saved at sign-in. */
class GetCustomerTypeUseCaseImpl(val local: HuaweiLocalStorage) : GetCustomerTypeUseCase {
    override fun getCustomerType(): CustomerType = local.customerType
}
