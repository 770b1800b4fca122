/*
 * Reduces player messages into a new immutable PlayerState for an MVIKotlin store, covering player
 * start-up for the Ivi and platform backends, play and pause states, D-pad focus across the top
 * menu, timeline and chapter rows, track lists, the smoking splash and movie-story settings. Each
 * branch of reduce builds its result with copy, or returns the same state, and has no side
 * effects. Shared sub-states such as the splash shift, the settings button and chapter focus are
 * recalculated by the private helpers, so messages that touch the same part stay consistent. Most
 * branches keep a nullable sub-state null when it was null before, so the splash and movie-story
 * settings must first be created by their own messages.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.feature_smart_player_impl.player.ivi.IviPlayableMediaMapper
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode

/**
 * The injected mapper is used only when an Ivi player starts, to turn the message's Ivi parameters
 * into the playable media held in the core state.
 */
internal class ReducerImpl(private val iviPlayableMediaMapper: IviPlayableMediaMapper) : Reducer<PlayerState, PlayerMsg> {

    /**
     * Every branch returns a full PlayerState. Fields not named in a copy keep their current
     * values, so each message changes only the parts it lists.
     */
    override fun PlayerState.reduce(msg: PlayerMsg): PlayerState {
        return when (msg) {

            is PlayerMsg.InitPlayerSuccess.Ivi -> {
                // The auto-play state is rebuilt rather than copied. Every field other than the
                // counter takes its constructor default, so values from SetAutoPlayConfig do not
                // carry over to a newly started player.
                val autoPlayState = AutoPlayState(autoPlayCounter = msg.autoPlayCounter)
                // A trailer is marked only for a positive trailerCid. The splash below needs a
                // negative one, so a trailerCid of 0 gives neither a trailer nor a splash.
                val coreState = PlayerCoreState.Initialized.Ivi(
                    iviPlayableMedia = iviPlayableMediaMapper(msg.iviParams),
                    seriesInfo = msg.seriesInfo,
                    similarMoviesPlaylist = msg.similarMoviesPlaylist,
                    isTrailer = msg.iviParams.trailerCid > 0,
                    vodId = msg.iviParams.vodId,
                    seasonId = msg.iviParams.seasonId,
                    seriesId = msg.iviParams.seriesId,
                    externalId = msg.iviParams.externalId,
                    vodReportEntity = msg.iviParams.vodReportEntity,
                    title = msg.iviParams.title,
                    subtitle = msg.iviParams.subtitle,
                    ageRating = msg.iviParams.minAge
                )

                // The splash is changed only if SetSplashConfig has already created it. For Ivi
                // content it always counts as enabled without an ad.
                copy(
                    coreState = coreState,
                    playingState = PlayingState.Playing,
                    autoPlayState = autoPlayState,
                    analyticsState = analyticsState.copy(
                        playbackStartCause = msg.playbackStartCause,
                        searchQuery = msg.iviParams.searchQuery
                    ),
                    smokingViewState = smokingViewState?.copy(isEnabled = msg.iviParams.isSmoke && msg.iviParams.trailerCid < 0, isEnabledWithoutAd = true)
                )
            }
            is PlayerMsg.InitPlayerSuccess.Platform -> {
                // This is rebuilt from scratch, as in the Ivi branch, with only the counter taken
                // from the message.
                val autoPlayState = AutoPlayState(autoPlayCounter = msg.autoPlayCounter)
                val coreState = PlayerCoreState.Initialized.Platform(
                    playVodEntity = msg.playVodEntity,
                    vod = msg.vod,
                    seriesInfo = msg.seriesInfo,
                    similarMoviesPlaylist = msg.similarMoviesPlaylist,
                    isEncrypted = msg.isEncrypted,
                    isTrailerEpisode = msg.isTrailerEpisode,
                    isContentTrailer = msg.isContentTrailer,
                    chapters = msg.chapters,
                    avodKey = msg.adUrl,
                )
                // This resolves to null unless the series is a movie story and the current vod id
                // is found in its episode list, so any earlier movie-story settings are cleared.
                // For example, a movie-story series whose list lacks the vod gives null.
                val newMovieStorySettings = msg.vod.let { vodItem ->
                    msg.seriesInfo?.takeIf { it.isMovieStory == true }?.let { seriesInfo ->
                        val episode = seriesInfo.episodeList?.getEpisode(vodItem.vodid.toString())
                        if (episode != null) {
                            // A super episode is shown as a film and any other episode as a
                            // series.
                            val type = episode.takeIf { episode.isSuperEpisode() }
                                ?.let { MovieStoryType.FILM }
                                ?: MovieStoryType.SERIES
                            // Existing settings keep their focus and bulb fields, and only the
                            // type is replaced.
                            movieStorySettings?.copy(type = type) ?: MovieStoriesSettings(type = type)
                        } else {
                            null
                        }
                    }
                }

                // The splash shows only for smoke content that is not an announce, a trailer
                // episode or a content trailer. It may run without an ad only when the message has
                // no ad URL. The play-next button is hidden for the newly started content.
                copy(
                    coreState = coreState,
                    playingState = PlayingState.Playing,
                    autoPlayState = autoPlayState,
                    analyticsState = analyticsState.copy(
                        playbackStartCause = msg.playbackStartCause,
                        searchQuery = msg.searchQuery
                    ),
                    movieStorySettings = newMovieStorySettings,
                    smokingViewState = smokingViewState?.copy(
                        isEnabled = msg.vod.isSmoke && !msg.isAnnounce && !msg.isTrailerEpisode && !msg.isContentTrailer,
                        isEnabledWithoutAd = msg.adUrl == null
                    ),
                    chaptersControlState = chaptersControlState.copy(isPlayNextVisible = false),
                )
            }

            // Each of the three play and pause transitions records USER as the start cause, so any
            // later analytics read of the cause credits the user.
            PlayerMsg.Pause -> copy(
                playingState = PlayingState.Paused.Common,
                analyticsState = analyticsState.copy(playbackStartCause = PlaybackStartCause.USER),
            )

            PlayerMsg.PauseTechnical -> copy(
                playingState = PlayingState.Paused.Technical,
                analyticsState = analyticsState.copy(playbackStartCause = PlaybackStartCause.USER),
            )

            PlayerMsg.Play -> copy(
                playingState = PlayingState.Playing,
                analyticsState = analyticsState.copy(playbackStartCause = PlaybackStartCause.USER),
            )

            // Moving up depends on which row currently has focus.
            PlayerMsg.SelectNextUpBtn -> {
                reduceSelectNextTopPanelMsg(this)
            }

            // Moving down depends on which row currently has focus.
            PlayerMsg.SelectNextDownBtn -> {
                reduceSelectNextDownPanelMsg(this)
            }

            PlayerMsg.SelectNextRightBtn -> {
                // The selection moves to whatever button the menu state reports as the next one on
                // the right.
                val topMenuState = topMenuState.copy(currentSelectedButton = topMenuState.nextRight)
                copy(topMenuState = topMenuState)
            }

            PlayerMsg.SelectNextLeftBtn -> {
                val topMenuState = topMenuState.copy(currentSelectedButton = topMenuState.nextLeft)
                copy(topMenuState = topMenuState)
            }

            is PlayerMsg.OnSubsUpdated -> copy(subtitlesTracks = msg.updatedSubs)
            is PlayerMsg.OnNewSubsReceived -> {
                // Replacing the subtitle list and keeping the current audio list, the settings
                // button is then added or removed.
                copy(
                    subtitlesTracks = msg.availableSubs,
                    topMenuState = topMenuState.getStateForSubtitlesOrAudioTracksChanged(
                        subtitlesCount = msg.availableSubs.size,
                        audioCount = audioTracks.size,
                        isMovieStory = coreState.isMovieStory()
                    )
                )
            }

            is PlayerMsg.OnAudioTracksUpdated -> copy(audioTracks = msg.updatedAudioTracks)
            is PlayerMsg.OnNewAudioTracksReceived -> {
                // This mirrors the subtitle branch, with the current subtitle count and the new
                // audio count.
                copy(
                    audioTracks = msg.availableAudio,
                    topMenuState = topMenuState.getStateForSubtitlesOrAudioTracksChanged(
                        subtitlesCount = subtitlesTracks.size,
                        audioCount = msg.availableAudio.size,
                        isMovieStory = coreState.isMovieStory()
                    )
                )
            }
            is PlayerMsg.SaveTimelineUpdatedData -> copy(
                chaptersControlState = chaptersControlState.copy(
                    playlistType = msg.playlistType,
                    currentChapter = msg.currentChapter,
                    focused = msg.currentChapter !is CurrentChapter.Absent && (chaptersControlState.focused || msg.focusChaptersPanel),
                    currentFocusedBtn = msg.currentFocusedBtn,
                    forceHideSkipCreditsBtn = msg.forceHideSkipCreditsBtn,
                    isPlayNextVisible = msg.isPlayNextVisible
                ),
                autoPlayState = msg.similarAutoPlayState,
                topMenuState = topMenuState.takeIf { msg.focusChaptersPanel }?.copy(isVisible = false) ?: topMenuState,
                hasPostroll = msg.hasPostroll
            )

            is PlayerMsg.SetLoading -> copy(isLoading = msg.loading)

            is PlayerMsg.SetAutoPlayConfig -> copy(autoPlayState = autoPlayState.copy(autoPlayDelayValue = msg.delay, autoPlayMax = msg.autoPlayMax))

            is PlayerMsg.NextBtnTimeoutConfigFetched -> copy(
                chaptersControlState = chaptersControlState.copy(
                    nextBtnTimeout = msg.value
                )
            )

            // The skip-credits button is forced hidden and the chapter panel loses focus at the
            // same time, so focus is not left on a hidden button.
            PlayerMsg.HideSkipCreditsBtn -> copy(
                chaptersControlState = chaptersControlState.copy(
                    focused = false,
                    forceHideSkipCreditsBtn = true
                )
            )

            // Only the counter is cleared, and the delay and maximum stay as they are.
            PlayerMsg.ResetAutoPlayCounter -> copy(autoPlayState = autoPlayState.copy(autoPlayCounter = 0))

            is PlayerMsg.ShowNextVodDetails -> copy(
                autoPlayState = autoPlayState.copy(
                    vodDetailsShowedState = NextVodDetailsShowedState.Showed(
                        vodDetails = msg.vodDetails,
                        isNeedAnimation = msg.isNeedAnimation
                    )
                )
            )

            // This branch handles a command and not a PlayerMsg, and only closes the next-vod
            // details card.
            PlayerCommand.WatchCredits -> copy(
                autoPlayState = autoPlayState.copy(
                    vodDetailsShowedState = NextVodDetailsShowedState.Hidden
                )
            )

            is PlayerMsg.SetSplashConfig -> copy(
                smokingViewState = SmokingViewState(
                    isEnabled = msg.isSmoke,
                    showDuration = msg.duration,
                    text = msg.text
                )
            )

            // The timeline follows the D-pad while rewind or fast-forward is held, and the key-up
            // messages below turn this off again.
            PlayerMsg.OnRewindClicked -> {
                copy(scrollWithDpadTimeline = true)
            }

            PlayerMsg.OnFastForwardClicked -> {
                copy(scrollWithDpadTimeline = true)
            }

            PlayerMsg.OnRewindKeyUp -> {
                copy(scrollWithDpadTimeline = false)
            }

            PlayerMsg.OnFastForwardKeyUp -> {
                copy(scrollWithDpadTimeline = false)
            }

            is PlayerMsg.IviPlayNext -> copy(
                coreState = PlayerCoreState.Initialized.Ivi(
                    iviPlayableMedia = msg.iviPlayableMedia,
                    seriesInfo = msg.seriesInfo,
                    similarMoviesPlaylist = null,
                    isTrailer = msg.isTrailer,
                    vodId = msg.vodId,
                    seasonId = msg.seasonId ?: "",
                    seriesId = msg.seriesId ?: "",
                    externalId = msg.externalId,
                    vodReportEntity = msg.vodReportEntity,
                    title = msg.title,
                    subtitle = msg.subtitle,
                    ageRating = msg.ageRating
                ),
                analyticsState = analyticsState.copy(playbackStartCause = msg.playbackStartCause),
                smokingViewState = smokingViewState?.copy(isEnabled = msg.isSmoke),
            )

            // After the tooltip is hidden, the splash shift is recomputed as if no tooltip were
            // wanted, which means CONTROLS when the main controls are visible and Idle otherwise.
            PlayerCommand.HandleHideMovieStoriesTooltip -> {
                copy(
                    topMenuState = topMenuState.copy(
                        showMovieTooltip = false
                    ),
                    smokingViewState = getSmokingViewStateOnTooltipUpdated(
                        needToShowTooltip = false
                    )
                )
            }
            is PlayerMsg.OnMovieStoriesRootSettingUpdated -> {
                // These movie-story updates only alter settings that already exist, and a null
                // value stays null.
                copy(
                    movieStorySettings = movieStorySettings?.copy(rootItemFocused = msg.isFocused)
                )
            }
            is PlayerMsg.UpdateFocusMovieStorySettings -> {
                copy(
                    movieStorySettings = movieStorySettings?.copy(focusedType = msg.focusedType)
                )
            }
            PlayerMsg.HideMovieStoriesSettingsBulb -> {
                copy(
                    movieStorySettings = movieStorySettings?.copy(needToShowBulb = false)
                )
            }

            is PlayerMsg.OnMovieStoryTooltipUpdated -> {
                // The tooltip message changes the top menu, the movie-story settings and the
                // splash shift together.
                getStateForOnMovieStoryTooltipUpdated(msg)
            }

            is PlayerMsg.UpdateEpisodesPlaylist -> {
                // This expects a platform core state, and any other core state makes the cast
                // throw. Only the episode list inside the series info is replaced, and a null
                // series info stays null.
                copy(
                    coreState = (coreState as PlayerCoreState.Initialized.Platform).copy(
                        seriesInfo = coreState.seriesInfo?.copy(episodeList = msg.playlist)
                    )
                )
            }

            // The splash counts as hidden unless it exists and may run without an ad, so a null
            // splash state gives true.
            PlayerMsg.UpdateSplashHiddenState -> copy(
                isSplashHidden = smokingViewState?.isEnabledWithoutAd != true
            )

            is PlayerMsg.OnSplashHidden -> copy(isSplashHidden = true)
            is PlayerMsg.OnSplashShown -> copy(isSplashHidden = false)

            is PlayerCommand.PlayerBufferingStateChanged -> copy(isBuffering = msg.isBuffering)

            is PlayerCommand.SetCurrentQuality -> copy(currentVideoQuality = msg.currentQuality)

            // Only a pause caused by the lost connection is resumed, so a user pause or a
            // technical pause stays as it is.
            PlayerMsg.OnConnectionRestored -> {
                if (playingState is PlayingState.Paused.ByNoConnectionError) {
                    copy(playingState = PlayingState.Playing)
                } else {
                    this
                }
            }

            // A user pause is kept so that the later restore does not resume it. A technical
            // pause, or normal playback, is turned into a connection pause, which the restore will
            // resume.
            PlayerMsg.OnConnectionLost -> {
                if (playingState !is PlayingState.Paused.Common) {
                    copy(playingState = PlayingState.Paused.ByNoConnectionError)
                } else {
                    this
                }
            }

            // Hiding the main controls drops the splash shift to Idle, even when a tooltip had
            // shifted it.
            PlayerMsg.HideMainControls -> copy(
                mainControlsVisible = false,
                smokingViewState = smokingViewState?.copy(shiftState = SmokingViewState.ShiftState.Idle)
            )

            // Showing the controls shifts the splash for them unless a tooltip shift is active.
            PlayerMsg.ShowMainControls -> copy(
                mainControlsVisible = true,
                smokingViewState = smokingViewState?.shiftByControlsIfNotTooltip()
            )

            // The tooltip shift is the one that the controls shift defers to in
            // shiftByControlsIfNotTooltip.
            PlayerMsg.ShowMovieStoryTooltip -> copy(
                smokingViewState = smokingViewState?.copy(shiftState = SmokingViewState.ShiftState.TOOLTIP)
            )

            PlayerMsg.EnableSmokingWithoutAd -> copy(
                smokingViewState = smokingViewState?.copy(isEnabledWithoutAd = true)
            )

            PlayerMsg.DisableSmokingWithoutAd -> copy(
                smokingViewState = smokingViewState?.copy(isEnabledWithoutAd = false)
            )

            // Ad playback is tracked separately from the playing state, which these two messages
            // leave unchanged.
            PlayerMsg.OnAdEnded -> copy(isAdPlaying = false)

            PlayerMsg.OnAdStarted -> copy(isAdPlaying = true)

            PlayerMsg.RetryVodPlaying -> copy(isNeedRetry = false)

            is PlayerMsg.SaveIviSplashVisibility -> copy(isIviSplashVisible = msg.value)

            is PlayerMsg.SavePlayVod -> copy(savedPlayVod = msg.savedVod)

            // The flag is recorded only when a splash state exists.
            PlayerMsg.AdHappened -> copy(smokingViewState = smokingViewState?.copy(adHappened = true))

            // Both the chapter focus and the play-next button are cleared together.
            PlayerMsg.HideChaptersControl -> copy(
                chaptersControlState = chaptersControlState.copy(focused = false, isPlayNextVisible = false)
            )

            // Unlike HideMainControls, this also hides the top menu.
            PlayerMsg.HideControls -> copy(
                mainControlsVisible = false,
                topMenuState = topMenuState.copy(isVisible = false),
                smokingViewState = smokingViewState?.copy(shiftState = SmokingViewState.ShiftState.Idle)
            )

            // These use the same neighbour lookup as the left and right selection messages.
            PlayerMsg.MoveLeftNextVod -> copy(topMenuState = topMenuState.copy(currentSelectedButton = topMenuState.nextLeft))

            PlayerMsg.MoveRightNextVod -> copy(topMenuState = topMenuState.copy(currentSelectedButton = topMenuState.nextRight))

            // The postroll is over or skipped: nothing holds playback back any more.
            PlayerMsg.RemoveShowedAdSkipButton -> copy(hasPostroll = false)

            // The vod details card is closed, and the rest of the auto-play state is kept.
            PlayerMsg.RemoveShowedVodDetails -> copy(
                autoPlayState = autoPlayState.copy(vodDetailsShowedState = NextVodDetailsShowedState.Hidden)
            )

            // Before an audio codec switch the tracks are dropped; the new client reports them again.
            PlayerMsg.Reset -> copy(audioTracks = emptyList(), subtitlesTracks = emptyList())

            // While switching, the player is shown as loading and paused for a technical reason,
            // so the pause is not counted as a user pause and a lost connection turns it into a
            // resumable one.
            PlayerMsg.Switch -> copy(isLoading = true, playingState = PlayingState.Paused.Technical)
        }
    }

