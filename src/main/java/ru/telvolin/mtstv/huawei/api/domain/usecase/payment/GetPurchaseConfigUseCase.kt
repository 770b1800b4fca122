package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.Loyalty
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod

/** Payment options for buying a product: the method to offer and the cashback the user can spend. */
abstract class GetPurchaseConfigUseCase : SingleUseCase<PricedProductDom, GetPurchaseConfigUseCase.PurchaseConfig>() {

    data class PurchaseConfig(
        val product: PricedProductDom,
        val paymentMethod: PaymentMethod,
        val isLoyaltyAvailable: Boolean,
        val useCashback: Boolean,
        val availableCashbackValue: Int,
        /** Every method offered for the product, in the order the choice screen lists them. */
        val allPaymentMethods: List<PaymentMethod> = listOf(paymentMethod),
        /** The offered methods that can pay now. */
        val validPaymentMethods: List<PaymentMethod> = allPaymentMethods.filter { it != PaymentMethod.NotAvailable },
        /** The methods a promocode discount can be paid with (not the app store). */
        val promoCodeCompatiblePaymentMethods: List<PaymentMethod> = validPaymentMethods.filter { it != PaymentMethod.InApp },
        /** The subscriber's cashback programme, null when there is none. */
        val loyalty: Loyalty? = null,
        /** The profile asks for its PIN before paying. */
        val askPinToPay: Boolean = false,
    ) {
        fun productHasActivePromocode(): Boolean = !product.activePromoCode.isNullOrEmpty()

        fun hasPromoCodeCompatiblePaymentMethods(): Boolean = promoCodeCompatiblePaymentMethods.isNotEmpty()

        fun isAskPinToPay(): Boolean = askPinToPay
    }
}
