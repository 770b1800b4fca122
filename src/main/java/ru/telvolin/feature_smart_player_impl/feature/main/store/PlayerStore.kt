/*
 * Defines the player store's contract types. PlayerIntent comes in from the view, PlayerMsg goes
 * from the executors to the reducer, and PlayerState is the result the view renders. The nested
 * states cover tracks, the top menu, autoplay and the smoking warning. PlayerCommand is both a
 * PlayerIntent and a PlayerMsg, so one object can arrive as an intent and be dispatched unchanged.
 * Computed properties such as the focused row, the next top-menu button and additional-info
 * availability are derived from stored fields on each read, so they never go stale after a copy.
 * Pauses are split by cause so that later events can tell which pause to undo.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.analytics.feature.player.ActorsRecognitionStatus
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.CardAnalyticsConfig
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.model.AdGroup
import ru.drateza.ivi_player_client.IviPlayableMedia
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity

/** A track of the settings menu with its focus/selection and its display options. */
typealias MediaLanguageTrackTriple = Triple<MediaLanguageTrack, MediaLanguageTrackState, MediaLanguageTrackOptions>

/**
 * These are per-track UI flags, and all default to false. A newly built track state is neither
 * focused, selected, loading nor failed.
 */
data class MediaLanguageTrackState(
    val focused: Boolean = false,
    val selected: Boolean = false,
    val isLoading: Boolean = false,
    val isWithLoadingFailed: Boolean = false,
)

/**
 * Playing, or one of three pause causes. The cause matters in two places. The connection watcher
 * skips pausing on a lost connection when the pause is Common, and it resumes on reconnect only
 * from ByNoConnectionError. The play/pause toggle treats every Paused case as paused and plays.
 */
sealed interface PlayingState {
    data object Playing : PlayingState

    // Checking is Paused matches all three causes. Compare with the concrete object when the cause
    // matters.
    sealed interface Paused : PlayingState {
        /** Paused by the user. */
        data object Common : Paused

        /** Paused by the player itself (loading, switching content). */
        data object Technical : Paused

        /** Paused because the connection was lost; resumes when it comes back. */
        data object ByNoConnectionError : Paused
    }
}

/** Buttons of the player's top menu, in display order. */
enum class TopMenuButton {
    /**
     * Left/right navigation follows the order of TopMenuState.visibleButtons, not this declaration
     * order.
     */
    SETTINGS,
    SHARE,
}

/**
 * Starts hidden, with only SETTINGS visible and selected. With [SETTINGS, SHARE] and SETTINGS
 * selected, nextRight is SHARE and nextLeft stays SETTINGS. If the selected button is missing from
 * visibleButtons, indexOf returns -1: nextRight then yields the first visible button and nextLeft
 * stays on the current one.
 */
data class TopMenuState(
    val isVisible: Boolean = false,
    val currentSelectedButton: TopMenuButton = TopMenuButton.SETTINGS,
    val visibleButtons: List<TopMenuButton> = listOf(TopMenuButton.SETTINGS),
    val showMovieStoriesBulb: Boolean = false,
    val showMovieTooltip: Boolean = false,
) {
    /** The top menu holds focus while it is shown. */
    val focused: Boolean get() = isVisible

    /**
     * This is a plain alias of showMovieTooltip. It adds no condition, such as whether the menu
     * itself is visible.
     */
    val movieStoriesTooltipVisible: Boolean get() = showMovieTooltip

    /** The button right of the selected one, or the selected one at the end of the row. */
    val nextRight: TopMenuButton
        get() = visibleButtons.getOrNull(visibleButtons.indexOf(currentSelectedButton) + 1) ?: currentSelectedButton

    /** The button left of the selected one, or the selected one at the start of the row. */
    val nextLeft: TopMenuButton
        get() = visibleButtons.getOrNull(visibleButtons.indexOf(currentSelectedButton) - 1) ?: currentSelectedButton
}

