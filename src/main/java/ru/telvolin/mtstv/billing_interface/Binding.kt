/*
 * Describes one payment binding as a single immutable record: the payment tool, an optional
 * e-wallet binding, display texts, default and loyalty flags, and the binding's kind.
 */
package ru.telvolin.mtstv.billing_interface

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.EWalletBinding

data class Binding(
    val paymentToolId: String,
    val eWalletBindingId: String,
    val eWalletBinding: EWalletBinding?,
    val title: String,
    val subtitle: String,
    val isDefault: Boolean,
    val bindingType: BindingType,
    val isLoyaltyAvailable: Boolean
) {
    /**
     * Gson reads and writes each constant by its lowercase SerializedName, not by its Kotlin name.
     */
    enum class BindingType {
        @SerializedName("account")
        ACCOUNT,

        @SerializedName("emoney")
        EMONEY,

        @SerializedName("card")
        CARD,
        @SerializedName("unknown")
        UNKNOWN
    }

    /**
     * The empty companion lets other code declare extension members that are called on Binding
     * itself.
     */
    companion object
}
