/*
 * Turns player analytics intents into analytics events, using the current player state and
 * playback progress. invoke first derives an analytics config from the core state and drops the
 * intent when there is none, then branches on the intent type. Playback, error, card, shelf,
 * content-button and recognition events go through VodAnalyticReportController or its
 * analyticService. Button and info-panel events are built as named event builders and passed to
 * maybeSendEvent on the PlayerAnalyticsImpl. Only the card show and card click reports are
 * launched on the injected scope with the IO dispatcher; every other branch reports on the calling
 * thread.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics

import androidx.core.view.getPlaybackExceptionMessage
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import com.yandex.metrica.YandexMetrica
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType
import ru.telvolin.feature_smart_player_impl.feature.main.store.NextVodDetailsShowedState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.ActorsRecognition
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.ButtonClick
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.ButtonShow
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.CardClick
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.CardShow
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.ContentButtonClick
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.PlayerError
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.ShelfShow
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.SmokingViewShow
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.StartPlayback
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.StopPlayback
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.AnalyticsIntent.SwitchMovieStoryClick
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.PlayerProgressState
import ru.telvolin.feature_smart_player_impl.utils.VodAnalyticReportController
import ru.telvolin.mtstv.analytics.builders.appmetrica.RecognitionActorsEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.analytics.feature.player.AnalyticMovieStoryType
import ru.telvolin.mtstv.analytics.feature.player.PlayerAnalytics
import ru.telvolin.mtstv.analytics.feature.player.PlayerAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton
import ru.telvolin.mtstv.analytics.feature.player.PlayerButtonClickEventBuilder
import ru.telvolin.mtstv.analytics.feature.player.PlayerButtonShowEventBuilder
import ru.telvolin.mtstv.analytics.feature.player.PlayerContentProvider
import ru.telvolin.mtstv.analytics.feature.player.PlayerContentType
import ru.telvolin.mtstv.analytics.feature.player.PlayerInfoShowEventBuilder
import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.platform_impl.ExtendedPlaybackException
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.entity.ContentProvider
import timber.log.Timber

/**
 * Holds no mutable state of its own. Each call reads everything from the PlayerState and
 * PlayerProgressState passed in, so a report reflects only those snapshots plus the injected
 * reporters.
 */