/**
 * Autoplay of the next similar title: how many titles were played in a row, the countdown before
 * switching (ms, null while autoplay is off) and the limit of titles in a row.
 */
data class AutoPlayState(
    val autoPlayCounter: Int = 0,
    val autoPlayDelayValue: Int? = null,
    val autoPlayMax: Int = 3,
    val vodDetailsShowedState: NextVodDetailsShowedState = NextVodDetailsShowedState.NotShowed,
) {
    /**
     * Alias of autoPlayCounter. Nothing in this type compares it with autoPlayMax.
     */
    val autoPlayedCount: Int get() = autoPlayCounter

    /**
     * Nullable alias of autoPlayDelayValue, so readers must handle null before starting a
     * countdown.
     */
    val switchDelay: Int? get() = autoPlayDelayValue
}

/** The smoking warning shown over the picture, configured remotely. */
data class SmokingViewState(
    val isEnabled: Boolean,
    val showDuration: Long,
    val text: String,
    val isEnabledWithoutAd: Boolean = false,
    val shiftState: ShiftState = ShiftState.Idle,
    val adHappened: Boolean = false,
) {
    /**
     * Same as isEnabled. It ignores isEnabledWithoutAd and adHappened, so it does not tell whether
     * the warning should show right now.
     */
    fun isSmoke(): Boolean = isEnabled

    /** How long the warning stays on screen, ms. */
    val duration: Long get() = showDuration

    /** Where the warning sits: in place, above the controls or above the movie-stories tooltip. */
    enum class ShiftState {
        Idle,
        CONTROLS,
        TOOLTIP,
    }
}

/**
 * The store's whole state. It starts uninitialized, technically paused and loading, with no tracks
 * and a hidden top menu. Each new value is a copy, and the computed properties below are
 * recomputed from that copy on every read.
 */
internal data class PlayerState(
    val coreState: PlayerCoreState = PlayerCoreState.Uninitialized,
    val playingState: PlayingState = PlayingState.Paused.Technical,
    val isLoading: Boolean = true,
    val isBuffering: Boolean = false,
    val autoPlayState: AutoPlayState = AutoPlayState(),
    val analyticsState: AnalyticsState = AnalyticsState(),
    val smokingViewState: SmokingViewState? = null,
    val movieStorySettings: MovieStoriesSettings? = null,
    val chaptersControlState: ChaptersControlState = ChaptersControlState(),
    val topMenuState: TopMenuState = TopMenuState(),
    val subtitlesTracks: List<MediaLanguageTrackTriple> = emptyList(),
    val audioTracks: List<MediaLanguageTrackTriple> = emptyList(),
    val hasPostroll: Boolean = false,
    val isSplashHidden: Boolean = true,
    val currentVideoQuality: MediaVideoTrack? = null,
    val scrollWithDpadTimeline: Boolean = false,
    val mainControlsVisible: Boolean = false,
    val isAdPlaying: Boolean = false,
    val isNeedRetry: Boolean = false,
    val isIviSplashVisible: Boolean = false,
    val savedPlayVod: PlayerIntent.PlayVod? = null,
    val seekInProgress: Boolean = false,
) {
    /** Actor frames and similar titles need platform content and no ad on screen. */
    val isAdditionalInfoEnabled: Boolean
        get() = coreState is PlayerCoreState.Initialized.Platform && !isAdPlaying

    /** The last PlayVod, replayed by RetryPlayVod. */
    val intentForRetry: PlayerIntent.PlayVod? get() = savedPlayVod

    /** An ad plays over the content. */
    val isAdInProgress: Boolean get() = isAdPlaying

    /** The settings row (top menu) is open over the picture. */
    val settingsPanelVisible: Boolean get() = topMenuState.isVisible

    /** The row of the controls that holds focus: the top menu, the credits buttons or the timeline. */
    val currentFocusedRow: PlayerRow
        get() = when {
            // Order matters here. An open top menu wins over focused chapter buttons, so when both
            // are true the row is TOP_MENU. When neither is true, focus falls to the timeline.
            topMenuState.isVisible -> PlayerRow.TOP_MENU
            chaptersControlState.focused -> PlayerRow.CREDITS_CONTROLS
            else -> PlayerRow.TIMELINE_BAR
        }
}

