/*
 * Reacts to the movie-stories tooltip intents by reading and writing counters and flags in the
 * repository's vodPrefs and passing the results to the store through dispatch.
 * HandleMovieStoriesTooltip reads the launch count, raises it by one and dispatches three
 * visibility flags. SetInSettingHideToolTip and StartTimerForHideMovieStoriesTooltip both set the
 * tooltip-was-shown flag, and the timer intent also dispatches a hide command ten seconds later.
 * Every branch casts the repository to MovieStoriesShownRepositoryImpl to reach vodPrefs, so the
 * injected repository must be that implementation.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepositoryImpl
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCommand
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip.HandleMovieStoriesTooltip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip.SetInSettingHideToolTip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip.StartTimerForHideMovieStoriesTooltip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg.OnMovieStoryTooltipUpdated

internal class HandleMovieStoriesTooltipIntentExecutor(
    private val movieStoriesShownRepository: MovieStoriesShownRepository,
    private val scope: CoroutineScope,
    private val dispatch: (PlayerMsg) -> Unit
) {

    operator fun invoke(intent: MovieStoriesTooltip) {
        when (intent) {
            is HandleMovieStoriesTooltip -> {
                val impl = movieStoriesShownRepository as MovieStoriesShownRepositoryImpl
                // A missing key reads as 0, so the first launch starts the count from zero.
                val showCount = impl.vodPrefs.getInt("cine_stories_bulb_show_count", 0)
                // The bulb is shown only for the first few launches
                val needToShowMovieStoriesTooltip = showCount < 3
                val editor: SharedPreferences.Editor = impl.vodPrefs.edit()
                // The count goes up on every handled intent, after the old value has been
                // compared: stored values 0, 1 and 2 give true, and the fourth call reads 3 and
                // gives false.
                editor.putInt("cine_stories_bulb_show_count", showCount + 1)
                editor.apply()
                // The bulb needs both movie-story content and an unset tooltip flag, so it
                // disappears once markTooltipWasShown has run.
                val showMovieStoriesBulb = !impl.vodPrefs.getBoolean("cine_stories_tooltip_was_shown", false)
                        && intent.isMovieStory
                // This flag does not depend on isMovieStory and reads as false until the key is
                // written.
                val showMovieStoriesSettingsBulb = !impl.vodPrefs.getBoolean("cine_stories_settings_was_shown", false)
                dispatch(
                    OnMovieStoryTooltipUpdated(
                        showMovieStoriesBulb = showMovieStoriesBulb,
                        needToShowMovieStoriesTooltip = needToShowMovieStoriesTooltip,
                        showMovieStoriesSettingsBulb = showMovieStoriesSettingsBulb
                    )
                )
            }

            SetInSettingHideToolTip -> markTooltipWasShown()

            StartTimerForHideMovieStoriesTooltip -> {
                // The flag is written right away by the call below, not when the delay ends, so it
                // stays set even if the scope is cancelled before the ten seconds pass.
                scope.launch {
                    delay(MOVIE_STORIES_TOOLTIP_SHOW_DURATION)
                    dispatch(PlayerCommand.HandleHideMovieStoriesTooltip)
                }
                markTooltipWasShown()
            }
        }
    }

    private fun markTooltipWasShown() {
        val editor: SharedPreferences.Editor =
            (movieStoriesShownRepository as MovieStoriesShownRepositoryImpl).vodPrefs.edit()
        editor.putBoolean("cine_stories_tooltip_was_shown", true)
        editor.apply()
    }

    private companion object {
        /**
         * Delay in milliseconds, which is ten seconds.
         */
        const val MOVIE_STORIES_TOOLTIP_SHOW_DURATION = 10_000L
    }
}
