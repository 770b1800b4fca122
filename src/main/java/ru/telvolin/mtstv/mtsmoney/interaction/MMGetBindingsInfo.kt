/*
 * Opens a payment session for a product through PaymentInfoUseCase and returns the tools that can
 * pay plus the cashback state, caching the raw tools as MMGetBindings does.
 */
package ru.telvolin.mtstv.mtsmoney.interaction

import ru.telvolin.mtstv.billing_interface.BindingsInfo
import ru.telvolin.mtstv.billing_interface.GetBindingsInfo
import ru.telvolin.mtstv.huawei.api.data.entity.Loyalty
import ru.telvolin.mtstv.mtsmoney.di.PaymentToolsMemoryCache
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.SessionProductParams
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.useCases.PaymentInfoUseCase

/** The tools that may pay the product and the cashback, from a payment session opened for it. */
class MMGetBindingsInfo(
    private val paymentInfoUseCase: PaymentInfoUseCase,
    private val cache: PaymentToolsMemoryCache,
) : GetBindingsInfo() {
    override suspend fun run(params: Params?): BindingsInfo {
        // Params are required: a null value throws NullPointerException before any request.
        params!!
        // The same price fills both price slots of SessionProductParams.
        val info = paymentInfoUseCase.getPaymentInfo(
            SessionProductParams(params.productId, params.programId, params.price, params.price, params.promoCode)
        )
        cache.setList(ArrayList(info.paymentTools))
        // Loyalty is built with a null first argument; no loyalty in the answer gives null.
        return BindingsInfo(
            bindings = info.paymentTools.map { it.toBinding() },
            loyalty = info.loyalty?.let { Loyalty(null, it.isUserRegistered, it.balance, it.repaymentRatio) },
        )
    }
}
