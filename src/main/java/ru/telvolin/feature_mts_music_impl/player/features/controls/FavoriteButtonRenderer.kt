/*
 * Keeps the control panel's favorite button icon and subtitle in step with the state's favorite
 * flag, and redraws only when that flag changes between renders.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class FavoriteButtonRenderer(
    private val controlPanel: ControlPanelView
) : ViewRenderer<ControlPanelStore.State> {
    /**
     * Holds the flag from the previous render and is null before the first, so the first state
     * always draws. Renders of false, false, true redraw on the first and third only.
     */
    private var oldValue: Boolean? = null

    override fun render(model: ControlPanelStore.State) {
        val isFavorite = model.isFavorite
        val oldValue = this.oldValue
        this.oldValue = isFavorite
        if (oldValue == null || isFavorite != oldValue) {
            controlPanel.run {
                val drawable = ResourcesCompat.getDrawable(
                    resources,
                    if (isFavorite) R.drawable.ic_favorite_true_white else R.drawable.ic_favorite_false_white,
                    null
                )
                binding.favoriteButton.setImageDrawable(drawable)
                binding.favoriteDescription.text = resources.getString(
                    if (isFavorite) R.string.controls_subtitle_favorite
                    else R.string.controls_subtitle_to_favorite
                )
            }
        }
    }
}
