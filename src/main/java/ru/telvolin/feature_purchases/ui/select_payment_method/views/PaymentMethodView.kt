/*
 * A ConstraintLayout row that shows one payment method as a title, a description, an icon and a
 * selection marker. The binding is inflated once in init. Each setPaymentMethod call then sets
 * every one of those views from a PaymentMethodItem, so the same view can be reused for different
 * items.
 */
package ru.telvolin.feature_purchases.ui.select_payment_method.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import ru.telvolin.feature_purchases.utils.getPaymentMethodIconResource
import okio.formatPhoneNumberWithoutBracket
import ru.telvolin.feature_purchases.databinding.ViewPaymentMethodBinding
import ru.telvolin.feature_purchases.ui.select_payment_method.views.models.PaymentMethodItem
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.Account
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.Card
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.NewCard
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.PaymentMethodWithPhone
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod.VpsAccount

class PaymentMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in init, so it is ready before any setPaymentMethod call.
     */
    val binding: ViewPaymentMethodBinding

    init {
        // The binding's inflate method is looked up reflectively; the three-argument form attaches to this view
        val inflater = LayoutInflater.from(getContext())
        val inflateMethod = getInflateMethod(ViewPaymentMethodBinding::class.java)
        // The cast covers the whole if-expression, so whichever branch runs must return a
        // ViewPaymentMethodBinding or a ClassCastException is thrown.
        binding = if (inflateMethod.parameterTypes.size == 3) {
            // The receiver is null because the binding's inflate method is static.
            inflateMethod.invoke(null, inflater, this, true)
        } else {
            inflateMethod.invoke(null, inflater, this)
        } as ViewPaymentMethodBinding
    }

    fun setPaymentMethod(item: PaymentMethodItem) {
        // A Card's title comes from its eWallet card type, and a missing or unlisted type sets
        // null text. Both account kinds share one title. Subtypes not listed get an empty string.
        binding.tvTitle.text = when (val paymentMethod = item.paymentMethod) {
            is Card -> when (paymentMethod.binding.eWalletBinding?.cardType) {
                "MIR" -> context.getString(R.string.mir)
                "VISA" -> context.getString(R.string.mir)
                "MASTERCARD" -> context.getString(R.string.mastercard)
                "CUP" -> context.getString(R.string.unionpay)
                else -> null
            }
            is Account,
            is VpsAccount -> context.getString(R.string.feature_purchase_payment_method_account_title)
            is NewCard -> context.getString(R.string.feature_purchase_add_card_by_qr)
            else -> ""
        }
        // The description is chosen apart from the title. A when takes its first match, so a
        // method that is both a PaymentMethodWithPhone and a Card would show the phone number.
        binding.tvDescription.text = when (val paymentMethod = item.paymentMethod) {
            is PaymentMethodWithPhone -> paymentMethod.phoneNumber.formatPhoneNumberWithoutBracket()
            is Card -> paymentMethod.binding.title
            is NewCard -> context.getString(R.string.feature_purchase_payment_method_add_new_description)
            else -> ""
        }
        binding.ivIcon.setImageResource(getPaymentMethodIconResource(item.paymentMethod))
        // Both states are set on every call, so a reused view never keeps the previous item's
        // marker.
        binding.ivSelected.visibility = if (item.isSelected) VISIBLE else GONE
    }
}
