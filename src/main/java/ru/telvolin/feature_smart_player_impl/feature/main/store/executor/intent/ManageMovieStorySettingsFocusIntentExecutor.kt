/*
 * Moves focus between the two movie-story setting rows, with FILM above SERIES. A move is
 * dispatched only when it stays inside these two rows, so pressing past either end does nothing.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.feature_smart_player_impl.feature.main.store.MovieStoriesSettings
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.ManageMovieStorySettingsFocusIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg.UpdateFocusMovieStorySettings

internal class ManageMovieStorySettingsFocusIntentExecutor(
    private val resultDispatcher: (PlayerMsg) -> Unit
) : Function2<ManageMovieStorySettingsFocusIntent, MovieStoriesSettings?, Unit> {

    override operator fun invoke(
        intent: ManageMovieStorySettingsFocusIntent,
        movieStoriesSettings: MovieStoriesSettings?,
    ) {
        // Down from FILM gives SERIES. Down from SERIES, with null settings or with no focused
        // type, dispatches nothing.
        if (intent == ManageMovieStorySettingsFocusIntent.FocusNextItemDown) {
            when (movieStoriesSettings?.focusedType) {
                MovieStoryType.FILM -> resultDispatcher(UpdateFocusMovieStorySettings(MovieStoryType.SERIES))
                else -> {}
            }
        } else if (intent == ManageMovieStorySettingsFocusIntent.FocusNextItemUp) {
            // Up from SERIES gives FILM. Any other starting state, including null, is ignored.
            when (movieStoriesSettings?.focusedType) {
                MovieStoryType.SERIES -> resultDispatcher(UpdateFocusMovieStorySettings(MovieStoryType.FILM))
                else -> {}
            }
        }
    }
}
