/*
 * Buys a product by one of two routes chosen in run. With no payment tool id, it subscribes
 * directly through the VOD details use case. Otherwise it pays with the tool and then confirms the
 * purchase with a bought-status check. Failures of the awaited subscription or the unwrapped
 * status check surface as exceptions rather than as false.
 */
package ru.telvolin.feature_purchases.domain

import kotlinx.coroutines.rx2.await

import ru.telvolin.feature_purchases.domain.swap.useCases.CheckBoughtStatusSwap
import ru.telvolin.mtstv.billing_interface.DoPayment
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.entity.billing.CreateableSubscription
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class PurchaseProductUseCase(
    private val doPayment: DoPayment,
    private val checkBoughtStatusSwap: CheckBoughtStatusSwap,
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val deviceIdProvider: DeviceIdProvider
) :
    BaseCoroutineUseCase<PurchasePaymentParams, Boolean>() {

    private suspend fun purchaseByAccount(params: PurchasePaymentParams): Boolean {
        val settings = params.settings

        // Awaits the subscription so any failure is thrown here; reaching the return means
        // success, so this route always reports true.
        vodDetailsUseCase.subscribeForProduct(
            CreateableSubscription(
                offerId = settings.offerId,
                price = settings.price,
                programId = settings.programId,
                userId = null,
                deviceId = deviceIdProvider.deviceId,
                promocode = settings.promocode
            )
        ).await()

        return true
    }

    private suspend fun purchaseByPaymentTool(params: PurchasePaymentParams): Boolean {
        val settings = params.settings
        // Loyalty money is flagged as used exactly when a loyalty amount is present.
        val isUseLoyaltyMoney = settings.loyalty != null

        // The same price fills both price and priceTag; the payment's own result is not inspected.
        doPayment.run(
            DoPayment.Params(
                contentId = settings.offerId,
                programId = settings.programId,
                price = settings.price,
                priceTag = settings.price,
                promocode = settings.promocode,
                paymentToolId = settings.paymentToolId,
                deviceId = deviceIdProvider.deviceId,
                isFromSvod = true,
                loyaltyMoneyAmount = settings.loyalty,
                isUseLoyaltyMoney = isUseLoyaltyMoney
            )
        )
        // The final answer comes from the status check, and a failed check is rethrown.
        return checkBoughtStatusSwap.invoke(params = params.checkParams).getOrThrow()
    }

    override suspend fun run(params: PurchasePaymentParams): Boolean {
        return if (params.settings.paymentToolId == null) {
            purchaseByAccount(params = params)
        } else {
            purchaseByPaymentTool(params = params)
        }
    }
}
