/*
 * MVI view for the payment-method screen. Its init block sets up the RecyclerView with a
 * click-dispatching adapter, a three-column grid and vertical spacing. State rendering goes to
 * PaymentMethodsRenderer, which reads this view's binding and adapter. Clicks become
 * OnPaymentMethodSelected events through dispatch.
 */
package ru.telvolin.feature_purchases.features.select_payment_method

import androidx.recyclerview.widget.GridLayoutManager
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentSelectPaymentMethodBinding
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore
import ru.telvolin.feature_purchases.ui.select_payment_method.adapters.PaymentMethodsItemDecorator
import ru.telvolin.feature_purchases.ui.select_payment_method.adapters.SelectPaymentMethodAdapter

class SelectPaymentMethodViewImpl(
    val binding: FragmentSelectPaymentMethodBinding,
    internal val analytics: PurchaseAnalytics,
    internal val analyticsData: PurchaseAnalyticsData,
) : BaseMviView<SelectProductStore.State, SelectPaymentMethodView.Event>(),
    SelectPaymentMethodView {

    init {
        binding.rvPaymentMethods.apply {
            // The adapter passes back a list item, and only the payment method inside it is sent
            // in the event.
            adapter = SelectPaymentMethodAdapter { paymentMethod ->
                dispatch(SelectPaymentMethodView.Event.OnPaymentMethodSelected(paymentMethod.paymentMethod))
            }
            // Three methods per row.
            layoutManager = GridLayoutManager(context, 3)
            // Spacing comes from a dimension resource resolved to whole pixels.
            addItemDecoration(
                PaymentMethodsItemDecorator(
                    resources.getDimensionPixelOffset(R.dimen.payment_methods_vertical_margin)
                )
            )
        }
    }

    /**
     * The renderer casts binding.rvPaymentMethods.adapter, so it depends on the adapter set in
     * init.
     */
    override val renderer: ViewRenderer<SelectProductStore.State> =
        PaymentMethodsRenderer(this@SelectPaymentMethodViewImpl)
}
