/*
 * An abstract focusable card: subclasses supply the border view, the purchase button and the
 * binding of a PurchaseProduct, and the base shows the border only while the card has focus. It is
 * focusable in touch mode too, so a tap can move focus onto it. getProductDescription picks the
 * text of the card from its trial and description fields.
 */
package ru.telvolin.feature_purchases.ui.select_product.views.product

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import atv.version.mts.R
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

/** A product card of the select-product list: focus shows its selection border. */
internal abstract class ProductViewBase(
    context: Context,
    protected val configProvider: ConfigParameterProvider,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called on every focus change, so it must return the same attached view each time.
     */
    abstract fun getSelectedBorder(): View

    abstract fun getPurchaseButton(): View

    abstract fun setProduct(item: PurchaseProduct)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // INVISIBLE rather than GONE keeps the border's space, so the card does not resize when
        // focus moves.
        getSelectedBorder().visibility = if (gainFocus) View.VISIBLE else View.INVISIBLE
    }

    /** The trial offer when there is one, else what the product's consumption model says. */
    protected fun getProductDescription(r: Resources, product: PricedProductDom, hasTrial: Boolean): String =
        if (hasTrial && product.trialDays > 0) {
            // With hasTrial true and trialDays 7 the string is formatted with 7; with hasTrial
            // true but trialDays 0 the else branch runs.
            r.getString(R.string.feature_purchase_trial_description, product.trialDays)
        } else {
            // Falls back to the plain description when the consumption-model text is null.
            product.consumptionModelDescription ?: product.description
        }
}
