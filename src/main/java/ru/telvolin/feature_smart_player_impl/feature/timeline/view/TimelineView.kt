/*
 * Connects the player core to the timeline store: registers itself as a core listener, turns each
 * progress callback into a ProgressReceived event, and renders states through a TimelineRenderer
 * with seek-bar and text renderers added as binders.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.view

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.drateza.drateza_player.base.CoreEventListener

internal class TimelineView(
    playerFacade: PlayerFacade
) : BaseMviView<TimelineViewState, Event>(), CoreEventListener {

    override val renderer: ViewRenderer<TimelineViewState> = TimelineRenderer()
        .apply {
            binders.add(ProgressBarRenderer(playerFacade))
            binders.add(ProgressTextRenderer(playerFacade))
        }

    init {
        listOf(this).let { listeners ->
            with(playerFacade.playerCore) {
                // Copies any existing listener list, appends this view and drops duplicates, so
                // earlier listeners are kept and this view appears only once.
                coreEventListeners = (coreEventListeners?.toMutableList() ?: mutableListOf())
                    .apply {
                        addAll(listeners)
                    }
                    .distinct()
            }
        }
    }

    override fun onProgressReceived(progress: Long, duration: Long, bufferedPosition: Long) {
        dispatch(
            Event.ProgressReceived(
                progress = progress,
                duration = duration,
                bufferedPosition = bufferedPosition
            )
        )
    }
}