sealed interface PlayerIntent {
    /**
     * Starts playback of startParams. The playlist and series info default to null for a single
     * title. SavePlayVod messages carry such an intent so that it can later be replayed.
     */
    data class PlayVod(
        val startParams: VodPlayerStartParams,
        val similarMoviesPlaylist: SimilarMoviesPlaylist? = null,
        val seriesInfo: SeriesInfo? = null,
    ) : PlayerIntent

    /**
     * Carries no data of its own and depends on PlayerState.intentForRetry. That property is null
     * until a PlayVod has been saved.
     */
    data object RetryPlayVod : PlayerIntent
    data object AdUrlMissing : PlayerIntent
    data object EpisodeStarted : PlayerIntent
    /**
     * ChangePlayStateIntentExecutor sends this back after each pause.
     */
    data object CreateBookmark : PlayerIntent
    data object HandleAdStarted : PlayerIntent
    data object HandleAdEnd : PlayerIntent
    data object HandleAdSkip : PlayerIntent
    data object HandleAdEnded : PlayerIntent
    data object HandlePrerollEnded : PlayerIntent
    data object HandleSmokingShow : PlayerIntent
    data object HandleCheckModuleAnnouncement : PlayerIntent
    data object HandleClickOnControls : PlayerIntent
    data object HandleMoveDown : PlayerIntent
    data object HandleMoveLeft : PlayerIntent
    data object HandleMoveRight : PlayerIntent
    data object HandleMoveUp : PlayerIntent
    data object HandleOk : PlayerIntent
    data object HandleMovieStoriesTooltipClick : PlayerIntent
    data object HandleMediaFinished : PlayerIntent
    data object HandleNextBtnClick : PlayerIntent
    data object HandleReportVodFinish : PlayerIntent
    data object HandleWatchTitles : PlayerIntent
    data object OpenNextEpisode : PlayerIntent
    data object SwitchAudioCodec : PlayerIntent
    data object InternetCheck : PlayerIntent
    data object OnPlayerErrorOccurred : PlayerIntent

    data class HandleNextVod(val isAuto: Boolean) : PlayerIntent
    data class HandleClickOnNextSeriesBtn(val isAuto: Boolean) : PlayerIntent
    data class OpenSimilarVod(val vodId: String, val isSeries: Boolean) : PlayerIntent
    /**
     * Both values are in milliseconds. adGroups lists the ad breaks reported together with that
     * position.
     */
    data class OnTimelineStateChanged(
        val currentPositionMs: Long,
        val totalDurationMs: Long,
        val adGroups: List<AdGroup>,
    ) : PlayerIntent

    data class SetAvailableSubtitles(val availableSubs: List<MediaLanguageTrack>?) : PlayerIntent
    data class SetAvailableAudioTracks(val availableAudio: List<MediaLanguageTrack>?) : PlayerIntent
    data class SetSelectedSubtitle(val selectedSubtitles: MediaLanguageTrack) : PlayerIntent
    data class SetSelectedAudioTrack(val selectedAudioTrack: MediaLanguageTrack) : PlayerIntent

    /** Opens the next similar film; the nested steps come back while it loads. */
    data object OpenNextFilm : PlayerIntent {
        /**
         * Nested only for naming. StartAutoplay and DataLoaded implement PlayerIntent directly, so
         * neither is an OpenNextFilm.
         */
        data object StartAutoplay : PlayerIntent

        /**
         * NoErrors is its only case, so a when over DataLoaded needs only that branch.
         */
        sealed interface DataLoaded : PlayerIntent {
            data object NoErrors : DataLoaded
        }
    }

