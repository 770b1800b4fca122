/*
 * Routes player store actions and intents to dedicated sub-executors, or handles them inline,
 * turning playback and remote-control events into reducer messages through dispatch and one-off
 * side effects through publish. The sub-executors are built from two factories and receive this
 * executor's dispatch, publish and coroutine scope. Several also get a callback back into
 * executeIntent, so an intent can raise further intents that pass through the same routing.
 * Branches read state through state or a getState reference when they run, rather than keeping
 * copies in fields. The timeline branch works out chapter, playlist and autoplay data inline, and
 * two public helpers decide what follows when a video ends or the next one is requested.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.feature.main.ProgressStateAccessor
import ru.telvolin.feature_smart_player_impl.feature.main.store.ChaptersControlState
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter.Absent
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter.Head
import ru.telvolin.feature_smart_player_impl.feature.main.store.CurrentChapter.Tail
import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackTriple
import ru.telvolin.feature_smart_player_impl.feature.main.store.NextVodDetailsShowedState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerAction
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCommand
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.ChangePlayState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.HandleAdEnded
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.HandleClickOnNextSeriesBtn
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.HandleMediaFinished
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.HandleNextVod
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.HandlePrerollEnded
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.InternetCheck
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.IviSplashEvent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.ManageMovieStorySettingsFocusIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.ManageSettingsFocusIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip.HandleMovieStoriesTooltip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip.SetInSettingHideToolTip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.MovieStoriesTooltip.StartTimerForHideMovieStoriesTooltip
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.OnPlayerErrorOccurred
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.OnTimelineStateChanged
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.OpenSimilarVod
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.PlayVod
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.SetAvailableAudioTracks
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.SetAvailableSubtitles
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.SetSelectedAudioTrack
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.SetSelectedSubtitle
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.SwitchHeartBeatType
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.SwitchMovieStoryMode
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerRow
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.AutoPlayConfigActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.PlayerActionExecutorFactory
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SmokingViewConfigActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.SubscribeToSplashHiddenActionExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.IviSplashIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.OpenSimilarVodIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayVodIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayerIntentExecutorFactory
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.AnalyticsIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.AddAnnounceEpisodeIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.IviSeriesAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.SeriesAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.ShowNextVodDetailsIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay.SimilarAutoPlayIntentExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView.PlaylistType
import ru.telvolin.feature_smart_player_impl.utils.filterRussianSubtitlesForAmediateka
import ru.telvolin.feature_smart_player_impl.utils.getCurrentTrack
import ru.telvolin.feature_smart_player_impl.utils.isProviderAmediateka
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.containsPosition
import ru.telvolin.mtstv.huawei.api.data.entity.base.isHeadChapter
import ru.telvolin.mtstv.huawei.api.data.entity.base.isTailChapter
import ru.telvolin.mtstv.inject
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.model.AdType

/**
 * MVIKotlin executor for the player store: intents and actions come in, PlayerMsg values go to the
 * reducer and PlayerLabel values go out to the view. Its scope runs on Dispatchers.Main with a
 * SupervisorJob, so a failing child coroutine started by one sub-executor does not cancel
 * coroutines started by the others.
 */
