package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType

/** Whether the subscriber is a private person, a business, a guest ... */
interface GetCustomerTypeUseCase {
    fun getCustomerType(): CustomerType
}
