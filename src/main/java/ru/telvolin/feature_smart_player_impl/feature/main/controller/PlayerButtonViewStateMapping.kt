/*
 * Turns a player state and a timeline state into a play-button view state by handing both to the
 * injected mapper. This lets callers use plain function-call syntax.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.play_button.view.PlayButtonViewState
import ru.telvolin.feature_smart_player_impl.feature.play_button.view.mapper.PlayButtonViewStateMapper
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState

internal class PlayerButtonViewStateMapping(
    private val mapper: PlayButtonViewStateMapper,
) {

    /**
     * This is declared suspend, so it can only be called from a coroutine. The return type is
     * inferred from mapper.invoke, so a change to the mapper's signature silently changes this one
     * too.
     */
    internal suspend operator fun invoke(
        value: PlayerState,
        timelineState: TimelineState,
    ) = mapper.invoke(value, timelineState)
}
