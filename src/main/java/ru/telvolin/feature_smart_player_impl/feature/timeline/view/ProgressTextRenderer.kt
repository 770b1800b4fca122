package ru.telvolin.feature_smart_player_impl.feature.timeline.view

import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade

/** Writes the position and duration texts; only a changed state touches the views. */
internal class ProgressTextRenderer(
    private val facade: PlayerFacade
) : ViewRenderer<Any> {

    private var oldValue: ProgressTextViewState? = null

    override fun render(model: Any) {
        model as TimelineViewState
        val newState = model.progressTextViewState
        if (newState == oldValue) return
        oldValue = newState
        with(facade.mainController.viewBinding.playbackControls) {
            positionTime.text = newState.currentPositionText
            durationTime.text = newState.currentDurationText
            separatorTime.isVisible = newState.separatorTimeVisible
        }
    }
}
