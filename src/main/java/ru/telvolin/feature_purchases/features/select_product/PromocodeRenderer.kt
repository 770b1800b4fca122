/*
 * Sets the promocode row's title and info from the applied promocode in each State, redrawing only
 * when the code changes.
 */
package ru.telvolin.feature_purchases.features.select_product

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode

internal class PromocodeRenderer(
    private val viewImpl: SelectProductViewImpl
) : ViewRenderer<State> {
    private var oldValue: Promocode? = null

    override fun render(model: State) {
        val value = model.promoCode
        val old = oldValue
        oldValue = value
        if (old != null && value == old) return
        with(viewImpl.binding.promocode) {
            // With a code, the title includes it and info says it was applied; with null, the
            // title falls back to the plain label and info is cleared.
            title = value?.let {
                context.getString(
                    R.string.feature_purchase_promocode_applied_title_template,
                    it.code
                )
            } ?: context.getString(R.string.feature_purchase_promocode)
            info = value?.let { context.getString(R.string.feature_purchase_promocode_applied) }
        }
    }
}
