/*
 * Builds the payment methods a product can be paid with, plus the subscriber's loyalty data, as
 * one Single. The payment config comes from the mapping entity or is computed for the product.
 * Bindings come from the entity or are fetched through a suspend call bridged into Rx. Bound cards
 * and accounts are mapped to methods, then navigateToPayment adds the routes that need no binding.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.billing_interface.Binding.BindingType
import ru.telvolin.mtstv.billing_interface.GetBindingsInfo
import ru.telvolin.mtstv.billing_interface.GetBindingsInfo.Params
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.Loyalty
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.elsavo.common_api.dom.SingleUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.dom.interaction.entity.PaymentInfo

class GetPaymentInfo(
    val getPaymentConfig: GetPaymentConfig,
    val authRepo: TvHouseAuthRepo,
    val getDeviceType: GetDeviceType,
    val getBindingsInfo: GetBindingsInfo,
    val getSubscriberPaymentConfig: GetSubscriberPaymentConfig,
    val configParameterProvider: ConfigParameterProvider
) : SingleUseCase<PaymentMappingEntity, PaymentInfo>() {

    public override fun buildUseCaseObservable(param: PaymentMappingEntity): Single<PaymentInfo> {
        // A config already carried by the entity takes precedence, so getPaymentConfig only runs
        // when none was supplied.
        val productPaymentConfig = param.productPaymentConfig
            ?: getPaymentConfig.buildUseCaseResult(param.product)
        val phone = authRepo.getPhone()
        // Привязки берутся из сущности, а если их нет — запрашиваются для продукта
        return (param.bindingsInfo?.let { Single.just(it) }
            ?: rxSingle(Dispatchers.IO) {
                // The suspend call runs on the IO dispatcher inside rxSingle, so its result or
                // exception surfaces as the Single's success or error.
                with(param.product) { getBindingsInfo.run(Params(id, programId, priceKopeikas, activePromoCode)) }
            })
                .map {
                    // With VPS closed, even bound cards and accounts are dropped: a config
                    // allowing only the account route yields an empty list here, and
                    // navigateToPayment then adds VpsAccount.
                    val paymentInfo = if (productPaymentConfig.isVpsAllowed) {
                        it.bindings.map {
                            // Binding types other than CARD and ACCOUNT become NotAvailable
                            // entries, so this list has one entry per binding.
                            when (it.bindingType) {
                                BindingType.CARD -> PaymentMethod.Card(
                                    id = it.paymentToolId,
                                    binding = it
                                )

                                BindingType.ACCOUNT -> PaymentMethod.Account(
                                    id = it.paymentToolId,
                                    phoneNumber = phone,
                                    isLoyaltyAvailable = it.isLoyaltyAvailable
                                )

                                else -> PaymentMethod.NotAvailable
                            }
                        }
                    } else {
                        emptyList()
                    }
                    PaymentInfo(
                        paymentInfo = paymentInfo,
                        loyalty = it.loyalty?.run {
                            Loyalty(
                                title = title,
                                isUserRegistered = isUserRegistered,
                                value = value,
                                ratio = ratio,
                            )
                        },
                    )
                }
                .flatMap {
                    navigateToPayment(
                        paymentInfo = it,
                        productPaymentConfig = productPaymentConfig,
                        paymentMappingEntity = param,
                    )
                }
    }

    /**
     * Completes the bound methods with the routes that need no binding: the phone account through
     * VPS when the account route is open and no account is bound, and a new card (paid on the QR
     * screen) when the VPS route is open. With no route at all the product can't be paid for.
     */
    private fun navigateToPayment(
        paymentInfo: PaymentInfo,
        productPaymentConfig: PaymentConfig,
        paymentMappingEntity: PaymentMappingEntity,
    ): Single<PaymentInfo> {
        val methods = paymentInfo.paymentInfo.toMutableList()
        // Only a bound Account suppresses VpsAccount; NotAvailable entries do not count.
        if (productPaymentConfig.isAccountAllowed && methods.none { it is PaymentMethod.Account }) {
            methods += PaymentMethod.VpsAccount(authRepo.getPhone())
        }
        if (productPaymentConfig.isVpsAllowed) {
            methods += PaymentMethod.NewCard()
        }
        // The list can only be empty when both the account and VPS flags are false, since either
        // flag being true adds at least one method.
        return Single.just(paymentInfo.copy(paymentInfo = methods.ifEmpty { listOf(PaymentMethod.NotAvailable) }))
    }
}