    /**
     * Handled by ChangePlayStateIntentExecutor. TogglePlay pauses only from Playing, so from any
     * Paused cause it plays.
     */
    sealed interface ChangePlayState : PlayerIntent {
        data object SetPlay : ChangePlayState
        data object SetPause : ChangePlayState
        data object TogglePlay : ChangePlayState
    }

    sealed interface ManageSettingsFocusIntent : PlayerIntent {
        data object SetFirstFocus : ManageSettingsFocusIntent
        data object SetFirstFocusNext : ManageSettingsFocusIntent
        data object SetFirstFocusPrevious : ManageSettingsFocusIntent
    }

    sealed interface ManageMovieStorySettingsFocusIntent : PlayerIntent {
        data object FocusNextItemUp : ManageMovieStorySettingsFocusIntent
        data object FocusNextItemDown : ManageMovieStorySettingsFocusIntent
    }

    sealed class MovieStoriesTooltip : PlayerIntent {
        data class HandleMovieStoriesTooltip(val isMovieStory: Boolean) : MovieStoriesTooltip()
        data object SetInSettingHideToolTip : MovieStoriesTooltip()
        data object StartTimerForHideMovieStoriesTooltip : MovieStoriesTooltip()
    }

    /**
     * Explicit carries nothing. Implicit carries what is needed to move playback to the target
     * episode: the playlist, both episodes with their chapters, the play entity, the vod, series
     * info and the encryption flag.
     */
    sealed interface SwitchMovieStoryMode : PlayerIntent {
        /** The user switched film/series in the settings. */
        data object Explicit : SwitchMovieStoryMode

        /** The switch follows from playback reaching another episode of the story. */
        data class Implicit(
            val playList: SeriesPlayList,
            val episodeFrom: VodDetails.Episode,
            val episodeTo: VodDetails.Episode,
            val episodeFromChapters: List<Chapter>,
            val episodeToChapters: List<Chapter>,
            val playVodEntity: PlayVodEntity,
            val vod: Vod,
            val seriesInfo: SeriesInfo,
            val isEncrypted: Boolean,
        ) : SwitchMovieStoryMode
    }

    /** The embedded SDK's splash screen. */
    sealed interface IviSplashEvent : PlayerIntent {
        data object Shown : IviSplashEvent
        data object Hidden : IviSplashEvent
    }

    /**
     * SwitchHeartBeatTypeIntentExecutor sets its shared flag to true only for ToFullUpdate.
     * ToPositionOnly sets it back to false.
     */
    sealed interface SwitchHeartBeatType : PlayerIntent {
        data object ToFullUpdate : SwitchHeartBeatType
        data object ToPositionOnly : SwitchHeartBeatType
    }

    sealed interface AnalyticsIntent : PlayerIntent {
        data object StartPlayback : AnalyticsIntent
        data object StopPlayback : AnalyticsIntent
        data object SmokingViewShow : AnalyticsIntent
        data object SwitchMovieStoryClick : AnalyticsIntent
        data class PlayerError(val ex: Throwable) : AnalyticsIntent
        /**
         * isAutoPlay defaults to false, so a click counts as a user click unless stated otherwise.
         * isAuto reads the same value.
         */
        data class ButtonClick(val button: PlayerButton, val isAutoPlay: Boolean = false) : AnalyticsIntent {
            val isAuto: Boolean get() = isAutoPlay
        }

        data class ButtonShow(val button: PlayerButton) : AnalyticsIntent
        data class CardShow(val config: CardAnalyticsConfig) : AnalyticsIntent
        data class CardClick(val config: CardAnalyticsConfig) : AnalyticsIntent
        data class ContentButtonClick(
            val buttonId: String,
            val buttonName: String,
            val action: String,
            val config: CardAnalyticsConfig,
        ) : AnalyticsIntent

