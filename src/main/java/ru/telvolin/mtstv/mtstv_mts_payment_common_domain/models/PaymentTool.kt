/*
 * Describes one payment option: only id and type have to be given, and every other field defaults
 * to null, false or 0.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models

data class PaymentTool(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    val isSelected: Boolean = false,
    val imageUrl: String? = null,
    val canDeleted: Boolean = false,
    val isLoyaltyAvailable: Boolean = false,
    val isAutoPaymentAvailable: Boolean = false,
    val order: Int = 0,
    val type: PaymentToolsType,
    val eWalletBinding: EWalletBinding? = null,
    val card: CardModel? = null,
    val isFiscalDeliveryAvailable: Boolean = false,
    val balance: Balance? = null,
)
