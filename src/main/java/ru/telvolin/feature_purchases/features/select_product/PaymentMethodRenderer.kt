/*
 * Updates the payment method row from the selected payment method in each State, setting its
 * visibility, a one-line info text and an icon. It remembers the last value and skips drawing when
 * an equal non-null value arrives again.
 */
package ru.telvolin.feature_purchases.features.select_product

import androidx.core.view.isVisible
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.feature_purchases.utils.paymentMethodIconResource

internal class PaymentMethodRenderer(
    private val viewImpl: SelectProductViewImpl
) : ViewRenderer<State> {
    private var oldValue: PaymentMethod? = null

    override fun render(model: State) {
        val value = model.selectedPaymentMethod
        val old = oldValue
        oldValue = value
        if (old != null && value == old) return
        with(viewImpl.binding.paymentMethod) {
            // The row is hidden only for NotAvailable; the info and icon are still assigned below.
            isVisible = value != PaymentMethod.NotAvailable
            with(context) {
                // Phone methods show the formatted number, cards their bound title and a new card
                // a fixed prompt; any other kind clears the text.
                info = when (value) {
                    is PaymentMethod.PaymentMethodWithPhone -> {
                        getString(
                            R.string.feature_purchase_selected_payment_method_presentation_with_number,
                            App.instance.formatPhoneNumberWithoutBracket(value.phoneNumber)
                        )
                    }
                    is PaymentMethod.Card -> value.binding.title
                    is PaymentMethod.NewCard -> getString(R.string.feature_purchase_add_card_by_qr)
                    else -> null
                }
            }
            icon = value.paymentMethodIconResource
        }
    }
}
