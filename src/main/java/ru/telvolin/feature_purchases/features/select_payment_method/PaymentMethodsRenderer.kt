/*
 * Pushes the selection store's state into the payment-method list of SelectPaymentMethodViewImpl.
 * A state equal to the last one is skipped. Until the options are loaded, nothing is drawn. Once
 * they are, it updates the adapter's focused position and submits a fresh item list with the
 * selected flag set.
 */
package ru.telvolin.feature_purchases.features.select_payment_method

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions.PurchaseOptionsLoaded
import ru.telvolin.feature_purchases.ui.select_payment_method.adapters.SelectPaymentMethodAdapter
import ru.telvolin.feature_purchases.ui.select_payment_method.views.models.PaymentMethodItem

internal class PaymentMethodsRenderer(
    private val view: SelectPaymentMethodViewImpl
) : ViewRenderer<SelectProductStore.State> {

    private var oldValue: SelectProductStore.State? = null

    override fun render(model: SelectProductStore.State) {
        // Compared with ==, so repeated identical states cause no adapter work.
        oldValue?.let { oldValue ->
            if (oldValue == model) {
                return
            }
        }
        oldValue = model

        (model.options as? PurchaseOptionsLoaded ?: return).run {
            // Relies on the adapter installed in SelectPaymentMethodViewImpl's init block.
            val adapter = view.binding.rvPaymentMethods.adapter as SelectPaymentMethodAdapter
            adapter.focusOnPosition = paymentMethods.indexOf(model.selectedPaymentMethod)
            // The focused row is redrawn before the new list is diffed in.
            adapter.focusOnPosition?.let(adapter::notifyItemChanged)
            adapter.submitList(
                paymentMethods.map { paymentMethod ->
                    PaymentMethodItem(
                        paymentMethod = paymentMethod,
                        isSelected = paymentMethod == model.selectedPaymentMethod
                    )
                }
            )
        }
    }
}