    // The settings button is kept only when there is a choice of subtitles or audio tracks, or for movie stories
    private fun TopMenuState.getStateForSubtitlesOrAudioTracksChanged(
        subtitlesCount: Int,
        audioCount: Int,
        isMovieStory: Boolean
    ): TopMenuState {
        // With at most one subtitle track and at most one audio track there is nothing to choose.
        // For example, 1 subtitle and 2 audio tracks adds the button. Both early returns give back
        // the same instance when the button is already in the wanted state.
        val visibleButtons = if (subtitlesCount <= 1 && audioCount <= 1) {
            if (visibleButtons.contains(TopMenuButton.SETTINGS).not() || isMovieStory) {
                return this
            }
            visibleButtons.minus(TopMenuButton.SETTINGS)
        } else {
            if (visibleButtons.contains(TopMenuButton.SETTINGS)) {
                return this
            }
            // Sorting keeps the buttons in their natural order wherever the settings button is
            // inserted.
            visibleButtons.plus(TopMenuButton.SETTINGS).sorted()
        }
        return copy(visibleButtons = visibleButtons)
    }

    private fun PlayerState.getStateForOnMovieStoryTooltipUpdated(
        msg: PlayerMsg.OnMovieStoryTooltipUpdated
    ): PlayerState {
        // The bulb flag is updated only on existing settings, and null settings stay null.
        val newMovieStorySettings = movieStorySettings?.run {
            copy(needToShowBulb = msg.showMovieStoriesSettingsBulb)
        }
        var newTopMenuState = topMenuState

        // The menu is rebuilt only for movie-story content, and for any other content the current
        // top menu is kept.
        val isMovieStory = coreState.isMovieStory() == true
        val showMovieStoriesBulb = msg.showMovieStoriesBulb
        val showMovieTooltip = msg.needToShowMovieStoriesTooltip

        if (isMovieStory) {
            var visibleButtons = newTopMenuState.visibleButtons
            val settingsButton = TopMenuButton.SETTINGS
            if (visibleButtons.contains(settingsButton).not()) {
                // The settings button is always present for movie stories, whatever the track
                // counts.
                visibleButtons = (listOf(settingsButton) + newTopMenuState.visibleButtons).sorted()
            }
            // The menu is built fresh instead of copied, so it appears only while the tooltip is
            // wanted, with the settings button selected. Any other constructor parameters take
            // their defaults rather than the current values.
            newTopMenuState = TopMenuState(
                isVisible = showMovieTooltip,
                currentSelectedButton = if (showMovieTooltip) settingsButton else topMenuState.currentSelectedButton,
                visibleButtons = visibleButtons,
                showMovieStoriesBulb = showMovieStoriesBulb,
                showMovieTooltip = showMovieTooltip
            )
        }
        return copy(
            topMenuState = newTopMenuState,
            movieStorySettings = newMovieStorySettings,
            smokingViewState = getSmokingViewStateOnTooltipUpdated(needToShowTooltip = msg.needToShowMovieStoriesTooltip)
        )
    }

