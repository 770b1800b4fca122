/*
 * Handles OK on the chapter controls by branching on the focused button. Skip intro sends
 * analytics first. Then, only while the current chapter is the head and has an end time, it seeks
 * to that end and hides the controls. Next series sends a click event and asks for the next film
 * or the next episode, depending on the playlist type. Other buttons and other playlist types do
 * nothing.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import java.util.concurrent.TimeUnit
import ru.telvolin.feature_smart_player_impl.feature.main.store.ChaptersControlBtn
import ru.telvolin.feature_smart_player_impl.feature.main.store.ChaptersControlState
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton

internal class HandleClickOnCreditsControlsExecutor(
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
    private val handleIntent: (PlayerIntent) -> Unit,
) : (ChaptersControlState) -> Unit {

    override fun invoke(chaptersControlState: ChaptersControlState) {
        when (chaptersControlState.currentFocusedBtn) {
            ChaptersControlBtn.SKIP_SPLASH -> {
                // Both analytics intents go out before the chapter is checked, so they fire even
                // when no seek follows.
                handleIntent.invoke(PlayerIntent.AnalyticsIntent.StopPlayback)
                handleIntent.invoke(PlayerIntent.AnalyticsIntent.ButtonClick(PlayerButton.SKIP_INTRO))
                (chaptersControlState.currentChapter as? CurrentChapter.Head)?.chapter
                    ?.endTime
                    ?.toInt()
                    ?.let { endTime ->
                        publish.invoke(PlayerLabel.PerformSeekToEndOfChapter(TimeUnit.SECONDS.toMillis(endTime.toLong())))
                        // This runs only inside the let, so the controls stay visible if no seek
                        // was published. The seek label carries endTime seconds as milliseconds,
                        // so 95 becomes 95000.
                        dispatch.invoke(PlayerMsg.HideChaptersControl)
                    }
            }

            ChaptersControlBtn.NEXT_SERIES -> {
                handleIntent.invoke(PlayerIntent.AnalyticsIntent.ButtonClick(PlayerButton.NEXT_SERIES))
                // A playlist type that is neither MOVIES nor SERIES returns here after the
                // next-series click has already been sent to analytics.
                when (chaptersControlState.playlistType) {
                    VodCreditsControlView.PlaylistType.MOVIES -> handleIntent.invoke(PlayerIntent.OpenNextFilm)
                    VodCreditsControlView.PlaylistType.SERIES -> handleIntent.invoke(PlayerIntent.OpenNextEpisode)
                    else -> return
                }
            }

            else -> return
        }
    }
}
