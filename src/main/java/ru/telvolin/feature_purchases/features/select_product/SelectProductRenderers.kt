package ru.telvolin.feature_purchases.features.select_product

import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_purchases.analytics.models.ProductsAnalyticsData
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.feature_purchases.ui.select_product.adapters.ProductsAdapter
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct

/** Renders the state with each of the renderers in turn; each one skips what has not changed. */
internal class DiffRenderer(private vararg val renderers: ViewRenderer<State>) : ViewRenderer<State> {
    override fun render(model: State) = renderers.forEach { it.render(model) }
}

/** The product list: the items of the open group, focus kept unless the view asks to skip it. */
internal class Renderer1(private val viewImpl: SelectProductViewImpl) : ViewRenderer<State> {
    private var oldValue: List<PurchaseProduct>? = null

    override fun render(model: State) {
        val items = model.selectedItems
        if (items == oldValue) return
        oldValue = items
        val list = viewImpl.binding.rvProducts
        (list.adapter as? ProductsAdapter)?.submitList(items) {
            if (!viewImpl.ignoreFocusProductsListOnUpdate) list.requestFocus()
        }
    }
}

/** The cashback switch follows whether cashback is used. */
internal class Renderer2(private val viewImpl: SelectProductViewImpl) : ViewRenderer<State> {
    private var oldValue: Boolean? = null

    override fun render(model: State) {
        if (model.isLoyaltyActive == oldValue) return
        oldValue = model.isLoyaltyActive
        viewImpl.binding.cashback.checked = model.isLoyaltyActive
    }
}

/** The payment-method option is shown only where the method can be chosen. */
internal class Renderer4(private val viewImpl: SelectProductViewImpl) : ViewRenderer<State> {
    private var oldValue: Boolean? = null

    override fun render(model: State) {
        if (model.isPaymentMethodSelectionAvailable == oldValue) return
        oldValue = model.isPaymentMethodSelectionAvailable
        viewImpl.binding.paymentMethod.isVisible = model.isPaymentMethodSelectionAvailable
    }
}

/** Once the products are known, the screen-show event is sent with them. */
internal class Renderer7(private val viewImpl: SelectProductViewImpl) : ViewRenderer<State> {
    private var oldValue: List<Any>? = null

    override fun render(model: State) {
        if (model.products.isEmpty() || model.products == oldValue) return
        oldValue = model.products
        viewImpl.analyticsData = viewImpl.analyticsData.copy(
            productsAnalyticsData = ProductsAnalyticsData(
                model.products.map { it.id },
                model.products.map { it.name },
                model.products.map { it.priceKopeikas },
            )
        )
        viewImpl.sendScreenAnalytics()
    }
}
