package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

/**
 * Возвращает данные для проведения покупки */
class GetPurchaseConfig(
    val getPaymentInfo: GetPaymentInfo,
    val getDefaultPaymentMethod: GetDefaultPaymentMethod,
    val profilesUseCase: HuaweiProfilesUseCase,
    val configParameterProvider: ConfigParameterProvider,
    val getDeviceType: GetDeviceType
) : GetPurchaseConfigUseCase() {

    override fun buildUseCaseObservable(param: PricedProductDom): Single<PurchaseConfig> {
        val mappingEntity = PaymentMappingEntity(param)
        // getProducts(param) is called once, when the chain is built. The function it returns then
        // receives each result of GetPaymentInfo.
        return getPaymentInfo
            .invoke(mappingEntity)
            .flatMap(getProducts(param))
    }

    /**
     * getOrThrow turns a failed Result into an exception thrown in the suspending caller.
     */
    private suspend fun getCurrentLocalProfile() = profilesUseCase.getCurrentLocalProfileSuspend().getOrThrow()
}
