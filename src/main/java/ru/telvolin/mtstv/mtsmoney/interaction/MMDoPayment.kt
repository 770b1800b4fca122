/*
 * Runs a payment through PaymentProcessUseCase with either a saved tool from
 * PaymentToolsMemoryCache or a card given in params, then maps the outcome to a confirmation type.
 * A non-null result clears the cached tools and needs no confirmation; otherwise OTP confirmation
 * is asked for, and both cases return empty strings.
 */
package ru.telvolin.mtstv.mtsmoney.interaction

import androidx.annotation.WorkerThread
import ru.telvolin.mtstv.billing_interface.DoPayment
import ru.telvolin.mtstv.mtsmoney.di.PaymentToolsMemoryCache
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.CardModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentToolsType
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.SessionProductParams
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.useCases.PaymentProcessUseCase
import ru.telvolin.mtstv.vpsbilling.network.models.ConfirmType
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentToConfirm

class MMDoPayment(val cache: PaymentToolsMemoryCache, private val paymentUsecase: PaymentProcessUseCase) : DoPayment() {

    @WorkerThread
    override suspend fun run(params: Params?): PaymentToConfirm {
        val paymentTools: PaymentTool

        // A card in params wins; without one, paymentToolId must be set and must match a cached
        // tool, or the not-null assertion throws.
        if (params?.card == null) {
            var paymentToolId = params?.paymentToolId ?: throw IllegalArgumentException("bindingId and Card params is null !!!")
            paymentTools =
                cache.paymentTools.firstOrNull { it.id == paymentToolId }!!
        } else {
            paymentTools = params.card.let {
                val card = CardModel(
                    it.cardNumber,
                    it.month,
                    it.year + 2000,
                    it.cvc,
                    null,
                    it.mnemonic
                )
                PaymentTool(id = "", type = PaymentToolsType.CARD, card = card)
            }
        }

        // params cannot be null here, because a null params already threw on the missing
        // paymentToolId.
        val response = paymentUsecase.process(
            SessionProductParams(
                params!!.productId,
                params.programId,
                params.price,
                params.discountPrice,
                params.promoCode,
                params.loyalty,
                false,
                params.isNextWithdrawalEnable
            ), paymentTools
        )

        if (response.result != null) {
            // Uses the same monitor as setList, so this clear cannot interleave with a list swap.
            synchronized(cache) {
                cache.paymentTools.clear()
            }

            return PaymentToConfirm("", ConfirmType.NONE, "")
        }

        return PaymentToConfirm("", ConfirmType.OTP, "")
    }
}