    /**
     * The splash moves above the main controls only when no tooltip is wanted and the controls are
     * visible. In every other case it goes back to Idle, and a null splash stays null.
     */
    private fun PlayerState.getSmokingViewStateOnTooltipUpdated(
        needToShowTooltip: Boolean
    ): SmokingViewState? {
        return if (!needToShowTooltip && mainControlsVisible) {
            smokingViewState?.copy(shiftState = SmokingViewState.ShiftState.CONTROLS)
        } else {
            smokingViewState?.copy(shiftState = SmokingViewState.ShiftState.Idle)
        }
    }

    /**
     * Moving down from the timeline changes nothing. From the top menu it hides the menu and
     * focuses the chapter panel if a chapter is present. From the credits controls it removes
     * focus from the chapter panel.
     */
    private fun reduceSelectNextDownPanelMsg(state: PlayerState) = with(state) {
        when (currentFocusedRow) {
            PlayerRow.TIMELINE_BAR -> state
            PlayerRow.TOP_MENU -> {
                val newTopMenuState = topMenuState.copy(
                    isVisible = false,
                )

                // With no current chapter there is nothing to focus, so the panel is left as it
                // is.
                val newChaptersControlState = chaptersControlState.takeIf { chapterControlState ->
                    chapterControlState.currentChapter !is CurrentChapter.Absent
                }?.run {
                    copy(
                        focused = true
                    )
                } ?: chaptersControlState

                copy(
                    topMenuState = newTopMenuState,
                    chaptersControlState = newChaptersControlState
                )
            }
            PlayerRow.CREDITS_CONTROLS -> {
                copy(
                    chaptersControlState = chaptersControlState.copy(
                        focused = false
                    )
                )
            }
        }
    }

