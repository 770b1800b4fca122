/*
 * Three control panel renderers that each do work only when their slice of state changes.
 * PanelRenderer3 and PanelRenderer5 compare one Boolean with the value they last saw and pass a
 * change to setVisibilityStatus. PanelRenderer6 compares the focused view id and shows at most one
 * caption.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Shows the favorite button and its caption only while likes are enabled. */
internal class PanelRenderer3(
    private val controlPanel: ControlPanelView
) : ViewRenderer<ControlPanelStore.State> {
    /**
     * Null means nothing has been rendered yet, so the first state is always applied.
     */
    private var oldValue: Boolean? = null

    override fun render(model: ControlPanelStore.State) {
        val isEnabled = model.isFavoriteEnabled
        val oldValue = this.oldValue
        this.oldValue = isEnabled
        // States false, false, true apply the first (null before), skip the second and apply the
        // third.
        if (oldValue == null || isEnabled != oldValue) {
            controlPanel.setVisibilityStatus(controlPanel.binding.favoriteButton, isEnabled)
        }
    }
}

/** Shows the shuffle button only while the queue can be shuffled. */
internal class PanelRenderer5(
    private val controlPanel: ControlPanelView
) : ViewRenderer<ControlPanelStore.State> {
    private var oldValue: Boolean? = null

    override fun render(model: ControlPanelStore.State) {
        val isAvailable = model.isShuffleAvailable
        val oldValue = this.oldValue
        this.oldValue = isAvailable
        if (oldValue == null || isAvailable != oldValue) {
            controlPanel.setVisibilityStatus(controlPanel.binding.shuffleButton, isAvailable)
        }
    }
}

/** Each button's caption is shown only while that button has focus. */
internal class PanelRenderer6(
    private val controlPanel: ControlPanelView
) : ViewRenderer<ControlPanelStore.State> {
    /**
     * Holds the focused id of the last render.
     */
    private var oldValue: Int? = null
    /**
     * The flag, not a null oldValue, marks the first render, so the first state applies whatever
     * its focused id.
     */
    private var rendered = false

    override fun render(model: ControlPanelStore.State) {
        val focusedId = model.focusedViewId
        if (rendered && focusedId == oldValue) return
        rendered = true
        oldValue = focusedId
        with(controlPanel.binding) {
            // A focused id that matches none of the five buttons hides every caption.
            playDescription.isVisible = focusedId == playButton.id
            previousTrackDescription.isVisible = focusedId == previousTrackButton.id
            nextTrackDescription.isVisible = focusedId == nextTrackButton.id
            shuffleDescription.isVisible = focusedId == shuffleButton.id
            favoriteDescription.isVisible = focusedId == favoriteButton.id
        }
    }
}
