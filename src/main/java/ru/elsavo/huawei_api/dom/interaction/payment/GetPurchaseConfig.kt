package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase.PurchaseConfig
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.dom.interaction.entity.PaymentInfo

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
     * Picks the method the purchase button pays with (the user's or the config's default among the
     * offered ones) and the cashback: usable when the subscriber is in the programme and the chosen
     * method allows it, at most the share of the price the programme covers.
     */
    private fun getProducts(product: PricedProductDom): Function<PaymentInfo, Single<PurchaseConfig>> =
        Function { info ->
            getDefaultPaymentMethod(info.paymentInfo).map { method ->
                val loyalty = info.loyalty?.takeIf { it.isUserRegistered }
                val isLoyaltyAvailable = loyalty != null && (method as? PaymentMethod.MtsPaymentMethod)?.isLoyaltyAvailable == true
                PurchaseConfig(
                    product = product,
                    paymentMethod = method,
                    isLoyaltyAvailable = isLoyaltyAvailable,
                    useCashback = isLoyaltyAvailable,
                    availableCashbackValue = loyalty?.let { minOf(it.value, product.price * it.ratio).toInt() } ?: 0,
                    allPaymentMethods = info.paymentInfo,
                    loyalty = info.loyalty,
                    askPinToPay = profilesUseCase.getAskPinFlag(),
                )
            }
        }

    /**
     * getOrThrow turns a failed Result into an exception thrown in the suspending caller.
     */
    private suspend fun getCurrentLocalProfile() = profilesUseCase.getCurrentLocalProfileSuspend().getOrThrow()
}