internal class PlayerExecutor(
    private val actionExecutorFactory: PlayerActionExecutorFactory,
    private val intentExecutorFactory: PlayerIntentExecutorFactory,
    private val progressStateAccessor: ProgressStateAccessor,
    private val playerExperimentProvider: PlayerExperimentProvider
) : CoroutineExecutor<PlayerIntent, PlayerAction, PlayerState, PlayerMsg, PlayerLabel>(
    Dispatchers.Main + SupervisorJob()
) {
    /**
     * Built lazily on first access, after construction has finished, so executeIntent (declared
     * further down) is already initialised when this initializer reads it.
     */
    private val initializeActionExecutor by lazy { actionExecutorFactory.createInitializeActionExecutor(handleIntent = executeIntent) }
    /**
     * Gets dispatch only, so the results of the autoplay config fetch can reach state solely as
     * reducer messages.
     */
    private val autoPlayConfigActionExecutor by inject<AutoPlayConfigActionExecutor> {
        actionExecutorFactory.createAutoPlayConfigActionExecutor(
            dispatcher = ::dispatch
        )
    }
    private val fetchNextBtnTimeoutActionExecutor by lazy { actionExecutorFactory.createFetchNextBtnTimeoutActionExecutor(dispatch = ::dispatch) }
    /**
     * Receives the executor scope for its subscription, plus both dispatch and publish; the state
     * getter is passed per call in executeAction rather than here.
     */
    private val internetCheckerActionExecutor by lazy { actionExecutorFactory.createSubscribeToInternetCheckerActionExecutor(scope, ::dispatch, ::publish) }
    private val fetchSmokingViewConfigActionExecutor by inject<SmokingViewConfigActionExecutor> {
        actionExecutorFactory.createSmokingViewConfigActionExecutor(
            dispatcher = ::dispatch
        )
    }
    private val subscribeToSplashHiddenActionExecutor by inject<SubscribeToSplashHiddenActionExecutor> {
        actionExecutorFactory.createSubscribeToSplashHiddenActionExecutor(
            scope = scope,
            dispatcher = ::dispatch,
            publish = ::publish
        )
    }
    /**
     * Takes dispatch, publish and scope positionally, in that order, unlike the named arguments
     * used elsewhere.
     */
    private val initializeAdditionalInfoActionExecutor by lazy { actionExecutorFactory.createInitializeAdditionalInfoActionExecutor(::dispatch, ::publish, scope) }
    /**
     * Can re-enter executeIntent, so a play-state change may trigger other intents, such as
     * analytics, through the normal routing.
     */
    private val changePlayStateIntentExecutor by lazy { intentExecutorFactory.createChangePlayStateIntentExecutor(::dispatch, ::publish, handleIntent = executeIntent) }
    private val setAvailableSubtitlesIntentExecutor by lazy {
        intentExecutorFactory.createSetAvailableSubtitlesIntentExecutor(
            dispatcher = ::dispatch
        )
    }
    private val setAvailableAudioTracksIntentExecutor by lazy { intentExecutorFactory.createSetAvailableAudioTracksIntentExecutor(dispatcher = ::dispatch) }
    private val manageSettingsFocusIntentExecutor by lazy { intentExecutorFactory.createManageSettingsFocusIntentExecutor(::dispatch) }

    /**
     * Lambda wrapper around the overridden executeIntent, handed to sub-executors so that intents
     * they raise are routed by this executor exactly like intents from the view, including the
     * recursion in the next-series and watch-titles branches.
     */
    private val executeIntent: (PlayerIntent) -> Unit = { executeIntent(it) }

    /**
     * Handles both fresh PlayVod intents and retries; it can dispatch messages, publish labels and
     * feed intents back through executeIntent.
     */
    private val playVodIntentExecutor by inject<PlayVodIntentExecutor> {
        intentExecutorFactory.createPlayVodIntentExecutor(
            scope = scope,
            labelPublisher = ::publish,
            dispatch = ::dispatch,
            dispatchIntent = executeIntent,
        )
    }

    /**
     * Series autoplay for platform content; handleMediaFinished passes it the current audio
     * language so the next episode can keep it.
     */
    private val seriesAutoPlayIntentExecutor by inject<SeriesAutoPlayIntentExecutor> {
        intentExecutorFactory.createSeriesAutoPlayIntentExecutor(
            scope = scope,
            dispatcher = ::dispatch,
            publisher = ::publish,
            handleIntent = executeIntent
        )
    }
    /**
     * Ivi counterpart of the series autoplay executor; it gets no scope and no intent callback,
     * only dispatch and publish.
     */
    private val iviSeriesAutoPlayIntentExecutor by inject<IviSeriesAutoPlayIntentExecutor> {
        intentExecutorFactory.createIviSeriesAutoPlayIntentExecutor(
            dispatcher = ::dispatch,
            publisher = ::publish
        )
    }
    private val similarAutoPlayIntentExecutor by inject<SimilarAutoPlayIntentExecutor> {
        intentExecutorFactory.createSimilarAutoPlayIntentExecutor(
            scope = scope,
            dispatcher = ::dispatch,
            labelPublisher = ::publish,
        )
    }

    /**
     * Shared by the timeline branch (second argument true) and handleMediaFinished (false) to show
     * details of the next video from a similar-movies playlist.
     */
    private val showNextVodDetailsIntentExecutor by inject<ShowNextVodDetailsIntentExecutor> {
        intentExecutorFactory.createShowNextVodDetailsIntentExecutor(
            scope = scope,
            dispatcher = ::dispatch,
            publisher = ::publish
        )
    }
    private val addAnnounceEpisodeIntentExecutor by inject<AddAnnounceEpisodeIntentExecutor> {
        intentExecutorFactory.createAddAnnounceEpisodeIntentExecutor(
            scope = scope,
            dispatcher = ::dispatch,
            labelPublisher = ::publish
        )
    }

    /**
     * Receives publish and the intent callback but no dispatch, so it can only affect state by
     * emitting further intents.
     */
    private val openSimilarVodIntentExecutor by inject<OpenSimilarVodIntentExecutor> {
        intentExecutorFactory.createOpenSimilarVodIntentExecutor(
            scope = scope,
            handleIntent = executeIntent,
            publisher = ::publish
        )
    }
    private val analyticsIntentExecutor by inject<AnalyticsIntentExecutor> {
        intentExecutorFactory.createAnalyticsIntentExecutor(scope = scope)
    }
    private val iviSplashIntentExecutor by inject<IviSplashIntentExecutor> {
        intentExecutorFactory.createIviSplashIntentExecutor(
            scope = scope,
            dispatch = ::dispatch,
            publish = ::publish
        )
    }
    private val manageMovieStorySettingsFocusIntentExecutor by lazy {
        intentExecutorFactory.createManageMovieStorySettingsFocusIntentExecutor(::dispatch)
    }
    /**
     * The only sub-executor created without any callback; its inputs come entirely from the
     * arguments given in the CreateBookmark branch.
     */
    private val createBookMarkIntentExecutor by lazy { intentExecutorFactory.createCreateBookmarkIntentExecutor() }
    private val handleClickOnTopMenuExecutor by lazy {
        intentExecutorFactory.createHandleClickOnTopMenuExecutor(
            labelPublisher = ::publish,
            handleIntent = executeIntent,
            dispatch = ::dispatch
        )
    }
    private val handleClickOnSelectedSettingExecutor by lazy {
        intentExecutorFactory.createHandleClickOnSelectedSettingIntentExecutor(
            dispatch = ::dispatch,
            publish = ::publish,
            handleIntent = executeIntent
        )
    }
    private val changeMovieStoryTypeIntentExecutor by lazy {
        intentExecutorFactory.createChangeMovieStoryTypeIntentExecutor(
            scope = scope,
            dispatch = ::dispatch,
            publish = ::publish,
            handleIntent = executeIntent
        )
    }
    private val handleMovieStoriesTooltipIntentExecutor by lazy {
        intentExecutorFactory.createHandleMovieStoriesTooltipIntentExecutor(
            scope = scope,
            dispatch = ::dispatch
        )
    }
    /**
     * Invoked with the chapters control state when an OK-style click lands on the credits controls
     * row.
     */
    private val handleCreditsControlClickExecutor by lazy {
        intentExecutorFactory.createHandleClickOnCreditsControl(
            dispatch = ::dispatch,
            handleIntent = executeIntent,
            publish = ::publish
        )
    }

    /**
     * Gets the intent callback, so a player error can lead to follow-up intents.
     */
    private val playerErrorIntentExecutor by lazy {
        intentExecutorFactory.createPlayerErrorIntentExecutor(
            intentHandler = executeIntent,
            labelPublisher = ::publish,
            scope = scope,
        )
    }

    private val internetCheckIntentExecutor by lazy {
        intentExecutorFactory.createInternetCheckIntentExecutor(
            scope = scope,
            dispatch = ::dispatch
        )
    }

    /**
     * Receives only the scope; it is given the core state when HandleReportVodFinish arrives.
     */
    private val reportVodFinishedIntentExecutor by lazy {
        intentExecutorFactory.createReportVodFinishedIntentExecutor(scope)
    }

    private val switchHeartBeatTypeIntentExecutor by lazy {
        intentExecutorFactory.createSwitchHeartBeatTypeIntentExecutor()
    }

    /**
     * Starts work for bootstrap actions. Actions not listed here are ignored by the else branch.
     */
    override fun executeAction(action: PlayerAction) {
        // A function reference rather than a snapshot, so long-lived subscribers can read the
        // latest state each time they need it.
        val getState: () -> PlayerState = ::state
        when (action) {
            is PlayerAction.Initialize -> {
                initializeActionExecutor(action)
            }
            is PlayerAction.FetchAutoPlayConfig -> {
                autoPlayConfigActionExecutor(action)
            }
            is PlayerAction.FetchNextBtnTimeout -> {
                fetchNextBtnTimeoutActionExecutor(action)
            }
            is PlayerAction.SubscribeToInternetChecker -> {
                internetCheckerActionExecutor(action, getState)
            }
            is PlayerAction.FetchSplashConfig -> {
                fetchSmokingViewConfigActionExecutor(action)
            }
            is PlayerAction.SubscribeToSplashHidden -> {
                // Only the state getter is passed; the action itself carries nothing this executor
                // needs.
                subscribeToSplashHiddenActionExecutor(getState)
            }
            is PlayerAction.InitializeAdditionalInfo -> {
                initializeAdditionalInfoActionExecutor(action)
            }
            else -> Unit
        }
    }

    /**
     * Central intent router. A when runs the first branch that matches, so specific subtypes must
     * stay above broader ones. The clearest case is HandleHideMovieStoriesTooltip, which must come
     * before the generic PlayerCommand branch.
     */
    override fun executeIntent(intent: PlayerIntent) {
        // Used in place of a captured state, so each branch reads the state as it is at that
        // moment, including after its own earlier dispatches.
        val getState: () -> PlayerState = ::state
        // Holds the progress accessor; invoking it as watchingVodRef() gives the current watching
        // progress for bookmark and movie-story handling.
        val watchingVodRef = progressStateAccessor

        // Sends the hide request to the tooltip executor only when the tooltip is visible, so a
        // hide command never starts tooltip work needlessly.
        fun cleanTooltip(state: PlayerState) {
            if (state.topMenuState.movieStoriesTooltipVisible) {
                handleMovieStoriesTooltipIntentExecutor(SetInSettingHideToolTip)
            }
        }

        when (intent) {
            is PlayVod -> {
                // The intent is stored through the reducer before playback starts, so state
                // already reflects the request when the play executor runs.
                dispatch(PlayerMsg.SavePlayVod(intent))
                playVodIntentExecutor(intent)
            }
            // Replays the last requested vod, if any
            PlayerIntent.RetryPlayVod -> {
                // When no retry intent is stored in state, the elvis return leaves executeIntent
                // and nothing happens.
                playVodIntentExecutor(getState().intentForRetry ?: return)
            }
            is PlayerCommand.HandleHideMovieStoriesTooltip -> {
                cleanTooltip(getState())
                // PlayerCommand values are dispatched unchanged, which requires PlayerCommand to
                // also be a PlayerMsg; here the tooltip is cleared first, then the command reaches
                // the reducer.
                dispatch(intent)
            }
            is PlayerCommand -> {
                dispatch(intent)
            }
            is ChangePlayState -> changePlayStateIntentExecutor(intent, getState())
            // With the top menu focused, the view is told to refocus it; otherwise the shown
            // next-vod details are removed from state.
            PlayerIntent.HandleAdEnd -> {
                if (getState().currentFocusedRow == PlayerRow.TOP_MENU) {
                    publish(PlayerLabel.TopMenuFocused)
                } else {
                    dispatch(PlayerMsg.RemoveShowedVodDetails)
                }
            }
            // Mirrors HandleAdEnd: the timeline bar keeps focus through a label, otherwise the ad
            // skip button is removed from state.
            PlayerIntent.HandleAdSkip -> {
                if (getState().currentFocusedRow == PlayerRow.TIMELINE_BAR) {
                    publish(PlayerLabel.TimelineBarFocused)
                } else {
                    dispatch(PlayerMsg.RemoveShowedAdSkipButton)
                }
            }
            // One click routes by the focused row: credits controls, play/pause toggle on the
            // timeline bar, or the selected top-menu button. Clicks on other rows do nothing.
            PlayerIntent.HandleClickOnControls -> {
                val currentState = getState()
                when (currentState.currentFocusedRow) {
                    PlayerRow.CREDITS_CONTROLS -> {
                        handleCreditsControlClickExecutor.invoke(currentState.chaptersControlState)
                    }
                    PlayerRow.TIMELINE_BAR -> {
                        changePlayStateIntentExecutor.invoke(ChangePlayState.TogglePlay, currentState)
                    }
                    PlayerRow.TOP_MENU -> {
                        handleClickOnTopMenuExecutor.invoke(currentState.topMenuState.currentSelectedButton)
                    }
                    else -> Unit
                }
            }
            is SetAvailableSubtitles -> setAvailableSubtitlesIntentExecutor.invoke(getState(), intent)
            is SetSelectedSubtitle -> {
                val currentState = getState()
                // selectTrack returns null when the requested subtitle is not in the list, so no
                // update is dispatched in that case.
                currentState.subtitlesTracks.selectTrack(intent.selectedSubtitles)
                    ?.also { subtitlesTracks -> dispatch(PlayerMsg.OnSubsUpdated(subtitlesTracks)) }
            }
            // Inside the top menu, left and right move between next-vod items in state; anywhere
            // else the movement is left to the view as a label.
            PlayerIntent.HandleMoveLeft -> {
                if (getState().topMenuState.focused) {
                    dispatch(PlayerMsg.MoveLeftNextVod)
                } else {
                    publish(PlayerLabel.MoveLeft)
                }
            }
            PlayerIntent.HandleMoveRight -> {
                if (getState().topMenuState.focused) {
                    dispatch(PlayerMsg.MoveRightNextVod)
                } else {
                    publish(PlayerLabel.MoveRight)
                }
            }
            PlayerIntent.HandleOk -> {
                val currentState = getState()
                handleClickOnSelectedSettingExecutor(currentState)
            }
            is SetAvailableAudioTracks -> {
                setAvailableAudioTracksIntentExecutor(getState(), intent)
            }
            is SetSelectedAudioTrack -> {
                val currentState = getState()
                // Same pattern as subtitles: only a known track causes an OnAudioTracksUpdated
                // message.
                currentState.audioTracks.selectTrack(intent.selectedAudioTrack)
                    ?.also { dispatch(PlayerMsg.OnAudioTracksUpdated(it)) }

                // With the experiment enabled for this provider, picking an audio track also
                // resets the subtitle list. The filter starts from the subtitles in currentState,
                // read before the audio dispatch, and takes the newly picked track straight from
                // the intent.
                if (playerExperimentProvider.isAmediatekaForceRuSubtitlesEnabled() &&
                    currentState.isProviderAmediateka()
                ) {
                    val subtitles = currentState.subtitlesTracks.filterRussianSubtitlesForAmediateka(
                        intent.selectedAudioTrack
                    )
                    dispatch(PlayerMsg.OnSubsUpdated(subtitles))
                }
            }
            is ManageSettingsFocusIntent -> {
                manageSettingsFocusIntentExecutor(intent, getState())
            }
            // Vertical moves are forwarded only while the top menu is not focused; inside the menu
            // they are ignored.
            PlayerIntent.HandleMoveDown,
            PlayerIntent.HandleMoveUp -> {
                if (!getState().topMenuState.focused) {
                    publish(PlayerLabel.MoveVertical)
                }
            }
            // Reads the state twice (core and chapters), plus the current watching progress from
            // the accessor.
            PlayerIntent.CreateBookmark -> createBookMarkIntentExecutor.invoke(
                coreState = getState().coreState,
                progressState = watchingVodRef(),
                chaptersControlState = getState().chaptersControlState
            )
            is ManageMovieStorySettingsFocusIntent -> {
                manageMovieStorySettingsFocusIntentExecutor.invoke(
                    intent,
                    getState().movieStorySettings
                )
            }
            is SwitchMovieStoryMode -> {
                changeMovieStoryTypeIntentExecutor(getState(), watchingVodRef(), intent)
            }
            is HandleMediaFinished -> handleMediaFinished(getState(), true)
            PlayerIntent.HandleNextBtnClick -> handleMediaFinished(getState(), false)
            PlayerIntent.OpenNextFilm -> {
                handlePlayNextVod(getState(), false)
            }
            is HandleNextVod -> {
                handlePlayNextVod(getState(), intent.isAuto)
            }
            is OpenSimilarVod -> openSimilarVodIntentExecutor(intent)
            is HandleMovieStoriesTooltip -> handleMovieStoriesTooltipIntentExecutor(intent)
            is HandleClickOnNextSeriesBtn -> {
                // Handled like a manual next-button press, then the click is reported as
                // NEXT_SERIES through the AnalyticsIntent branch, with the autoplay flag taken
                // from the intent.
                handleMediaFinished(getState(), false)
                executeIntent(AnalyticsIntent.ButtonClick(PlayerButton.NEXT_SERIES, isAutoPlay = intent.isAuto))
            }
            PlayerIntent.HandleWatchTitles -> {
                // Exits through a label and then logs the WATCH_TITLES click via a recursive
                // intent.
                publish(PlayerLabel.ExitWithWatchAnotherEvent)
                executeIntent(AnalyticsIntent.ButtonClick(PlayerButton.WATCH_TITLES))
            }
            PlayerIntent.HandleCheckModuleAnnouncement -> addAnnounceEpisodeIntentExecutor(getState().coreState)
            // Clicking the tooltip starts its hide timer, but only while it is visible.
            PlayerIntent.HandleMovieStoriesTooltipClick -> {
                if (getState().topMenuState.movieStoriesTooltipVisible) {
                    handleMovieStoriesTooltipIntentExecutor.invoke(StartTimerForHideMovieStoriesTooltip)
                }
            }
            is OnTimelineStateChanged -> {
                val currentState = getState()
                // Timeline ticks are ignored during a seek, so chapter and focus data are not
                // recomputed from intermediate positions.
                if (currentState.seekInProgress) return

                // Only platform content carries chapters here; for any other core state the list
                // is empty and the chapter ends up Absent.
                val coreState = currentState.coreState as? PlayerCoreState.Initialized.Platform
                val chapters = coreState?.chapters.orEmpty()

                val state = currentState.chaptersControlState

                // The position is truncated to whole seconds before matching, e.g. 125_900 ms
                // becomes 125 s, and the first chapter containing 125 s wins.
                val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(intent.currentPositionMs)
                val chapter = chapters.firstOrNull { it.containsPosition(positionSeconds) }
                // Only head and tail chapters are tracked; a matching chapter of any other kind is
                // treated as no chapter.
                val newCurrentChapter: CurrentChapter = when {
                    chapter == null -> Absent
                    chapter.isHeadChapter() -> Head(chapter)
                    chapter.isTailChapter() -> Tail(chapter)
                    else -> Absent
                }

                // An episode list takes priority: series content gets SERIES even if a
                // similar-movies playlist is also present, MOVIES needs only the playlist, and
                // with neither the type is null.
                val playlistType = coreState?.seriesInfo?.episodeList?.let {
                    PlaylistType.SERIES
                } ?: coreState?.similarMoviesPlaylist?.let {
                    PlaylistType.MOVIES
                }

                // Example: moving from Absent into a Head chapter sets chapterChanged, which
                // resets next-vod details to NotShowed and sets focus to the initial button for
                // Head. A later tick in the same chapter keeps the current focus.
                val chapterChanged = newCurrentChapter != state.currentChapter
                val autoPlayState = currentState.autoPlayState.let {
                    if (chapterChanged) it.copy(vodDetailsShowedState = NextVodDetailsShowedState.NotShowed) else it
                }
                val focusedButton = if (chapterChanged) {
                    ChaptersControlState.getInitialFocusedButton(newCurrentChapter)
                } else {
                    state.currentFocusedBtn
                }
                val isTailChapter = newCurrentChapter is Tail
                // Next-vod details are shown automatically only in a tail chapter of content with
                // a similar-movies playlist. The shown check reads autoPlayState as stored before
                // this tick, not the reset copy built above.
                val hasNextPlaylistVideo = isTailChapter && coreState?.similarMoviesPlaylist != null
                if (hasNextPlaylistVideo && currentState.autoPlayState.vodDetailsShowedState is NextVodDetailsShowedState.NotShowed) {
                    showNextVodDetailsIntentExecutor(
                        coreState.similarMoviesPlaylist,
                        true
                    )
                }
                dispatch(
                    PlayerMsg.SaveTimelineUpdatedData(
                        currentChapter = newCurrentChapter,
                        currentFocusedBtn = focusedButton,
                        forceHideSkipCreditsBtn = state.forceHideSkipCreditsBtn && newCurrentChapter is Head,
                        isPlayNextVisible = playlistType != null && isTailChapter,
                        playlistType = playlistType,
                        similarAutoPlayState = autoPlayState,
                        focusChaptersPanel = chapterChanged && newCurrentChapter !is Absent,
                        hasPostroll = intent.adGroups.any {
                            // A postroll counts as pending while any postroll group is not
                            // completed; handleMediaFinished then does nothing until it finishes.
                            it.adType is AdType.Postroll && !it.isCompleted
                        }
                    )
                )
            }
            is AnalyticsIntent -> {
                // Analytics get the full state and the current progress.
                analyticsIntentExecutor.invoke(
                    intent,
                    getState(),
                    progressStateAccessor.invoke()
                )
            }
            is OnPlayerErrorOccurred -> playerErrorIntentExecutor(intent)
            is InternetCheck -> internetCheckIntentExecutor.invoke(intent)
            PlayerIntent.HandleReportVodFinish -> reportVodFinishedIntentExecutor.invoke(getState().coreState)
            is SwitchHeartBeatType -> switchHeartBeatTypeIntentExecutor.invoke(intent)
            // Order is Reset, then Switch, then the label, so the view reacts to the codec switch
            // only after both messages have reached the reducer.
            PlayerIntent.SwitchAudioCodec -> {
                dispatch(PlayerMsg.Reset)
                dispatch(PlayerMsg.Switch)
                publish(PlayerLabel.SwitchAudioCodec)
            }
            PlayerIntent.HandleAdStarted -> dispatch(PlayerMsg.OnAdStarted)
            is HandleAdEnded -> {
                // Captured before OnAdEnded is dispatched, so the checks below see the state as it
                // was during the ad.
                val currentState = getState()

                dispatch(PlayerMsg.OnAdEnded)
                if (currentState.topMenuState.movieStoriesTooltipVisible) {
                    // A tooltip that was visible during the ad gets its hide timer started again.
                    handleMovieStoriesTooltipIntentExecutor(StartTimerForHideMovieStoriesTooltip)
                }

                publish(PlayerLabel.PlayAfterAd)

                // The ad is recorded only when a smoking view is configured.
                if (currentState.smokingViewState != null) {
                    dispatch(PlayerMsg.AdHappened)
                }
            }
            is HandlePrerollEnded -> {
                val state = getState().smokingViewState
                // Playback resumes after the smoking view only when one exists and is in smoke
                // mode.
                if (state != null && state.isSmoke()) {
                    publish(PlayerLabel.PlayAfterSmoking)
                }
            }
            is IviSplashEvent -> iviSplashIntentExecutor.invoke(
                intent,
                getState()
            )
            PlayerIntent.HandleSmokingShow -> {
                val state = getState().smokingViewState
                // On show, playback resumes right away only if the smoking view is also enabled
                // without an ad; HandlePrerollEnded covers the case after a preroll.
                if (state != null && state.isSmoke() && state.isEnabledWithoutAd) {
                    publish(PlayerLabel.PlayAfterSmoking)
                }
            }
            is SetInSettingHideToolTip -> {}
            is StartTimerForHideMovieStoriesTooltip -> {}
            else -> Unit
        }
    }

    /**
     * Decides what follows the current video. The core state must already be Initialized,
     * otherwise the cast throws. Series playlists go to the provider's autoplay executor,
     * similar-movies playlists show next-vod details, and when neither exists the view is told to
     * finish playback.
     */
    fun handleMediaFinished(state: PlayerState, isAuto: Boolean) {
        // Nothing happens while a postroll is pending, so ending the main video cannot skip its
        // postroll.
        if (state.hasPostroll) return
        // isAuto true (media finished) maps to AUTO_PREV; false (next button or next-series click)
        // maps to NEXT_BUTTON.
        val cause = if (isAuto) PlaybackStartCause.AUTO_PREV else PlaybackStartCause.NEXT_BUTTON
        when (val coreState = state.coreState as PlayerCoreState.Initialized) {
            is PlayerCoreState.Initialized.Ivi -> {
                // The episode list is preferred over the similar-movies playlist; the when then
                // picks a branch by the runtime type of whichever is present.
                when (val similarList = coreState.seriesInfo?.episodeList ?: coreState.similarMoviesPlaylist) {
                    is SeriesPlayList -> {
                        // The early return skips FinishPlayback, because the autoplay executor
                        // decides what plays next.
                        iviSeriesAutoPlayIntentExecutor.invoke(coreState, cause)
                        return
                    }
                    is SimilarMoviesPlaylist -> {
                        showNextVodDetailsIntentExecutor.invoke(similarList, false)
                        return
                    }
                    else -> Unit
                }
            }
            is PlayerCoreState.Initialized.Platform -> {
                when (val similarList = coreState.seriesInfo?.episodeList ?: coreState.similarMoviesPlaylist) {
                    is SeriesPlayList -> {
                        // Platform series autoplay also receives the language of the currently
                        // selected audio track, which may be null when no track is selected.
                        seriesAutoPlayIntentExecutor.invoke(
                            coreState,
                            state.audioTracks.getCurrentTrack()?.langCode,
                            cause
                        )
                        return
                    }
                    is SimilarMoviesPlaylist -> {
                        showNextVodDetailsIntentExecutor.invoke(similarList, false)
                        return
                    }
                    else -> Unit
                }
            }
            else -> return
        }
        publish(PlayerLabel.FinishPlayback)
    }

    /**
     * Starts the next video from the similar-movies playlist for both providers. When there is no
     * playlist the elvis return ends the call silently, and a non-Initialized core state makes the
     * cast throw.
     */
    fun handlePlayNextVod(state: PlayerState, isAuto: Boolean) {
        when (val coreState = state.coreState as PlayerCoreState.Initialized) {
            is PlayerCoreState.Initialized.Ivi -> {
                similarAutoPlayIntentExecutor.invoke(
                    state,
                    coreState.similarMoviesPlaylist ?: return,
                    state.audioTracks.firstOrNull()?.first?.langCode.orEmpty(),
                    isAuto
                )
            }
            is PlayerCoreState.Initialized.Platform -> {
                similarAutoPlayIntentExecutor.invoke(
                    state,
                    coreState.similarMoviesPlaylist ?: return,
                    state.audioTracks.firstOrNull()?.first?.langCode.orEmpty(),
                    isAuto
                )
            }
            else -> Unit
        }
    }

    internal companion object {

        /**
         * Builds a new track list in which only entries matching track are marked selected.
         * Example: given [A(selected), B, C] and track B, it returns [A off, B on, C off]. For a
         * track not in the list it returns null, and callers then skip their update. Entries equal
         * to the track are all marked selected, and the list itself is not modified.
         */
        fun List<MediaLanguageTrackTriple>.selectTrack(
            track: MediaLanguageTrack
        ): List<MediaLanguageTrackTriple>? {
            return firstOrNull { it.first == track }?.let { selectedTrack ->
                map {
                    it.copy(
                        second = if (it.first == selectedTrack.first) {
                            it.second.copy(selected = true)
                        } else {
                            it.second.copy(selected = false)
                        }
                    )
                }
            }
        }
    }
}
