/*
 * Pushes each new progress-bar state into the player's seek bar, skipping renders whose state
 * equals the previous one.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.view

import com.arkivanov.mvikotlin.core.view.ViewRenderer

import ru.telvolin.feature_smart_player_impl.player.PlayerFacade

internal class ProgressBarRenderer(
    private val facade: PlayerFacade
) : ViewRenderer<Any> {

    /**
     * Last state rendered; null before the first render, so the first render always updates the
     * seek bar.
     */
    private var oldValue: ProgressBarViewState? = null

    override fun render(model: Any) {
        // Throws ClassCastException if the model is not a TimelineViewState.
        model as TimelineViewState
        oldValue.let { oldState ->
            val newState = model.progressBarViewState
            // oldState was captured by let, so this overwrite keeps the comparison against the
            // previous state.
            oldValue = newState
            if (oldState == null || newState != oldState) {
                facade.mainController.viewBinding.playbackControls.seekBar.apply {
                    setPosition(newState.primaryProgress.toLong()) // Обычный прогресс
                    setBufferedPosition(newState.secondaryProgress.toLong()) // прогресс буфера
                    setDuration(newState.max.toLong()) // Общее видео
                    val adTimePoints = newState.adTimePoints.toLongArray()
                    setAdGroupTimesMs(
                        adTimePoints,
                        newState.adCompleted.toBooleanArray(),
                        adTimePoints.size
                    )
                }
            }
        }
    }
}
