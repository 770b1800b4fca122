/*
 * Shows, swaps or removes the tooltip anchored to the favourites button to match the model's
 * tooltip value. It acts only when that value differs from the last one rendered.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.utils.showContentScreenTooltip

internal class TooltipRenderer(private val impl: FavoritesViewImpl) : ViewRenderer<FavoritesView.Model> {
    /**
     * Null before the first render, so even an initial Hide goes through and dismisses nothing.
     */
    private var oldValue: FavoritesView.TooltipModel? = null
    override fun render(model: FavoritesView.Model) {
        // Only redraw when the tooltip state changed
        if (model.tooltipModel == oldValue) return
        oldValue = model.tooltipModel
        // The open tooltip is dismissed before the field is reassigned, because after the
        // assignment its reference would be lost. For Hide, the field simply becomes null.
        impl.tooltip?.dismiss()
        impl.tooltip = when (model.tooltipModel) {
            FavoritesView.TooltipModel.ShowAdd -> impl.button.showContentScreenTooltip(R.string.content_screen_add_favorite_tooltip)
            FavoritesView.TooltipModel.ShowRemove -> impl.button.showContentScreenTooltip(R.string.content_screen_remove_favorite_tooltip)
            FavoritesView.TooltipModel.Hide -> null
        }
    }
}
