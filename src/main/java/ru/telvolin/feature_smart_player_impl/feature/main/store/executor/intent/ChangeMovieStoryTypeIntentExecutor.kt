/*
 * Switches playback between a super episode and the ordinary episodes of a series, in either
 * direction. An explicit switch reads the current vod, episode list, chapters and position from
 * the player state and awaits an action from the switch-mode use case inside a coroutine. An
 * implicit switch gets both episodes, their chapters and a ready play entity in the intent, and
 * runs its strategy synchronously with the bookmarked position. Each resulting action either
 * starts playback or publishes a label. playNext fetches a new play entity in a coroutine while
 * loading is shown and the player is paused; playEpisode dispatches the data it is given straight
 * away.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryMovieToSeriesExplicitStrategy
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryMovieToSeriesImplicitStrategy
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySeriesToMovieExplicitStrategy
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySeriesToMovieImplicitStrategy
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeAction
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.PlayerProgressState
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.feature_smart_player_impl.utils.getCurrentTrack
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.toPlayVodType
import timber.log.Timber

/**
 * The three function parameters are the only way results leave this class: dispatch sends
 * PlayerMsg updates, publish emits one-off PlayerLabel events, and handleIntent feeds further
 * PlayerIntent values back in. Every coroutine started here runs in scope.
 */