internal class AnalyticsIntentExecutor(
    private val reportController: VodAnalyticReportController,
    private val playerAnalytics: PlayerAnalytics,
    private val scope: CoroutineScope,
    private val dispatcherIo: DispatcherIo,
) {
    /**
     * Reports one analytics intent. Position and duration come from progressState at the moment of
     * the call, not from the player itself.
     */
    operator fun invoke(
        intent: AnalyticsIntent,
        state: PlayerState,
        progressState: PlayerProgressState
    ) {
        val coreState: PlayerCoreState = state.coreState
        // The elvis applies to the whole when. An Uninitialized core, or any null config, ends the
        // call, and nothing is reported for any intent type.
        val config = when (coreState) {
            is PlayerCoreState.Initialized.Platform -> coreState.getAnalyticsConfig()
            is PlayerCoreState.Initialized.Ivi -> coreState.getAnalyticsConfig()
            PlayerCoreState.Uninitialized -> null
        } ?: return
        when (intent) {

            is StartPlayback -> {
                // Both values are milliseconds. The pair is destructured as (currentPositionMs,
                // totalDurationMs).
                val (position, duration) = progressState.getPositionAndDuration()
                // Video height and width are null when no current quality track is known. The same
                // metrics shape is rebuilt in the stop and error branches.
                val playerMetrics = PlayerMetrics(
                    mediaId = config.mediaId,
                    durationMs = duration,
                    videoHeight = state.currentVideoQuality?.videoHeight,
                    videoWidth = state.currentVideoQuality?.videoWidth,
                    playerUrl = config.playUrl,
                    positionMs = position,
                )
                // The played event takes a separate position and the playbackStartCause from
                // analyticsState. The paused event below takes neither.
                reportController.sendVodPlayedEvent(
                    isTrailer = config.isTrailer,
                    isEpisode = config.isSeries,
                    seasonNumber = config.seasonNumber,
                    episodeNumber = config.episodeNumber,
                    position = position,
                    contentId = config.contentId,
                    contentName = config.contentName,
                    contentGid = config.contentGlobalId,
                    contentProvider = config.contentProvider,
                    playbackStartCause = state.analyticsState.playbackStartCause,
                    playerMetrics = playerMetrics,
                    type = state.movieStorySettings?.type,
                    searchSource = state.analyticsState.searchQuery
                )
            }

            is StopPlayback -> {
                val (position, duration) = progressState.getPositionAndDuration()
                val playerMetrics = PlayerMetrics(
                    mediaId = config.mediaId,
                    durationMs = duration,
                    videoHeight = state.currentVideoQuality?.videoHeight,
                    videoWidth = state.currentVideoQuality?.videoWidth,
                    playerUrl = config.playUrl,
                    positionMs = position,
                )
                // No separate position is passed here, so the stop position only travels inside
                // playerMetrics.
                reportController.sendVodPausedEvent(
                    isTrailer = config.isTrailer,
                    isEpisode = config.isSeries,
                    seasonNumber = config.seasonNumber,
                    episodeNumber = config.episodeNumber,
                    contentId = config.contentId,
                    contentName = config.contentName,
                    contentGid = config.contentGlobalId,
                    contentProvider = config.contentProvider,
                    playerMetrics = playerMetrics,
                    type = state.movieStorySettings?.type,
                    searchSource = state.analyticsState.searchQuery
                )
            }

            is PlayerError -> {
                val exception = intent.ex
                // An ExtendedPlaybackException is unwrapped. Its inner playbackException drives
                // the error code and message. The wrapper itself supplies isPlaying and isLoading
                // and is what gets sent to YandexMetrica.
                val playbackException = if (exception is ExtendedPlaybackException) {
                    exception.playbackException
                } else {
                    exception
                }
                // HTTP status when known, "0" for other HTTP failures, "-1" otherwise
                val errorCode = if (playbackException is TvHouseHttpException) {
                    // A TvHouseHttpException supplies its own code string, which is passed on
                    // unchanged.
                    playbackException.errorCode
                } else if (playbackException is PlaybackException && playbackException.cause is InvalidResponseCodeException) {
                    (playbackException.cause as InvalidResponseCodeException).responseCode.toString()
                } else if (playbackException is PlaybackException && playbackException.cause is HttpDataSourceException) {
                    "0"
                } else {
                    "-1"
                }
                val (position, duration) = progressState.getPositionAndDuration()
                val playerMetrics = PlayerMetrics(
                    mediaId = config.mediaId,
                    durationMs = duration,
                    videoHeight = state.currentVideoQuality?.videoHeight,
                    videoWidth = state.currentVideoQuality?.videoWidth,
                    playerUrl = config.playUrl,
                    positionMs = position,
                )
                val movieStoryType = state.movieStorySettings?.type
                val errorMessage = playbackException.getPlaybackExceptionMessage()
                // Both flags are null when the error did not arrive wrapped. The report therefore
                // cannot tell "not playing" apart from "unknown".
                val isPlaying = if (exception is ExtendedPlaybackException) exception.isPlaying else null
                val isLoading = if (exception is ExtendedPlaybackException) exception.isLoading else null
                // Priority is any movie-story type first, then trailer, then series, else movie.
                // For example, a trailer inside a movie-story session reports KINOSTORIES, and a
                // series trailer reports TRAILER.
                val contentType = when {
                    movieStoryType != null -> PlaybackContentType.KINOSTORIES
                    config.isTrailer -> PlaybackContentType.TRAILER
                    config.isSeries -> PlaybackContentType.SERIES
                    else -> PlaybackContentType.MOVIE
                }
                // The first seven arguments are positional, so their order must match the
                // parameter order of onPlayerError.
                reportController.analyticService.onPlayerError(
                    contentType,
                    config.contentProvider,
                    config.contentId,
                    config.contentName,
                    config.contentGlobalId,
                    config.seasonNumber,
                    config.episodeNumber,
                    playerMetrics = playerMetrics,
                    movieStoryType = when (movieStoryType) {
                        // The domain SERIES value maps to the analytics SERIAL constant. Null
                        // stays null when no movie-story settings exist.
                        MovieStoryType.FILM -> AnalyticMovieStoryType.FILM
                        MovieStoryType.SERIES -> AnalyticMovieStoryType.SERIAL
                        null -> null
                    },
                    errorCode = errorCode,
                    errorMessage = errorMessage,
                    isPlaying = isPlaying,
                    isLoading = isLoading,
                )
                // The original exception, wrapper included, is reported to YandexMetrica in
                // addition to the analytics event above.
                YandexMetrica.reportError(
                    "Player error",
                    exception
                )
            }

            is ButtonClick -> {
                // Uses the same click builder as SwitchMovieStoryClick, with the button and isAuto
                // taken straight from the intent.
                sendBtnClick(
                    button = intent.button,
                    isAuto = intent.isAuto,
                    config = config,
                    state = state,
                    progressState = progressState
                )
            }

            is ButtonShow -> {
                val button = intent.button
                val (position, duration) = progressState.getPositionAndDuration()
                // The trailer flag is read from the core state, not from config.isTrailer. It
                // decides both the screen path and the content type.
                val isTrailer = state.coreState.checkIsTrailer()
                // Next-episode details are attached only while the autoplay details are in the
                // Showed state. Otherwise the three vod fields are sent as empty strings.
                val vodDetails =
                    (state.autoPlayState.vodDetailsShowedState as? NextVodDetailsShowedState.Showed)?.vodDetails
                // Requires playerAnalytics to be a PlayerAnalyticsImpl, because maybeSendEvent and
                // getEventBuilder are called on that type. Any other implementation makes this
                // cast throw ClassCastException.
                val analytics = playerAnalytics as PlayerAnalyticsImpl

                // All builder arguments are positional and must follow the constructor order. The
                // literal false fills the isAuto slot, since a show event is never a click.
                analytics.maybeSendEvent(
                    analytics.getEventBuilder(
                        "player_button_show",
                        PlayerButtonShowEventBuilder(
                            state.getScreen(isTrailer),
                            state.getContentType(isTrailer),
                            config.contentProvider.mapContentProvider(),
                            config.contentGlobalId,
                            config.contentId,
                            config.contentName,
                            config.mediaId.toString(),
                            position,
                            duration,
                            state.currentVideoQuality?.getQualityString() ?: "",
                            config.playUrl ?: "",
                            button.buttonName,
                            button,
                            false,
                            null,
                            null,
                            config.seasonNumber?.toString(),
                            config.episodeNumber?.toString(),
                            when (state.movieStorySettings?.type) {
                                MovieStoryType.FILM -> AnalyticMovieStoryType.FILM
                                MovieStoryType.SERIES -> AnalyticMovieStoryType.SERIAL
                                null -> null
                            },
                            vodDetails?.vodID ?: "",
                            vodDetails?.code ?: "",
                            vodDetails?.title ?: ""
                        )
                    )
                )
            }

            is SwitchMovieStoryClick -> {
                // Reports nothing when there are no movie-story settings or no focused type.
                val type = state.movieStorySettings?.focusedType
                    ?: return
                // The focused type picks the like button: FILM gives LIKE_FILM and SERIES gives
                // LIKE_SERIES. It is always reported as a manual click (isAuto false).
                val button = when (type) {
                    MovieStoryType.FILM -> PlayerButton.LIKE_FILM
                    MovieStoryType.SERIES -> PlayerButton.LIKE_SERIES
                }
                sendBtnClick(
                    button = button,
                    isAuto = false,
                    config = config,
                    state = state,
                    progressState = progressState
                )
            }

            is CardShow -> {
                val clipConfig = intent.config

                // Runs on the injected scope with the IO dispatcher, so the report happens after
                // invoke returns. If the scope is already cancelled, the body does not run and the
                // event is not reported.
                scope.launch(dispatcherIo) {
                    // cardIndex is passed as is, while shelfIndex is converted to a String for
                    // this call.
                    reportController.analyticService.onCardShowed(
                        "/vod_player",
                        clipConfig.cardId,
                        clipConfig.cardGid,
                        clipConfig.cardName,
                        clipConfig.cardIndex,
                        clipConfig.cardType,
                        clipConfig.shelfIndex.toString(),
                        clipConfig.shelfName,
                        clipConfig.shelfId,
                        config.contentId,
                        config.contentGlobalId,
                        config.contentName,
                        contentType = config.playbackContentType,
                    )
                }
            }

            is CardClick -> {
                val clipConfig = intent.config

                scope.launch(dispatcherIo) {
                    // The card index is sent one-based here: cardIndex 0 is reported as 1. The
                    // show event above passes the raw index. shelfIndex stays unconverted here.
                    reportController.analyticService.onCardClicked(
                        "/vod_player",
                        clipConfig.cardId,
                        clipConfig.cardGid,
                        clipConfig.cardName,
                        clipConfig.cardIndex + 1,
                        clipConfig.cardType,
                        clipConfig.shelfIndex,
                        clipConfig.shelfName,
                        clipConfig.shelfId,
                        config.contentId,
                        config.contentGlobalId,
                        config.contentName,
                        contentType = config.playbackContentType,
                    )
                }
            }

            is ContentButtonClick -> {
                val clipConfig = intent.config

                // Runs synchronously, unlike the card events. The content type is the lowercase
                // enum name, for example SERIES becomes "series". Locale.ROOT keeps this
                // independent of the device locale.
                reportController.analyticService.onContentButtonClick(
                    "/vod_player",
                    config.contentId,
                    config.contentGlobalId,
                    config.contentName,
                    config.playbackContentType.name.lowercase(Locale.ROOT),
                    intent.buttonId,
                    intent.buttonName,
                    intent.action,
                    clipConfig.cardId,
                    clipConfig.cardGid,
                    clipConfig.cardName,
                    clipConfig.cardIndex,
                    clipConfig.shelfId,
                    clipConfig.shelfName,
                    clipConfig.shelfIndex
                )
            }

            is ShelfShow -> {
                // Goes through the controller helper rather than analyticService directly, passing
                // the intent's shelf identity with the current content's identity.
                reportController.sendShelfShowEvent(
                    shelfName = intent.shelfName,
                    shelfId = intent.shelfId,
                    contentId = config.contentId,
                    contentGid = config.contentGlobalId,
                    contentName = config.contentName,
                    contentType = config.playbackContentType,
                )
            }

            is ActorsRecognition -> {
                // Uses the controller's analyticService rather than playerAnalytics, so this
                // branch needs no cast. The position is the current progress position in
                // milliseconds.
                val analyticService = reportController.analyticService

                analyticService.maybeSendEvent(
                    analyticService.getEventBuilder(
                        "recognition_actors",
                        RecognitionActorsEventBuilder(
                            intent.responseTime,
                            config.contentId,
                            config.contentGlobalId,
                            config.contentName,
                            config.playbackContentType,
                            config.contentProvider,
                            progressState.currentPositionMs,
                            intent.status
                        )
                    )
                )
            }

            is SmokingViewShow -> {
                // The info panel reports the start or resume point, not the live progress. On
                // Platform, continueWatchingSecond is seconds converted to milliseconds, so 90
                // becomes 90000. On Ivi, startPositionMs is used directly.
                val position = when (coreState) {
                    is PlayerCoreState.Initialized.Platform -> {
                        TimeUnit.SECONDS.toMillis(coreState.vod.continueWatchingSecond)
                    }
                    is PlayerCoreState.Initialized.Ivi -> {
                        coreState.iviPlayableMedia.startPositionMs
                    }
                    else -> {
                        0L
                    }
                }
                // Duration falls back to 0 when no smoking-view state is present.
                val duration = state.smokingViewState?.duration ?: 0L
                val isTrailer = state.coreState.checkIsTrailer()
                val analytics = playerAnalytics as PlayerAnalyticsImpl

                // Built like the button events but with no button fields. A fixed info-type string
                // is the last argument.
                analytics.maybeSendEvent(
                    analytics.getEventBuilder(
                        "player_info_show",
                        PlayerInfoShowEventBuilder(
                            state.getScreen(isTrailer),
                            state.getContentType(isTrailer),
                            config.contentProvider.mapContentProvider(),
                            config.contentGlobalId,
                            config.contentId,
                            config.contentName,
                            config.mediaId.toString(),
                            position,
                            duration,
                            state.currentVideoQuality?.getQualityString() ?: "",
                            config.playUrl ?: "",
                            config.seasonNumber?.toString(),
                            config.episodeNumber?.toString(),
                            "Badhabits"
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds and sends a player_button_click event. isAuto marks clicks triggered by the player
     * rather than the user. It shares the PlayerAnalyticsImpl cast requirement of the show branch.
     * Being public, it can be called with any state, and getContentType then handles an
     * Uninitialized core.
     */
    fun sendBtnClick(
        button: PlayerButton,
        isAuto: Boolean,
        config: VodAnalyticsConfig,
        state: PlayerState,
        progressState: PlayerProgressState
    ) {
        val (position, duration) = progressState.getPositionAndDuration()
        // Core-state trailer flag, as in the show branch. It must match so that show and click
        // events agree on screen and type.
        val isTrailer = state.coreState.checkIsTrailer()
        val analytics = playerAnalytics as PlayerAnalyticsImpl

        analytics.maybeSendEvent(
            analytics.getEventBuilder(
                "player_button_click",
                PlayerButtonClickEventBuilder(
                    state.getScreen(isTrailer),
                    state.getContentType(isTrailer),
                    config.contentProvider.mapContentProvider(),
                    config.contentGlobalId,
                    config.contentId,
                    config.contentName,
                    config.mediaId.toString(),
                    position,
                    duration,
                    state.currentVideoQuality?.getQualityString() ?: "",
                    config.playUrl ?: "",
                    button.buttonName,
                    button,
                    isAuto,
                    null,
                    null,
                    config.seasonNumber?.toString(),
                    config.episodeNumber?.toString(),
                    when (state.movieStorySettings?.type) {
                        // Same FILM to FILM and SERIES to SERIAL mapping used in the show and
                        // error branches.
                        MovieStoryType.FILM -> AnalyticMovieStoryType.FILM
                        MovieStoryType.SERIES -> AnalyticMovieStoryType.SERIAL
                        null -> null
                    }
                )
            )
        )
    }

    private companion object {
        /**
         * Platform and Ivi cores keep the trailer flag under different property names. Any other
         * core state counts as not a trailer.
         */
        fun PlayerCoreState.checkIsTrailer(): Boolean {
            return when (this) {
                is PlayerCoreState.Initialized.Platform -> isContentTrailer
                is PlayerCoreState.Initialized.Ivi -> isTrailer
                else -> false
            }
        }

        /**
         * The checks run in priority order. An ad during a trailer yields "/ad_player". With
         * visible main controls or an open settings panel, the result is "/vod_player_settings".
         */
        fun PlayerState.getScreen(isTrailer: Boolean): String = when {
            isAdInProgress -> "/ad_player"
            isTrailer -> "/trailer_player"
            mainControlsVisible || settingsPanelVisible -> "/vod_player_settings"
            else -> "/vod_player"
        }

        /**
         * Priority is trailer, then any non-null movieStorySettings (even with a null type), then
         * the core's own data.
         */
        fun PlayerState.getContentType(isTrailer: Boolean): PlayerContentType {
            return when {
                isTrailer -> {
                    PlayerContentType.TRAILER
                }
                movieStorySettings != null -> {
                    PlayerContentType.KINOSTORIES
                }
                coreState is PlayerCoreState.Initialized -> {
                    when (coreState) {
                        is PlayerCoreState.Initialized.Platform -> {
                            // On Platform, every Vod type other than MOVIE is treated as SERIES.
                            if (coreState.vod.type == Vod.Type.MOVIE) {
                                PlayerContentType.MOVIE
                            } else {
                                PlayerContentType.SERIES
                            }
                        }
                        is PlayerCoreState.Initialized.Ivi -> {
                            // On Ivi, a non-empty seriesId marks the content as a series. An empty
                            // string means a movie.
                            if (coreState.seriesId.isNotEmpty()) {
                                PlayerContentType.SERIES
                            } else {
                                PlayerContentType.MOVIE
                            }
                        }
                    }
                }
                else -> {
                    // Reached only for a core that is not Initialized. The error is logged and
                    // MOVIE is returned so an event can still be built.
                    Timber.e("Cannot define contentType for analytics")
                    PlayerContentType.MOVIE
                }
            }
        }

        /**
         * Returns (position, duration) in milliseconds, taken from the same progress snapshot.
         */
        fun PlayerProgressState.getPositionAndDuration(): Pair<Long, Long> {
            return currentPositionMs to totalDurationMs
        }

        /**
         * Width comes before height, so a 1920 by 1080 track gives "1920x1080".
         */
        fun MediaVideoTrack.getQualityString(): String = "${videoWidth}x$videoHeight"

        /**
         * The when is an exhaustive expression over the enum, so adding a ContentProvider constant
         * breaks compilation until a mapping is added here.
         */
        fun ContentProvider.mapContentProvider() = when (this) {
            ContentProvider.AMEDIATEKA -> PlayerContentProvider.AMEDIATEKA
            ContentProvider.MTS -> PlayerContentProvider.MTS
            ContentProvider.MEGOGO -> PlayerContentProvider.MEGOGO
            ContentProvider.IVI -> PlayerContentProvider.IVI
            ContentProvider.START -> PlayerContentProvider.START
        }
    }
}
