package ru.telvolin.mtstv.billing_interface

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentToConfirm

/**
 * Pays for a product with a stored payment tool or a new card; the answer says how the payment
 * must still be confirmed. The billings name their fields differently, so [Params] takes every
 * spelling and the ids fall back onto each other.
 */
abstract class DoPayment : BaseCoroutineUseCase<DoPayment.Params?, PaymentToConfirm>() {

    class Params(
        productId: String? = null,
        val contentId: String? = null,
        val planId: String? = null,
        val programId: String? = null,
        price: Int? = null,
        val priceTag: Int? = null,
        val amount: Int? = null,
        val priceKopeik: Int? = null,
        discountPrice: Int? = null,
        val promocode: String? = null,
        paymentToolId: String? = null,
        val paymentMethodId: String? = null,
        val deviceId: String? = null,
        clientTerminalId: String? = null,
        val confirmation: String? = null,
        val isFromSvod: Boolean = false,
        val isVodRU: Boolean = false,
        val loyaltyMoneyAmount: Int? = null,
        loyalty: Int? = null,
        val isUseLoyaltyMoney: Boolean = false,
        val useCashback: Boolean = false,
        val cashback: Int? = null,
        val isNextWithdrawalEnable: Boolean = false,
        val sendCheck: Boolean = false,
        val binding: AddBinding.Params? = null,
        card: AddBinding.Params? = null,
    ) {
        val productId: String = productId ?: planId ?: contentId.orEmpty()
        val price: Int = price ?: amount ?: priceKopeik ?: priceTag ?: 0
        val discountPrice: Int = discountPrice ?: this.price
        val promoCode: String? get() = promocode
        val clientTerminalId: String? = clientTerminalId ?: confirmation ?: deviceId
        val loyalty: Int? = loyalty ?: loyaltyMoneyAmount ?: cashback?.takeIf { useCashback }
        val card: AddBinding.Params? = card ?: binding
        /** The payment tool to pay with, under either name the callers give it. */
        val paymentToolId: String? = paymentToolId ?: paymentMethodId
    }
}
