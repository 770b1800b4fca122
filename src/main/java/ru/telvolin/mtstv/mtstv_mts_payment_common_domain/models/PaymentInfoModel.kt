package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

/** What may pay for a session: the bound tools, the methods on offer and the cashback. */
data class PaymentInfoModel(
    val paymentTools: List<PaymentTool>,
    val paymentMethods: List<String>,
    val loyalty: LoyaltyModel?,
    val payerData: PayerData?,
)

/** Cashback: [balance] at hand, [repaymentRatio] the share of a price it may pay. */
data class LoyaltyModel(
    val isUserRegistered: Boolean = false,
    val balance: Double = 0.0,
    val repaymentRatio: Double = 0.0,
)

data class PayerData(
    val email: String? = null,
    val phone: String? = null,
)

/** Answer of a payment: [result] is set when it is done; otherwise it waits for a confirmation. */
data class ProcessDataModel(
    val result: String? = null,
    val mdOrder: String? = null,
    val confirmType: ConfirmType? = null,
    val confirmUrl: String? = null,
)