        data class ShelfShow(val shelfName: String, val shelfId: String) : AnalyticsIntent
        data class ActorsRecognition(val responseTime: Long, val status: ActorsRecognitionStatus) : AnalyticsIntent
    }
}

/**
 * Commands go from the view straight into the reducer: the executor dispatches them unchanged.
 */
sealed interface PlayerCommand : PlayerIntent, PlayerMsg {
    data object HandleHideMovieStoriesTooltip : PlayerCommand
    data object WatchCredits : PlayerCommand
    data class PlayerBufferingStateChanged(val isBuffering: Boolean) : PlayerCommand
    data class SetCurrentQuality(val currentQuality: MediaVideoTrack?) : PlayerCommand
}

/**
 * These messages are dispatched by the executors and folded into PlayerState by the reducer.
 * Labels trigger one-off effects, while messages change the stored state.
 */
sealed interface PlayerMsg {
    sealed interface InitPlayerSuccess : PlayerMsg {
        /**
         * Ivi and Platform are plain classes, not data classes. Two instances never compare equal,
         * and they have no generated copy or toString. PlayerState.isAdditionalInfoEnabled
         * requires coreState to be PlayerCoreState.Initialized.Platform.
         */
        class Ivi(
            val iviParams: VodPlayerStartParams.Ivi,
            val seriesInfo: SeriesInfo?,
            val similarMoviesPlaylist: SimilarMoviesPlaylist?,
            val autoPlayCounter: Int = 0,
            val playbackStartCause: PlaybackStartCause = PlaybackStartCause.AUTO,
        ) : InitPlayerSuccess

        /** adUrl follows defaulted parameters, so a call that skips them passes it by name. */
        class Platform(
            val playVodEntity: PlayVodEntity,
            val vod: Vod,
            val seriesInfo: SeriesInfo?,
            val similarMoviesPlaylist: SimilarMoviesPlaylist?,
            val isEncrypted: Boolean,
            val isTrailerEpisode: Boolean,
            val isContentTrailer: Boolean,
            val chapters: List<Chapter>?,
            val autoPlayCounter: Int = 0,
            val playbackStartCause: PlaybackStartCause = PlaybackStartCause.AUTO,
            val adUrl: String?,
            val searchQuery: String? = null,
            val isAnnounce: Boolean = false,
            val preRelease: Boolean = false,
        ) : InitPlayerSuccess
    }

    /**
     * Also a plain class, compared by identity. seasonId and seriesId default to null when they
     * are not passed.
     */
    class IviPlayNext(
        val iviPlayableMedia: IviPlayableMedia,
        val seriesInfo: SeriesInfo?,
        val isTrailer: Boolean,
        val vodId: String,
        val seasonId: String? = null,
        val seriesId: String? = null,
        val subtitle: String,
        val externalId: String,
        val playbackStartCause: PlaybackStartCause,
        val vodReportEntity: VodReport,
        val isSmoke: Boolean,
        val title: String,
        val ageRating: String,
    ) : PlayerMsg

