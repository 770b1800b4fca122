/*
 * Swaps the button icon between the remove and add drawables to match the model's favourite flag,
 * and skips the work when the flag matches the last rendered one.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class FavoriteRenderer(private val impl: FavoritesViewImpl) : ViewRenderer<FavoritesView.Model> {
    /**
     * Null until the first render, so the first model always sets an icon, whichever flag it
     * carries.
     */
    private var oldValue: Boolean? = null
    override fun render(model: FavoritesView.Model) {
        // Only redraw when the favorite flag changed
        if (model.isFavorite == oldValue) return
        oldValue = model.isFavorite
        impl.button.setImageResource(
            if (model.isFavorite) R.drawable.ic_content_remove_favorite
            else R.drawable.ic_content_add_favorite
        )
    }
}
