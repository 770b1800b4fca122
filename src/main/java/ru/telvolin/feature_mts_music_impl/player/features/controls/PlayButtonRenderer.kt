/*
 * Keeps the control panel's play button icon, its subtitle and the keep-screen-on flag in step
 * with the state's playing flag, and redraws only when that flag changes between renders.
 */
package ru.telvolin.feature_mts_music_impl.player.features.controls

import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class PlayButtonRenderer(
    private val controlPanel: ControlPanelView
) : ViewRenderer<ControlPanelStore.State> {
    private var oldValue: Boolean? = null

    override fun render(model: ControlPanelStore.State) {
        val isPlaying = model.isPlaying
        // The previous flag is read before the field is overwritten. A null here on the first
        // render forces the first draw.
        val oldValue = this.oldValue
        this.oldValue = isPlaying
        if (oldValue == null || isPlaying != oldValue) {
            controlPanel.run {
                val imageId = if (isPlaying) R.drawable.ic_pause_track else R.drawable.ic_play_track
                val playButtonDrawable = ResourcesCompat.getDrawable(resources, imageId, null)
                binding.playButton.setImageDrawable(playButtonDrawable)
                binding.playDescription.text = resources.getString(
                    if (isPlaying) R.string.controls_subtitle_playing
                    else R.string.controls_subtitle_paused
                )
                // The screen stays on during playback and may sleep again once paused.
                binding.root.keepScreenOn = isPlaying
            }
        }
    }
}
