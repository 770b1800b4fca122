/*
 * Swaps the control panel's shuffle button icon between its on and off images as the state's
 * shuffle flag changes, and skips renders where the flag matches the last one.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class ShuffleButtonRenderer(
    private val controlPanel: ControlPanelView
) : ViewRenderer<ControlPanelStore.State> {
    /**
     * Null until the first render, so that render always sets the icon.
     */
    private var oldValue: Boolean? = null

    override fun render(model: ControlPanelStore.State) {
        val isShuffle = model.isShuffle
        val oldValue = this.oldValue
        this.oldValue = isShuffle
        if (oldValue == null || isShuffle != oldValue) {
            controlPanel.run {
                val imageId = if (isShuffle) R.drawable.ic_shuffle else R.drawable.ic_shuffle_false
                val drawable = ResourcesCompat.getDrawable(resources, imageId, null)
                binding.shuffleButton.setImageDrawable(drawable)
            }
        }
    }
}
