package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState.Initialized.Ivi
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState.Initialized.Platform
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel.AutoPlayLimit
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel.ExitToNextContentDetails
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel.NextMovie
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel.UpdateVodDetailsFragment
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.avod.AdUrlSeriesParams
import ru.telvolin.mtstv.common.avod.GetAdUrl
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.media.vod.VodExoPlayerStartParamsMapper
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isIvi
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseStateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetStateParams
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.toPlayVodType

internal class SimilarAutoPlayIntentExecutor(
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val getPurchaseState: GetPurchaseStateUseCase,
    private val playVodUseCase: HuaweiPlayVodUseCase,
    private val mapper: VodExoPlayerStartParamsMapper,
    private val iviAuthParamsUseCase: GetIviAuthParamsUseCase,
    private val getAdUrl: GetAdUrl,
    private val scope: CoroutineScope,
    private val dispatcher: (PlayerMsg) -> Unit,
    private val publisher: (PlayerLabel) -> Unit,
) {

    private val exceptionHandler = SimpleExceptionHandler()
    /**
     * Both fields are reassigned on every invoke and read later inside the launched coroutine by
     * playNextIvi and playNext.
     */
    private var playbackStartCause: PlaybackStartCause = PlaybackStartCause.AUTO_PREV
    private var autoPlayCounter: Int = 0

    operator fun invoke(state: PlayerState, playlist: SimilarMoviesPlaylist, langCode: String, autoPrev: Boolean) {
        playbackStartCause = if (autoPrev) PlaybackStartCause.AUTO_PREV else PlaybackStartCause.NEXT_BUTTON
        // Auto-play continues the count from state, one higher each time, while the next button
        // restarts it at 0. For example, 2 already auto-played gives 3 here.
        autoPlayCounter = if (autoPrev) state.autoPlayState.autoPlayedCount + 1 else 0

        // With autoPlayMax 3, a counter of 3 stops playback, resets the stored count and shows the
        // limit label. The next button's counter is 0, so it stops here only when autoPlayMax is 0
        // or less.
        if (autoPlayCounter >= state.autoPlayState.autoPlayMax) {
            dispatcher(PlayerMsg.ResetAutoPlayCounter)
            publisher(AutoPlayLimit)
            return
        }

        if (playlist.hasNextMovie()) {
            // hasNextMovie was checked just above, so findNextMovie is expected to return a movie
            // here.
            val nextMovieId = playlist.findNextMovie()!!.id
            // Any failure in the loading chain is passed to the logging handler, so no player
            // message or label is sent.
            scope.launch(exceptionHandler.logOnErrorHandler) {
                val vodDetails = vodDetailsUseCase.getVodDetails(nextMovieId, null).await()
                // Subscribed AVOD content is sent to the purchase check as not subscribed.
                val subscribedWithoutAvod = vodDetails.isSubscribed && !vodDetails.isAvod()
                val purchaseState = getPurchaseState.invoke(
                    GetStateParams(
                        subscribedWithoutAvod,
                        GetPriceEntity(vodDetails.vodID, vodDetails.mediaId(), vodDetails.code)
                    )
                ).await()
                // Content that is not purchased is not played; the details screen for it is opened
                // instead.
                if (purchaseState is PurchaseState.Purchased) {
                    if (vodDetails.isIvi()) {
                        playNextIvi(vodDetails, playlist)
                    } else {
                        // Only the first subscribed media file is used. With none, the Vod gets
                        // media type 0, no bitrate and is treated as unencrypted.
                        val mediaFile = vodDetails.mediaFiles.firstOrNull { it.isSubscribed }
                        val isEncrypted = mediaFile?.isEncrypted == true
                        // Falls back to the "duration" custom field when elapse time is absent
                        val duration =
                            vodDetails.elapseTime?.toInt()?.toLong()
                                ?: (vodDetails.customFields?.let { findCustomFieldStringByName("duration", it) }?.toLong() ?: 0L)
                        val vod = Vod(
                            title = vodDetails.title,
                            subtitle = "",
                            mediaID = mediaFile?.mediaId?.toInt() ?: 0,
                            maxBitRate = mediaFile?.maxBitRate?.toFloat(),
                            vodid = vodDetails.vodID.toInt(),
                            type = Vod.Type.MOVIE,
                            duration = duration,
                            subjectId = vodDetails.subjectId,
                            ageRating = vodDetails.ageRestriction?.numberName,
                            cid = vodDetails.customFields?.let { findCustomFieldStringByName("cid", it) },
                            externalId = vodDetails.code,
                            languagesMap = HuaweiLanguagesUseCase.createTranslatedLanguagesMap(vodDetails.customFields),
                            contentProvider = vodDetails.contentProvider,
                            isSmoke = vodDetails.isSmoke(),
                        )
                        // Only a Platform core state can carry an AVOD key, so an Ivi state never
                        // requests an ad url.
                        playNext(
                            vod = vod,
                            vodDetails = vodDetails,
                            state = state.coreState,
                            langCode = langCode,
                            hasAvodKey = (state.coreState as? Platform)?.avodKey != null,
                            isEncrypted = isEncrypted
                        )
                    }
                } else {
                    publisher.invoke(ExitToNextContentDetails(vodDetails))
                }
            }
        } else {
            publisher.invoke(NextMovie)
        }
    }

    private suspend fun playNextIvi(
        vodDetails: VodDetails,
        playlist: SimilarMoviesPlaylist,
    ) {
        val authParams = iviAuthParamsUseCase().await()
        // The Ivi path uses the playlist passed in, while the Platform path takes the playlist
        // from the current core state.
        val params = mapper.mapToIviParams(vodDetails, authParams, false, 0L, playlist.itemsList, playbackStartCause)

        dispatcher.invoke(
            PlayerMsg.InitPlayerSuccess.Ivi(
                iviParams = params,
                seriesInfo = null,
                similarMoviesPlaylist = playlist,
                autoPlayCounter = autoPlayCounter
            )
        )
    }

    /**
     * Reads playbackStartCause and autoPlayCounter, so its result depends on the last invoke call.
     */
    suspend fun playNext(
        vod: Vod,
        vodDetails: VodDetails,
        state: PlayerCoreState,
        langCode: String,
        hasAvodKey: Boolean,
        isEncrypted: Boolean,
    ) {
        // Chapters are generated only when the details carry none.
        val needCreateChapters = vodDetails.chapters.isNullOrEmpty()
        // The details screen is updated before the play entity is awaited, so it changes even if
        // playback setup fails later.
        publisher.invoke(UpdateVodDetailsFragment(vodDetails))

        // An ad url is only requested for AVOD content when the player holds an AVOD key
        val adUrl = if (hasAvodKey && vodDetails.isAvod()) {
            getAdUrl.invoke(AdUrlSeriesParams(avodKey = findCustomFieldStringByName("AVODObject", vodDetails.customFields), gloId = vod.externalId ?: "", ageRating = vod.ageRating))
        } else null

        val result = playVodUseCase.getPlayEntityWithJoinedChapters(
            vod,
            vodDetails.contentProvider.toPlayVodType(),
            langCode,
            needCreateChapters,
            null
        ).await()
        // Series info, playlist and trailer flag carry over from the current core state. Other
        // states give null, null and false.
        val seriesInfo = when (state) {
            is Platform -> state.seriesInfo
            is Ivi -> state.seriesInfo
            else -> null
        }
        val similarMoviesPlaylist = when (state) {
            is Platform -> state.similarMoviesPlaylist
            is Ivi -> state.similarMoviesPlaylist
            else -> null
        }
        val isTrailer = when (state) {
            is Platform -> state.isContentTrailer
            is Ivi -> state.isTrailer
            else -> false
        }
        // A similar title is never an episode of a series, so never its trailer episode.
        dispatcher.invoke(
            PlayerMsg.InitPlayerSuccess.Platform(
                playVodEntity = result.playVodEntity,
                vod = vod,
                seriesInfo = seriesInfo,
                similarMoviesPlaylist = similarMoviesPlaylist,
                isEncrypted = isEncrypted,
                isTrailerEpisode = false,
                isContentTrailer = isTrailer,
                chapters = result.chapters,
                autoPlayCounter = autoPlayCounter,
                playbackStartCause = playbackStartCause,
                adUrl = adUrl
            )
        )
    }

}
