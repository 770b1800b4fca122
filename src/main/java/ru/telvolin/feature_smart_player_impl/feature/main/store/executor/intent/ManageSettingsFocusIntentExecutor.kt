/*
 * Moves focus among the subtitle tracks, the audio tracks and the optional movie stories root item
 * of the player settings panel. The executor reads the current PlayerState and builds new track
 * lists in which at most one entry is focused. It reports each change through resultDispatcher as
 * OnSubsUpdated, OnAudioTracksUpdated or OnMovieStoriesRootSettingUpdated, and never writes state
 * itself. Going forward, focus runs from the root item to the subtitles and then to the audio
 * tracks; going back, it runs the other way. Audio moves skip tracks whose isSupported is false.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackTriple
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState

/**
 * Implemented as a function of intent and state so the store can call it directly. One intent may
 * emit several messages, in the order written.
 */
internal class ManageSettingsFocusIntentExecutor(private val resultDispatcher: (PlayerMsg) -> Unit) :
    (PlayerIntent.ManageSettingsFocusIntent, PlayerState) -> Unit {
    override fun invoke(intent: PlayerIntent.ManageSettingsFocusIntent, currentState: PlayerState) {
        when (intent) {

            // When movieStorySettings is present, this intent dispatches nothing.
            PlayerIntent.ManageSettingsFocusIntent.SetFirstFocus -> {
                if (currentState.movieStorySettings == null) {
                    setFocusOnFirstSubtitleOrAudioTrack(currentState)
                }
            }

            PlayerIntent.ManageSettingsFocusIntent.SetFirstFocusNext -> {
                // With the root item focused, moving next focuses the first track through the same
                // path as SetFirstFocus. The root is unfocused only after the track messages are
                // sent.
                if (currentState.movieStorySettings?.rootItemFocused == true) {
                    setFocusOnFirstSubtitleOrAudioTrack(currentState)
                    resultDispatcher(PlayerMsg.OnMovieStoriesRootSettingUpdated(isFocused = false))
                    return
                }

                val indexFocusedSubtitle = currentState.subtitlesTracks
                    .indexOfFirst { track -> track.second.focused == true }

                // Advances within the subtitles, or stays on the last subtitle when there is no
                // audio to move into. Null means focus leaves the subtitles. For example, with 3
                // subtitles focused at 1 the result is 2; focused at 2 with audio present, the
                // result is null. With both lists empty, lastIndex and indexOfFirst are both -1,
                // so -1 is returned and focusTrack clears everything.
                val getNewSubtitleIndex = kotlin.run {
                    if (indexFocusedSubtitle >= 0
                        && indexFocusedSubtitle < currentState.subtitlesTracks.lastIndex
                    ) {
                        indexFocusedSubtitle + 1
                    } else if (indexFocusedSubtitle == currentState.subtitlesTracks.lastIndex
                        && currentState.audioTracks.isEmpty()
                    ) {
                        currentState.subtitlesTracks.lastIndex
                    } else {
                        null
                    }
                }

                if (getNewSubtitleIndex != null) {
                    val newList = focusTrack(currentState.subtitlesTracks, getNewSubtitleIndex)

                    resultDispatcher(PlayerMsg.OnSubsUpdated(newList))
                } else {
                    val getFocusedAudioTrackIndex = currentState.audioTracks
                        .indexOfFirst { track -> track.second.focused }
                        .takeIf { it != -1 }

                    // Searches forward from the focused audio track for the next supported one and
                    // stays put if there is none. Null when no audio track is focused, which is
                    // the case when focus arrives from the last subtitle.
                    var newAudioIndex = if (getFocusedAudioTrackIndex != null) {
                        val potentialNewIndex = getFocusedAudioTrackIndex + 1

                        val nextSupportedAudio = if (potentialNewIndex < currentState.audioTracks.size) {
                            (potentialNewIndex until currentState.audioTracks.size).firstOrNull { i ->
                                currentState.audioTracks[i].first.isSupported
                            }
                        } else null

                        nextSupportedAudio ?: getFocusedAudioTrackIndex
                    } else null

                    if (newAudioIndex != null) {
                        val newAudioTracks = focusTrack(
                            list = currentState.audioTracks,
                            index = newAudioIndex
                        )
                        resultDispatcher(PlayerMsg.OnAudioTracksUpdated(newAudioTracks))

                    } else {
                        // No audio track was focused, so subtitle focus is cleared and index 0 of
                        // the audio list takes focus.
                        resultDispatcher(
                            PlayerMsg.OnSubsUpdated(focusTrack(currentState.subtitlesTracks, null))
                        )

                        resultDispatcher(
                            PlayerMsg.OnAudioTracksUpdated(focusTrack(currentState.audioTracks, 0))
                        )
                    }
                }
            }

            PlayerIntent.ManageSettingsFocusIntent.SetFirstFocusPrevious -> {
                val getFocusedAudioTrackIndex = currentState.audioTracks
                    .indexOfFirst { track -> track.second.focused }
                    .takeIf { it != -1 }

                // Mirrors the forward search: it looks backward for an earlier supported audio
                // track, falls back to the focused index, and is null when no audio track is
                // focused.
                var newAudioIndex = if (getFocusedAudioTrackIndex != null) {
                    val potentialNewIndex = getFocusedAudioTrackIndex - 1

                    val nextSupportedAudio = if (potentialNewIndex >= 0) {
                        (potentialNewIndex downTo 0).firstOrNull { i ->
                            currentState.audioTracks[i].first.isSupported
                        }
                    } else null

                    nextSupportedAudio ?: getFocusedAudioTrackIndex
                } else null

                // Without a previous supported audio track the focus moves to the subtitles,
                // or to the movie stories root item when there are no subtitles
                val shouldNotChangeAudioTrackFocus = when {
                    newAudioIndex != null && getFocusedAudioTrackIndex != newAudioIndex -> false
                    currentState.subtitlesTracks.isNotEmpty() -> true
                    // With no subtitles, focus goes to the root item. The subtitle branch below
                    // then finds no focused subtitle and takes its else path: focusTrack with
                    // lastIndex -1 on the empty list, and null on audio, leaves nothing focused.
                    // The final case keeps focus on the current audio track when one is focused,
                    // and otherwise runs the subtitle branch.
                    currentState.movieStorySettings != null -> {
                        resultDispatcher(
                            PlayerMsg.OnMovieStoriesRootSettingUpdated(
                                isFocused = true
                            )
                        )
                        true
                    }
                    else -> newAudioIndex == null
                }

                if (shouldNotChangeAudioTrackFocus) {
                    val indexFocusedSubtitle = currentState.subtitlesTracks
                        .indexOfFirst { track ->
                            track.second.focused
                        }


                    val getNewSubtitleIndex = kotlin.run {
                        // Steps back within the subtitles. At index 0 focus stays put when there
                        // is no root item; otherwise the root is focused and -1 clears all
                        // subtitle focus. Null means no subtitle was focused.
                        if (indexFocusedSubtitle in 1..currentState.subtitlesTracks.lastIndex) {
                            indexFocusedSubtitle - 1
                        } else if (indexFocusedSubtitle == 0) {
                            if (currentState.movieStorySettings == null) {
                                0
                            } else {
                                resultDispatcher(
                                    PlayerMsg.OnMovieStoriesRootSettingUpdated(
                                        isFocused = true
                                    )
                                )

                                -1
                            }
                        } else {
                            null
                        }
                    }

                    if (getNewSubtitleIndex != null) {
                        resultDispatcher(
                            PlayerMsg.OnSubsUpdated(
                                focusTrack(
                                    list = currentState.subtitlesTracks,
                                    index = getNewSubtitleIndex,
                                )
                            )
                        )
                    } else {
                        // Focus comes back from the audio tracks: the last subtitle is focused and
                        // audio focus is cleared.
                        resultDispatcher(
                            PlayerMsg.OnSubsUpdated(
                                focusTrack(currentState.subtitlesTracks, currentState.subtitlesTracks.lastIndex)
                            )
                        )
                        resultDispatcher(
                            PlayerMsg.OnAudioTracksUpdated(focusTrack(currentState.audioTracks, null))
                        )
                    }

                } else if (newAudioIndex != null) {
                    val newAudioTracks = focusTrack(
                        list = currentState.audioTracks,
                        index = newAudioIndex,
                    )
                    resultDispatcher(PlayerMsg.OnAudioTracksUpdated(newAudioTracks))
                }
            }
        }
    }

    /**
     * Subtitles take priority: the first subtitle is focused and audio is cleared. Otherwise
     * subtitles are cleared and the first supported audio track is focused. If no audio track is
     * supported, indexOfFirst gives -1 and nothing is focused. Nothing is dispatched when both
     * lists are empty.
     */
    private fun setFocusOnFirstSubtitleOrAudioTrack(state: PlayerState) {
        if (state.subtitlesTracks.isNotEmpty()) {
            val newSubtitlesTracks = focusTrack(
                list = state.subtitlesTracks,
                index = 0,
            )
            val newAudioTracks = focusTrack(state.audioTracks, null)
            resultDispatcher(PlayerMsg.OnSubsUpdated(newSubtitlesTracks))
            resultDispatcher(PlayerMsg.OnAudioTracksUpdated(newAudioTracks))
        } else if (state.audioTracks.isNotEmpty()) {
            val newSubtitlesTracks = focusTrack(
                list = state.subtitlesTracks,
                index = null,
            )

            val firstSupportedAudioTrack = state.audioTracks
                .indexOfFirst { audioTrack -> audioTrack.first.isSupported }

            val newAudioTracks = focusTrack(
                list = state.audioTracks,
                index = firstSupportedAudioTrack,
            )
            resultDispatcher(PlayerMsg.OnSubsUpdated(newSubtitlesTracks))
            resultDispatcher(PlayerMsg.OnAudioTracksUpdated(newAudioTracks))
        }
    }

    companion object {
        /**
         * Returns a new ArrayList of the same size and leaves the input list unchanged. Only the
         * entry at index gets focused = true, and every other entry is set to false. A null or
         * out-of-range index, such as -1, unfocuses all entries.
         */
        private fun focusTrack(
            list: List<MediaTrackParams>,
            index: Int?,
        ) = ArrayList<MediaTrackParams>(list.size).apply {
            list.forEachIndexed { i, pair ->
                add(
                    if ( index != null && i == index) {
                        pair.copy(second = pair.second.copy(focused = true))
                    } else {
                        pair.copy(second = pair.second.copy(focused = false))
                    }
                )
            }
        }
    }
}

/** A track with its focus/selection state and options, as the settings panel lists it. */
private typealias MediaTrackParams = MediaLanguageTrackTriple
