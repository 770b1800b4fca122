/*
 * Shows, hides and fills the purchase options block (promocode, cashback and payment method rows)
 * from the options part of each State. It also switches the loading look of those rows through the
 * view's setOptionsLoading. It keeps the last options value and redraws only when that value
 * changes, so repeated States with equal options do no work.
 */
package ru.telvolin.feature_purchases.features.select_product

import androidx.core.view.isVisible
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions.PurchaseOptionsLoaded
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions.PurchaseOptionsNotAvailable
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.PurchaseOptions.PurchaseOptionsUpdating
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State

internal class OptionsRenderer(
    private val viewImpl: SelectProductViewImpl
) : ViewRenderer<State> {
    /**
     * Options from the previous render; it is null before the first render, so a null here never
     * skips drawing.
     */
    private var oldValue: PurchaseOptions? = null

    override fun render(model: State) {
        val value = model.options
        val old = oldValue
        oldValue = value
        // oldValue is updated before this check, so the stored value is always the latest one even
        // when drawing is skipped.
        if (old != null && value == old) return
        with(viewImpl.binding) {
            if (value is PurchaseOptionsLoaded) {
                containerOptions.isVisible = true
                viewImpl.setOptionsLoading(false)
                val loyalty = value.loyalty
                // Without loyalty data the cashback text keeps whatever it showed before.
                if (loyalty != null) {
                    cashback.info = cashback.resources.getString(
                        R.string.feature_purchase_cashback_balance_template,
                        loyalty.cashbackValue.toInt()
                    )
                }
                val isPromocodeAvailable = value.isPromocodeAvailable
                promocode.isVisible = isPromocodeAvailable
                if (value.paymentMethods.isNotEmpty()) {
                    containerOptions.isVisible = true
                }
                val isLoyaltyAvailable = value.isLoyaltyAvailable
                cashback.available = isLoyaltyAvailable
                cashback.isVisible = isLoyaltyAvailable
            } else if (value == PurchaseOptionsNotAvailable) {
                containerOptions.isVisible = false
                viewImpl.setOptionsLoading(false)
            } else if (value == PurchaseOptionsUpdating) {
                containerOptions.isVisible = true
                viewImpl.setOptionsLoading(true)
            }
        }
    }
}
