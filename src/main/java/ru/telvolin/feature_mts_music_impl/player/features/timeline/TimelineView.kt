/*
 * Displays the playback position as a time label and a progress bar, driven by ViewState. The view
 * sends no events, since its event type is Nothing.
 */
package ru.telvolin.feature_mts_music_impl.player.features.timeline

import android.widget.ProgressBar
import android.widget.TextView
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer

class TimelineView(
    private val timeText: TextView,
    private val progressBar: ProgressBar,
) : BaseMviView<TimelineView.ViewState, Nothing>() {

    // Each binder only touches its view when the rendered value has changed
    override val renderer: ViewRenderer<ViewState> = diff {
        diff(get = ViewState::time, set = timeText::setText)
        // The maximum is bound before the progress, so a new position is not clamped by the old
        // maximum. For example, if the old max is 100 and the new state is max 300 with progress
        // 250, setting progress first would leave the bar at 100.
        diff(get = ViewState::progressMax, set = progressBar::setMax)
        diff(get = ViewState::progress, set = progressBar::setProgress)
    }

    data class ViewState(
        val time: String,
        val progress: Int,
        val progressMax: Int,
    )
}
