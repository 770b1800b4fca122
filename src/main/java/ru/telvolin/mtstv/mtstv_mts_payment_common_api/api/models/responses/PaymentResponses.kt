/*
 * Response bodies of the payments backend's bindings and payment-info calls. The Kotlin defaults
 * give empty lists and null loyalty and payer data when an instance is built without them.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.models.responses

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.LoyaltyModel
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PayerData
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool

data class GetEWalletBindingsResponse(
    val paymentTools: List<PaymentTool> = emptyList(),
)

data class PaymentInfoResponse(
    val paymentTools: List<PaymentTool> = emptyList(),
    val paymentMethods: List<String> = emptyList(),
    val loyalty: LoyaltyModel? = null,
    val payerData: PayerData? = null,
)
