package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

/** A card or wallet bound to the account, as the payments backend describes it. */
data class EWalletBinding(
    val bindingId: String? = null,
    val bindingType: BindingType = BindingType.UNKNOWN,
    val cardType: String? = null,
    val maskedPan: String? = null,
    val expiry: String? = null,
)

/** A card the user enters to pay (not bound yet); [year] is four digits. */
data class CardModel(
    val number: String,
    val month: Int,
    val year: Int,
    val cvc: String,
    val holder: String? = null,
    val mnemonic: String? = null,
)

/** Money on a payment tool, in kopecks. */
data class Balance(
    val amount: Long,
    val currency: String? = null,
)
