/*
 * Starts playback for a PlayVod intent by choosing a path from the kind of start params and
 * reporting the outcome through three callbacks. An Ivi start gets its init message at once and a
 * start report on IO. Trailers, simple VODs, episodes and series trailers are handled in
 * coroutines on the given scope, where optional ad URLs are resolved and playPlatformVod fetches
 * the play entity with chapters. playPlatformVod ends in one of two ways: an
 * InitPlayerSuccess.Platform message followed by a tooltip intent, or an implicit movie-story
 * switch intent. Failures in those coroutines become PlayerLabel.ShowError labels through the
 * shared exception handler.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import kotlinx.coroutines.plus
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.common.avod.AdUrlSeriesParams
import ru.telvolin.mtstv.common.avod.GetAdUrl
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.join
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.getMixedGloId
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase

/**
 * The class keeps no playback state of its own; its only output goes through resultDispatcher for
 * store messages, handleIntent for follow-up intents and labelPublisher for one-off labels.
 */
internal class PlayVodIntentExecutor(
    private val scope: CoroutineScope,
    private val huaweiPlayVodUseCase: HuaweiPlayVodUseCase,
    private val huaweiApi: HuaweiApi,
    private val getAdUrl: GetAdUrl,
    private val handleIntent: (PlayerIntent) -> Unit,
    private val resultDispatcher: (PlayerMsg) -> Unit,
    private val labelPublisher: (PlayerLabel) -> Unit
) {
    /**
     * Built from labelPublisher through the extension at the end of the file, so a handled
     * coroutine failure is published as PlayerLabel.ShowError; customHandler and
     * logOnErrorHandler, used in invoke, come from this object.
     */
    private val exceptionHandler = SimpleExceptionHandler(labelPublisher::onCoroutineExceptionHandler)

    /**
     * Returns as soon as the coroutines are launched, so the caller never waits for network work;
     * Ivi is the only case that dispatches a message before returning.
     */
    operator fun invoke(intent: PlayerIntent.PlayVod) {
        val params = intent.startParams
        with(exceptionHandler) {
            // Branch coroutines run on this scope so their failures reach customHandler, while the
            // Ivi report below runs on the plain scope with logOnErrorHandler instead.
            val customScope = scope.plus(customHandler)
            // For Ivi the player init is sent first and the start report runs afterwards on IO, so
            // a slow or failing report never delays or blocks playback.
            if (params is VodPlayerStartParams.Ivi) {
                resultDispatcher(
                    PlayerMsg.InitPlayerSuccess.Ivi(params, intent.seriesInfo, intent.similarMoviesPlaylist)
                )
                scope.launch(Dispatchers.IO + logOnErrorHandler) {
                    huaweiPlayVodUseCase.reportVodStart(params.vodReportEntity).await()
                }
            } else {
                // Start params of any other kind fall to the empty else branch, so nothing is
                // dispatched and no coroutine is launched.
                when (params) {
                    is VodPlayerStartParams.Trailer -> customScope.launch {
                        handleTrailer(params)
                    }

                    is VodPlayerStartParams.SimpleVod -> customScope.launch {
                        playPlatformVod(
                            vod = params.vod,
                            type = params.cinema,
                            isEncrypted = params.isEncrypted,
                            playlist = intent.similarMoviesPlaylist,
                            searchQuery = params.searchQuery,
                            playUrl = withContext(Dispatchers.IO) {
                                // An ad URL is requested when the VOD is marked to play as AVOD or
                                // carries a non-empty adsUrl. For example, playAsAvod false with
                                // adsUrl "" gives null, and the player starts without ads. This
                                // argument is evaluated inside the coroutine before
                                // playPlatformVod is called.
                                if (params.playAsAvod || params.adsUrl.isNullOrEmpty().not()) {
                                    getAdUrl.invoke(
                                        AdUrlSeriesParams(
                                            // no key of its own: the default AVOD ad address
                                            avodKey = null,
                                            gloId = params.vod.externalId ?: "",
                                            ageRating = params.vod.ageRating,
                                            mixedGloId = null,
                                            adsUrl = params.adsUrl,
                                        ),
                                    )
                                } else null
                            }
                        )
                    }

                    is VodPlayerStartParams.Episode -> customScope.launch {
                        // The ad URL is resolved on IO before playback starts. getMixedGloId gets
                        // a null series id when seriesInfo is null, because the with block's
                        // receiver is nullable.
                        val adUrl = withContext(Dispatchers.IO) {
                            with(intent.seriesInfo) {
                                val mixedGloId = getMixedGloId(params.vod, params.seasonId, this?.externalId)
                                // An ad url is requested only when the episode has an AVOD key or its own ads url
                                if (params.playAsAvodKey != null || params.adsUrl.isNullOrEmpty().not()) {
                                    getAdUrl.invoke(
                                        AdUrlSeriesParams(
                                            avodKey = params.playAsAvodKey,
                                            gloId = params.vod.externalId ?: "",
                                            ageRating = params.vod.ageRating,
                                            mixedGloId = mixedGloId,
                                            adsUrl = params.adsUrl,
                                        ),
                                    )
                                } else null
                            }
                        }
                        // hasChapters false with an empty knownChapters list makes
                        // needChaptersRequest true, so episode chapters are always requested.
                        playPlatformVod(
                            vod = params.vod,
                            type = params.cinema,
                            isEncrypted = params.isEncrypted,
                            info = intent.seriesInfo,
                            isTrailer = params.isTrailerEpisode,
                            hasChapters = false,
                            knownChapters = emptyList(),
                            playUrl = adUrl,
                            searchQuery = params.searchQuery,
                        )
                        // Runs only after playPlatformVod returns, including its early return
                        // after a bookmark transfer. AdUrlMissing is always sent before
                        // EpisodeStarted when no ad URL was resolved.
                        if (adUrl == null) handleIntent(PlayerIntent.AdUrlMissing)
                        handleIntent(PlayerIntent.EpisodeStarted)
                    }

                    is VodPlayerStartParams.SeriesTrailer -> customScope.launch {
                        // hasChapters true skips the chapter request and marks the message as a
                        // content trailer; no ad URL is looked up for series trailers.
                        playPlatformVod(
                            vod = params.vod,
                            type = params.cinema,
                            isEncrypted = params.isEncrypted,
                            info = intent.seriesInfo,
                            hasChapters = true,
                            searchQuery = params.searchQuery,
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Trailer types not listed below fall to the empty else branch and start nothing.
     */
    private suspend fun handleTrailer(trailer: VodPlayerStartParams.Trailer) {
        when (trailer.cinema) {
            // With a cinema URL, the play entity is built directly from the resolved URL, so no
            // play-entity request is made and no chapters, ads or tooltip intent follow.
            PlayVodType.START, PlayVodType.MEGOGO, PlayVodType.AMEDIATEKA -> {
                if (trailer.cinemaUrl.isNotEmpty()) {
                    val playUrl = getTrailerPlayUrlByCinemaUrl(trailer.cinema, trailer.cinemaUrl)
                    resultDispatcher(
                        PlayerMsg.InitPlayerSuccess.Platform(
                            playVodEntity = PlayVodEntity.forTrailer(playUrl),
                            vod = trailer.vod,
                            seriesInfo = null,
                            similarMoviesPlaylist = null,
                            isEncrypted = trailer.isEncrypted,
                            isTrailerEpisode = false,
                            isContentTrailer = true,
                            chapters = null,
                            adUrl = null,
                            searchQuery = trailer.searchQuery
                        )
                    )
                } else {
                    // An empty cinemaUrl falls back to the platform request with the trailer's own
                    // cinema type.
                    playPlatformVod(
                        vod = trailer.vod,
                        type = trailer.cinema,
                        isEncrypted = trailer.isEncrypted,
                        hasChapters = true,
                        searchQuery = trailer.searchQuery
                    )
                }
            }

            PlayVodType.PLATFORM -> {
                // Platform trailers are not played in bypass mode
                if ((huaweiApi as HuaweiApiImpl).isBypassMode()) {
                    // In bypass mode only the label is published; no player message is dispatched.
                    labelPublisher(PlayerLabel.BypassModeTrailer)
                } else {
                    playPlatformVod(
                        vod = trailer.vod,
                        type = trailer.cinema,
                        isEncrypted = trailer.isEncrypted,
                        hasChapters = true,
                        searchQuery = trailer.searchQuery
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * MEGOGO and AMEDIATEKA URLs are resolved through the use case by awaiting its Rx result. Any
     * other type, such as START, returns cinemaUrl unchanged.
     */
    suspend fun getTrailerPlayUrlByCinemaUrl(type: PlayVodType, cinemaUrl: String): String =
        when (type) {
            PlayVodType.MEGOGO -> huaweiPlayVodUseCase.getMegogoTrailerPlayUrl(cinemaUrl).await()
            PlayVodType.AMEDIATEKA -> huaweiPlayVodUseCase.getAmediatekaTrailerPlayUrl(cinemaUrl).await()
            else -> cinemaUrl
        }

    /**
     * Requests the play entity and then either hands off to an implicit movie-story switch or
     * dispatches the success message. The defaults describe a plain movie with no series, playlist
     * or ad URL.
     */
    suspend fun playPlatformVod(
        vod: Vod,
        type: PlayVodType,
        isEncrypted: Boolean,
        info: SeriesInfo? = null,
        playlist: SimilarMoviesPlaylist? = null,
        isTrailer: Boolean = false,
        hasChapters: Boolean = false,
        knownChapters: List<Chapter>? = null,
        playUrl: String? = null,
        searchQuery: String? = null
    ) {
        // A null info counts as not a movie story.
        val isMovieStory = info?.isMovieStory == true
        // True only when no chapters are known and hasChapters is false. For example, SimpleVod
        // (null list, false) gives true, while SeriesTrailer (hasChapters true) gives false.
        val needChaptersRequest = knownChapters.isNullOrEmpty() && hasChapters.not()
        // A bookmark transfer needs both a movie-story series and a pending episode id on the vod.
        val needBookmarkTransfer = isMovieStory && vod.episodeIdForBookmarkTransfer != null
        // The language argument is fixed to "ru", and the Rx result is awaited on IO.
        val playVodEntityWithChapters = withContext(Dispatchers.IO) {
            huaweiPlayVodUseCase.getPlayEntityWithChapters(
                vod,
                type,
                "ru",
                needChaptersRequest,
                needBookmarkTransfer
            ).await()
        }
        if (needChaptersRequest) {
            // Requested chapters are replaced by the joined list, and a null list is treated as
            // empty.
            playVodEntityWithChapters.chapters = playVodEntityWithChapters.chapters.orEmpty().join()
        }
        if (needBookmarkTransfer) {
            // The chapters of the episode being left are prepared the same way as the regular
            // chapters.
            val chapters = playVodEntityWithChapters.chaptersForBookmarkTransfer.orEmpty().join()
            val seriesPlayList = info?.episodeList
            val newEpisode = seriesPlayList?.getEpisode(vod.vodid.toString())
            val oldEpisode = seriesPlayList?.getEpisode(vod.episodeIdForBookmarkTransfer ?: "")
            // If either episode is missing from the series playlist, no switch happens and the
            // normal success message below is sent.
            if (oldEpisode != null && newEpisode != null) {
                with(playVodEntityWithChapters) {
                    // Both episodes and their chapter lists go into the switch intent, together
                    // with the fetched play entity.
                    handleIntent(
                        PlayerIntent.SwitchMovieStoryMode.Implicit(
                            playList = seriesPlayList,
                            episodeFrom = oldEpisode,
                            episodeTo = newEpisode,
                            episodeFromChapters = chapters,
                            episodeToChapters = this.chapters.orEmpty(),
                            playVodEntity = playVodEntity,
                            vod = vod,
                            seriesInfo = info,
                            isEncrypted = isEncrypted,
                        )
                    )
                    // The return skips the success message and the tooltip intent.
                    vod.setEpisodeIdForBookmarkTransfer()
                    return
                }
            }
        }
        // isContentTrailer takes the hasChapters flag, and chapters stay whatever the request
        // returned, or the joined list when one was requested.
        resultDispatcher(
            with(playVodEntityWithChapters) {
                PlayerMsg.InitPlayerSuccess.Platform(
                    playVodEntity = playVodEntity,
                    vod = vod,
                    seriesInfo = info,
                    similarMoviesPlaylist = playlist,
                    isEncrypted = isEncrypted,
                    isTrailerEpisode = isTrailer,
                    isContentTrailer = hasChapters,
                    chapters = chapters,
                    adUrl = playUrl,
                    searchQuery = searchQuery
                )
            }
        )
        // Sent after the success message for every start that did not switch to movie-story mode,
        // including ones that are not movie stories.
        handleIntent(PlayerIntent.MovieStoriesTooltip.HandleMovieStoriesTooltip(isMovieStory = isMovieStory))
    }
}

/** A failed start shows the error (the store decides how). */
private fun ((PlayerLabel) -> Unit).onCoroutineExceptionHandler(error: Throwable) = invoke(PlayerLabel.ShowError(error))