internal class ChangeMovieStoryTypeIntentExecutor(
    private val switchModeUseCase: MovieStorySwitchModeUseCase,
    private val getCopyVodByEpisode: GetCopyVodByEpisode,
    private val huaweiPlayVodUseCase: HuaweiPlayVodUseCase,
    private val bookmarkUseCase: HuaweiBookmarkUseCase,
    private val scope: CoroutineScope,
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
    private val handleIntent: (PlayerIntent) -> Unit,
) {
    /**
     * Every coroutine below is launched with customHandler, and this lambda turns a throwable it
     * receives into a ShowError label.
     */
    private val exceptionHandler = SimpleExceptionHandler { publish(PlayerLabel.ShowError(it)) }

    /**
     * The intent picks the branch. progressState is read only for an explicit switch. state is
     * read by both branches: by the explicit branch for settings, core state and audio, and by the
     * implicit branch only for the audio language.
     */
    operator fun invoke(
        state: PlayerState,
        progressState: PlayerProgressState,
        intent: PlayerIntent.SwitchMovieStoryMode
    ) {
        when (intent) {
            PlayerIntent.SwitchMovieStoryMode.Explicit -> {
                val settings = state.movieStorySettings
                // Nothing happens unless settings exist and type differs from focusedType.
                // PlayPlayer is published before the checks below, so it is emitted even when one
                // of them returns early.
                if (settings != null && settings.type != settings.focusedType) {
                    publish(PlayerLabel.PlayPlayer)
                    // If coreState is not Platform, episodeList is null, so episode below is null
                    // whatever episodeId holds.
                    val episodeList = (state.coreState as? PlayerCoreState.Initialized.Platform)?.seriesInfo?.episodeList
                    val episodeId = (state.coreState as? PlayerCoreState.Initialized.Platform)?.vod?.vodid.toString()
                    val episode = episodeList?.getEpisode(episodeId)

                    // An episode that is not purchased stops the switch; only the notification
                    // label is shown.
                    if (episode != null && !episode.isPurchased) {
                        publish(PlayerLabel.PlayPlayer.LaunchMovieStorySwitchNotification)
                        return
                    }

                    // These returns publish nothing beyond the PlayPlayer label already sent.
                    if (episodeList == null || episode == null) return
                    val coreState =
                        state.coreState as? PlayerCoreState.Initialized.Platform ?: return

                    // The language is read before launching, so the coroutine uses the track
                    // active when the intent arrived; it may be null.
                    val currentAudioLang = state.audioTracks.getCurrentTrack()?.langCode
                    // Conversion truncates, so 125900 ms gives 125 s.
                    val positionSec = TimeUnit.MILLISECONDS.toSeconds(progressState.currentPositionMs)

                    scope.launch(exceptionHandler.customHandler) {
                        // The direction depends on the current episode. A super episode uses the
                        // movie-to-series strategy with its chapters as superEpisodeChapters. Any
                        // other episode uses the series-to-movie strategy with that episode. Null
                        // chapters become an empty list.
                        val switchModeAction = if (episode.isSuperEpisode()) {
                            switchModeUseCase.getExplicitSwitchModeAction(
                                MovieStoryMovieToSeriesExplicitStrategy(
                                    playList = episodeList,
                                    continueWatchingPosition = positionSec,
                                    superEpisodeChapters = coreState.chapters.orEmpty(),
                                    seasonId = episode.seasonId.orEmpty(),
                                )
                            ).doOnSuccess {
                                Timber.tag("MovieStorySwitchModeUseCase/tryExplicitSwitchMode").d("to episode, moviePosition = $positionSec")
                            }
                        } else {
                            switchModeUseCase.getExplicitSwitchModeAction(
                                MovieStorySeriesToMovieExplicitStrategy(
                                    playList = episodeList,
                                    episode = episode,
                                    episodeChapters = coreState.chapters.orEmpty(),
                                    continueWatchingPosition = positionSec,
                                )
                            ).doOnSuccess {
                                Timber.tag("MovieStorySwitchModeUseCase/tryExplicitSwitchMode").d("to film, episodePosition = $positionSec")
                            }
                        }.await()

                        // This is reached only if the awaited Single succeeded. An error is thrown
                        // out of await and reaches exceptionHandler, so no action below runs.
                        val action = switchModeAction
                        val vod = coreState.vod
                        // A missing seriesInfo ends the coroutine silently, even after a
                        // successful switch action.
                        val seriesInfo = coreState.seriesInfo ?: return@launch

                        when (action) {
                            is MovieStorySwitchModeAction.PlayEpisode -> {
                                // The action's position is written onto the current vod object
                                // before playNext passes that vod to getCopyVodByEpisode.
                                vod.continueWatchingSecond = action.position
                                // The switch result carries no chapters, so the new episode
                                // requests its own.
                                playNext(
                                    NextEpisodeActionParam(
                                        episode = action.episode,
                                        isNeedChaptersRequest = true,
                                    ),
                                    vod, seriesInfo, currentAudioLang
                                )
                            }

                            is MovieStorySwitchModeAction.PlayNextEpisode -> {
                                // A next episode always starts from zero.
                                vod.continueWatchingSecond = 0L
                                playNext(
                                    NextEpisodeActionParam(
                                        episode = action.nextEpisode,
                                    ),
                                    vod, seriesInfo, currentAudioLang
                                )
                            }

                            is MovieStorySwitchModeAction.PurchaseSeason -> {
                                // Purchase, end-of-series and not-found outcomes only publish a
                                // label. Nothing is played and loading is not touched.
                                publish(PlayerLabel.ShowSeasonPurchaseScreen(action.nextEpisode))
                            }

                            is MovieStorySwitchModeAction.EndSeries -> {
                                publish(PlayerLabel.PlayPlayer.EndOfSeriesNotification)
                            }

                            is MovieStorySwitchModeAction.EpisodeNotFound -> {
                                publish(PlayerLabel.PlayPlayer.EpisodeNotFoundNotification)
                            }

                            // The use case runs the chapter step itself, so this is never final.
                            is MovieStorySwitchModeAction.GetEpisodeChapters -> Unit

                            MovieStorySwitchModeAction.UnitAction -> Unit
                        }
                    }
                }
            }

            is PlayerIntent.SwitchMovieStoryMode.Implicit -> {
                val playList = intent.playList
                val episodeFrom = intent.episodeFrom
                val episodeTo = intent.episodeTo
                val episodeFromChapters = intent.episodeFromChapters
                val episodeToChapters = intent.episodeToChapters

                // The position of the episode being left is read synchronously from bookmarks,
                // keyed by its vodId.
                val episodePosition = bookmarkUseCase.getContinueWatchingSecondForVodId(episodeFrom.vodId)
                // The direction depends on the target. A super episode target uses the
                // series-to-movie strategy with both episodes. Otherwise the movie-to-series
                // strategy runs with episodeTo as its episode. trySyncBookmark is called directly
                // on the caller's thread, unlike the explicit branch.
                val action = if (episodeTo.isSuperEpisode()) {
                    MovieStorySeriesToMovieImplicitStrategy(
                        playList = playList,
                        episode = episodeFrom,
                        episodeChapters = episodeFromChapters,
                        superEpisode = episodeTo,
                        superEpisodeChapters = episodeToChapters,
                        continueWatchingPosition = episodePosition,
                    ).trySyncBookmark()
                        .also {
                            Timber.tag("MovieStorySwitchModeUseCase/tryImplicitSwitchMode").d("to film, episodePosition = $episodePosition")
                            Timber.tag("MovieStorySwitchModeUseCase/tryImplicitSwitchMode").d("to film, action = $it")
                        }
                } else {
                    // Here episodeFrom is the super episode being left, so its chapters go in as
                    // superEpisodeChapters.
                    MovieStoryMovieToSeriesImplicitStrategy(
                        playList = playList,
                        episode = episodeTo,
                        episodeChapters = episodeToChapters,
                        superEpisodeChapters = episodeFromChapters,
                        continueWatchingPosition = episodePosition,
                    ).trySyncBookmark()
                        .also {
                            Timber.tag("MovieStorySwitchModeUseCase/tryImplicitSwitchMode").d("to episode, moviePosition = $episodePosition")
                            Timber.tag("MovieStorySwitchModeUseCase/tryImplicitSwitchMode").d("to episode, action = $it")
                        }
                }

                val playVodEntity = intent.playVodEntity
                val vod = intent.vod
                val seriesInfo = intent.seriesInfo

                when (action) {
                    is MovieStorySwitchModeAction.PlayEpisode -> {
                        vod.continueWatchingSecond = action.position
                        // No network call is made here: the intent's prepared playVodEntity and
                        // episodeToChapters are used, while encryption comes from the action's
                        // episode.
                        playEpisode(
                            playVodEntity = playVodEntity,
                            chapters = episodeToChapters,
                            vod = vod,
                            seriesInfo = seriesInfo,
                            isEncrypted = action.episode.isEncrypted,
                        )
                    }

                    is MovieStorySwitchModeAction.PlayNextEpisode -> {
                        // With no current track this falls back to "ru", whereas the explicit
                        // branch passes null, which playNext turns into an empty string.
                        val currentAudioLang = state.audioTracks.getCurrentTrack()?.langCode ?: "ru"
                        vod.continueWatchingSecond = 0L
                        playNext(
                            NextEpisodeActionParam(
                                episode = action.nextEpisode,
                            ),
                            vod, seriesInfo, currentAudioLang
                        )
                    }

                    is MovieStorySwitchModeAction.PurchaseSeason -> {
                        publish(PlayerLabel.ShowSeasonPurchaseScreen(action.nextEpisode))
                    }

                    is MovieStorySwitchModeAction.EndSeries -> {
                        publish(PlayerLabel.PlayPlayer.EndOfSeriesNotification)
                    }

                    is MovieStorySwitchModeAction.EpisodeNotFound -> {
                        publish(PlayerLabel.PlayPlayer.EpisodeNotFoundNotification)
                    }

                    // Only the explicit two-step switch asks for chapters.
                    is MovieStorySwitchModeAction.GetEpisodeChapters -> Unit

                    // UnitAction means the strategy did not redirect, so the requested target
                    // plays as given and uses the intent's own isEncrypted flag.
                    MovieStorySwitchModeAction.UnitAction -> {
                        playEpisode(
                            playVodEntity = playVodEntity,
                            chapters = episodeToChapters,
                            vod = vod,
                            seriesInfo = seriesInfo,
                            isEncrypted = intent.isEncrypted,
                        )
                    }
                }
            }
        }
    }

    /**
     * Loading is switched on and the player paused first. Each exit path then clears loading and
     * resumes play: no copy found, a request error through doOnError, or success after the new
     * player data is dispatched. On error, await also throws, so exceptionHandler publishes
     * ShowError as well.
     */
    private fun playNext(
        param: NextEpisodeActionParam,
        vod: Vod,
        seriesInfo: SeriesInfo,
        language: String?,
    ) {
        dispatch(PlayerMsg.SetLoading(true))
        handleIntent(PlayerIntent.ChangePlayState.SetPause)
        val episodeList = seriesInfo.episodeList
        // If no copy is returned, loading is cleared and playback resumed before returning.
        val newVod = getCopyVodByEpisode.invoke(vod, episodeList, param.episode, null) ?: run {
            dispatch(PlayerMsg.SetLoading(false))
            handleIntent(PlayerIntent.ChangePlayState.SetPlay)
            return
        }
        scope.launch(exceptionHandler.customHandler) {
            // The play type comes from the current vod's content provider, not from newVod. A null
            // language is sent as an empty string.
            val pair = huaweiPlayVodUseCase.getPlayEntityWithJoinedChapters(
                vodObject = newVod,
                playType = vod.contentProvider.toPlayVodType(),
                langCode = language.orEmpty(),
                isNeedChaptersRequestWithExperiment = param.isNeedChaptersRequest,
                chapters = param.chapters,
            ).doOnError {
                dispatch(PlayerMsg.SetLoading(false))
                handleIntent(PlayerIntent.ChangePlayState.SetPlay)
            }.await()
            // The new player data uses newVod and the chapters returned with the play entity
            // rather than param.chapters. seriesInfo is unchanged. Loading is cleared and play
            // resumed only after this dispatch.
            dispatch(
                PlayerMsg.InitPlayerSuccess.Platform(
                    playVodEntity = pair.playVodEntity,
                    vod = newVod,
                    seriesInfo = seriesInfo,
                    similarMoviesPlaylist = null,
                    isEncrypted = param.episode.isEncrypted,
                    isTrailerEpisode = false,
                    isContentTrailer = false,
                    chapters = pair.chapters,
                    playbackStartCause = PlaybackStartCause.USER,
                    adUrl = null,
                )
            )
            dispatch(PlayerMsg.SetLoading(false))
            handleIntent(PlayerIntent.ChangePlayState.SetPlay)
        }
    }

    /**
     * This runs synchronously, with no loading or pause handling, because the caller already holds
     * every value the player message needs.
     */
    private fun playEpisode(
        playVodEntity: PlayVodEntity,
        chapters: List<Chapter>,
        vod: Vod,
        seriesInfo: SeriesInfo,
        isEncrypted: Boolean,
    ) {
        dispatch(
            PlayerMsg.InitPlayerSuccess.Platform(
                playVodEntity = playVodEntity,
                vod = vod,
                seriesInfo = seriesInfo,
                similarMoviesPlaylist = null,
                isEncrypted = isEncrypted,
                isTrailerEpisode = false,
                isContentTrailer = false,
                chapters = chapters,
                playbackStartCause = PlaybackStartCause.USER,
                adUrl = null,
            )
        )
        // Unlike playNext, this path also sends the movie stories tooltip intent with true after
        // starting the episode.
        handleIntent(PlayerIntent.MovieStoriesTooltip.HandleMovieStoriesTooltip(true))
    }
}
