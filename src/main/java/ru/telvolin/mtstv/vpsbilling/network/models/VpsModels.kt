/*
 * Holds the JSON bodies of the card payments backend: requests are plain data, every answer
 * extends VpsResponse for its error fields, and the payment and bindings answers turn themselves
 * into the types the app uses.
 */
package ru.telvolin.mtstv.vpsbilling.network.models

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.billing_interface.Binding

/**
 * Aliases the common payment ConfirmType so these models name it directly.
 */
typealias ConfirmType = ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.ConfirmType

/** Every answer of the card payments backend: a non-zero [errorCode] is a failure. */
open class VpsResponse(
    @SerializedName("error_code") val errorCode: Int = 0,
    @SerializedName("error_message") val errorMessage: String? = null,
)

/** What is paid for; sent to get a payment token. */
data class PaymentDetails(
    val productId: String,
    val programId: String?,
    val price: Int,
    val clientTerminalId: String,
    val promoCode: String?,
)

/** A started payment and how the user must confirm it ([confirmUrl] for 3-D Secure). */
data class PaymentToConfirm(
    val paymentId: String,
    val confirmType: ConfirmType,
    val confirmUrl: String?,
)

/**
 * Pays with an already bound card, naming the subscriber's phone and the binding.
 */
data class DoPaymentWithBindingRequest(
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("binding_id") val bindingId: String,
    @SerializedName("send_check") val sendCheck: Boolean,
)

class DoPaymentResponse(
    @SerializedName("payment_id") val paymentId: String? = null,
    @SerializedName("confirm_type") val confirmType: String? = null,
    @SerializedName("confirm_url") val confirmUrl: String? = null,
) : VpsResponse() {
    /**
     * A missing payment id becomes an empty string; the confirm type text goes to
     * ConfirmType.fromString as it came.
     */
    fun toPaymentToConfirm() = PaymentToConfirm(paymentId.orEmpty(), ConfirmType.fromString(confirmType), confirmUrl)
}

data class ConfirmOtpRequest(
    @SerializedName("payment_id") val paymentId: String,
    @SerializedName("code") val code: String,
)

/**
 * Carries only the error fields of VpsResponse, as do the other empty answers.
 */
class ConfirmOtpResponse : VpsResponse()

data class ResendOtpRequest(@SerializedName("payment_id") val paymentId: String)

class ResendOtpResponse : VpsResponse()

data class RemoveAutopayRequest(@SerializedName("payment_id") val paymentId: String)

class RemoveAutopayResponse : VpsResponse()

data class GetBindingsRequest(@SerializedName("msisdn") val msisdn: String)

class BindingsResponse(
    @SerializedName("bindings") val bindings: List<VpsBindingItem>? = null,
) : VpsResponse() {

    /**
     * Every field has a default, so the class gets a no-argument constructor, and a key missing
     * from the JSON keeps its empty string or false.
     */
    data class VpsBindingItem(
        @SerializedName("binding_id") val bindingId: String = "",
        @SerializedName("masked_pan") val maskedPan: String = "",
        @SerializedName("expiry") val expiry: String = "",
        @SerializedName("is_default") val isDefault: Boolean = false,
    )

    /**
     * A null list gives an empty result; otherwise there is one card Binding per item, in order,
     * with the binding id as both the tool id and the e-wallet binding id.
     */
    fun toBindings(): List<Binding> = bindings.orEmpty().map {
        Binding(
            paymentToolId = it.bindingId,
            eWalletBindingId = it.bindingId,
            eWalletBinding = null,
            title = it.maskedPan,
            subtitle = it.expiry,
            isDefault = it.isDefault,
            bindingType = Binding.BindingType.CARD,
            isLoyaltyAvailable = false,
        )
    }
}