    /**
     * ChangePlayStateIntentExecutor dispatches Play or Pause before it publishes the matching
     * label.
     */
    data object Play : PlayerMsg
    data object Pause : PlayerMsg
    data object PauseTechnical : PlayerMsg
    data object Reset : PlayerMsg
    data object Switch : PlayerMsg
    data object AdHappened : PlayerMsg
    data object OnAdStarted : PlayerMsg
    data object OnAdEnded : PlayerMsg
    data object EnableSmokingWithoutAd : PlayerMsg
    data object DisableSmokingWithoutAd : PlayerMsg
    data object HideChaptersControl : PlayerMsg
    data object HideControls : PlayerMsg
    data object HideMainControls : PlayerMsg
    data object ShowMainControls : PlayerMsg
    data object HideMovieStoriesSettingsBulb : PlayerMsg
    data object HideSkipCreditsBtn : PlayerMsg
    data object ShowMovieStoryTooltip : PlayerMsg
    data object MoveLeftNextVod : PlayerMsg
    data object MoveRightNextVod : PlayerMsg
    data object SelectNextUpBtn : PlayerMsg
    data object SelectNextDownBtn : PlayerMsg
    data object SelectNextLeftBtn : PlayerMsg
    data object SelectNextRightBtn : PlayerMsg
    /**
     * The connection watcher dispatches OnConnectionLost only when playback is not in a user
     * pause. It dispatches OnConnectionRestored on every reconnect.
     */
    data object OnConnectionLost : PlayerMsg
    data object OnConnectionRestored : PlayerMsg
    data object OnFastForwardClicked : PlayerMsg
    data object OnFastForwardKeyUp : PlayerMsg
    data object OnRewindClicked : PlayerMsg
    data object OnRewindKeyUp : PlayerMsg
    /**
     * SubscribeToSplashHiddenActionExecutor dispatches these when the core's splash hides or is
     * about to show.
     */
    data object OnSplashHidden : PlayerMsg
    data object OnSplashShown : PlayerMsg
    data object UpdateSplashHiddenState : PlayerMsg
    data object RemoveShowedAdSkipButton : PlayerMsg
    data object RemoveShowedVodDetails : PlayerMsg
    data object ResetAutoPlayCounter : PlayerMsg
    data object RetryVodPlaying : PlayerMsg

    data class SetLoading(val loading: Boolean) : PlayerMsg
    /**
     * delay may be null, matching the null that AutoPlayState.autoPlayDelayValue holds while
     * autoplay is off.
     */
    data class SetAutoPlayConfig(val delay: Int?, val autoPlayMax: Int) : PlayerMsg
    data class NextBtnTimeoutConfigFetched(val value: Long) : PlayerMsg
    /**
     * Its three values match SmokingViewState's isEnabled, showDuration and text.
     */
    data class SetSplashConfig(val isSmoke: Boolean, val duration: Long, val text: String) : PlayerMsg
    data class SaveIviSplashVisibility(val value: Boolean) : PlayerMsg
    data class SavePlayVod(val savedVod: PlayerIntent.PlayVod) : PlayerMsg
    data class ShowNextVodDetails(val vodDetails: VodDetails, val isNeedAnimation: Boolean) : PlayerMsg
    data class UpdateEpisodesPlaylist(val playlist: SeriesPlayList) : PlayerMsg
    data class UpdateFocusMovieStorySettings(val focusedType: MovieStoryType) : PlayerMsg
    data class OnMovieStoriesRootSettingUpdated(val isFocused: Boolean) : PlayerMsg
    data class OnMovieStoryTooltipUpdated(
        val showMovieStoriesBulb: Boolean,
        val needToShowMovieStoriesTooltip: Boolean,
        val showMovieStoriesSettingsBulb: Boolean,
    ) : PlayerMsg

    data class OnSubsUpdated(val updatedSubs: List<MediaLanguageTrackTriple>) : PlayerMsg
    data class OnNewSubsReceived(val availableSubs: List<MediaLanguageTrackTriple>) : PlayerMsg
    data class OnAudioTracksUpdated(val updatedAudioTracks: List<MediaLanguageTrackTriple>) : PlayerMsg
    data class OnNewAudioTracksReceived(val availableAudio: List<MediaLanguageTrackTriple>) : PlayerMsg

    /**
     * Bundles every timeline-derived value in one message, so chapters, autoplay and postroll
     * change together in a single reducer pass.
     */
    data class SaveTimelineUpdatedData(
        val playlistType: VodCreditsControlView.PlaylistType?,
        val currentChapter: CurrentChapter,
        val currentFocusedBtn: ChaptersControlBtn?,
        val forceHideSkipCreditsBtn: Boolean,
        val isPlayNextVisible: Boolean,
        val similarAutoPlayState: AutoPlayState,
        val focusChaptersPanel: Boolean,
        val hasPostroll: Boolean,
    ) : PlayerMsg
}