    /**
     * Moving up from the top menu changes nothing. From the credits controls it shows the menu and
     * unfocuses the chapter panel, and from the timeline the result depends on the chapter
     * buttons.
     */
    private fun reduceSelectNextTopPanelMsg(state: PlayerState) = with(state) {
        when (currentFocusedRow) {
            PlayerRow.TOP_MENU -> state
            PlayerRow.CREDITS_CONTROLS -> {
                val newTopMenuState = topMenuState.copy(
                    isVisible = true
                )
                copy(
                    topMenuState = newTopMenuState,
                    chaptersControlState = chaptersControlState.copy(
                        focused = false
                    )
                )
            }
            PlayerRow.TIMELINE_BAR -> {
                // When a chapter button is focused, moving up from the timeline focuses the
                // chapter panel first. Otherwise the top menu opens.
                val isControlsButtonFocused = chaptersControlState.currentFocusedBtn != null
                val applyingState = if (isControlsButtonFocused.not()) {
                    copy(
                        topMenuState = topMenuState.copy(isVisible = true)
                    )
                } else {
                    copy(
                        chaptersControlState = chaptersControlState.copy(
                            focused = true
                        )
                    )
                }

                applyingState
            }
        }
    }

    /**
     * A tooltip shift takes priority over the shift for the controls and is kept as it is.
     */
    private fun SmokingViewState.shiftByControlsIfNotTooltip(): SmokingViewState {
        return if (shiftState != SmokingViewState.ShiftState.TOOLTIP) {
            copy(shiftState = SmokingViewState.ShiftState.CONTROLS)
        } else {
            this
        }
    }
}
