/*
 * Forwards the next-VOD details state to PlayerView.showNextDetails whenever that state changes.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_smart_player_impl.feature.main.store.NextVodDetailsShowedState

internal class NextVodDetailsRenderer(
    private val view: PlayerView
) : ViewRenderer<PlayerViewState> {

    private var oldValue: NextVodDetailsShowedState? = null

    override fun render(model: PlayerViewState) {
        val newValue = model.nextVodDetailsState
        val oldValue = oldValue
        this.oldValue = newValue
        // Unlike the sibling renderers, a null previous value always renders. A run of null states
        // therefore calls showNextDetails(null) on every model, reopening the default controllers
        // each time.
        if (oldValue == null || newValue != oldValue) {
            view.showNextDetails(newValue)
        }
    }
}
