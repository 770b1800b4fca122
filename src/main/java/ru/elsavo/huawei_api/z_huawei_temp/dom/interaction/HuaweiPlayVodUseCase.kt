/*
 * Resolves a playable entity for a VOD item along one of four paths chosen by PlayVodType, can
 * attach chapter lists to it, and tracks playback with heartbeats and start and finish analytics
 * reports. Each path calls a vodRepo authPlay method, and the partner paths also fetch auth params
 * from tvhCinemaRepo. The result is mapped to a PlayVodEntity, and on success the path restarts
 * the heartbeat loop and fires a start report. Heartbeat subscriptions share heartBeatDisposable,
 * which is cleared before each new loop and by stopHeartBeating. The START path also rebuilds
 * startRepo's web service before it requests stream options.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.OkHttpClient
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.huawei_api.cinema.megogo.TrailerMediaUrlExtractor
import ru.elsavo.common_api.zipToPair
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.TvhCinemaRepo
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.AmediatekaAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.MegogoAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.StartAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReportEntity
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.elsavo.amediateka_api.AmediatekaRepo
import ru.elsavo.amediateka_api.RealAmediatekaRepo
import ru.elsavo.amediateka_api.response.AmediatekTrailerResponse
import ru.elsavo.amediateka_api.response.AmediatekaMoviePlaylistResponse
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.cinema.megogo.MegogoRepo
import ru.elsavo.huawei_api.cinema.start.StartRepo
import ru.elsavo.huawei_api.cinema.start.StartWebService
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.PlayVodResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/**
 * startRepo is internal and is mutated here: its authParams, baseUrl and service are replaced on
 * every START play request.
 */
class HuaweiPlayVodUseCase(
    private val vodRepo: HuaweiVodRepoImpl,
    private val megogoRepo: MegogoRepo,
    internal val startRepo: StartRepo,
    private val amediatekaRepo: AmediatekaRepo,
    private val tvhCinemaRepo: TvhCinemaRepo,
    private val deviceIdProvider: DeviceIdProvider,
    private val analyticsUseCase: AnalyticsUseCase,
) : BaseUseCase() {
    /**
     * Holds the one-shot first heartbeat and the periodic heartbeat loop; it is cleared rather
     * than disposed, so it can be reused for the next play.
     */
    private val heartBeatDisposable = CompositeDisposable()
    /**
     * Holds start-report subscriptions still in flight, each removed by its own callback.
     */
    private val disposeContainer = CompositeDisposable()

    private fun doReportVodStarted(reportVodEntity: VodReport) {
        // On completion or error only this report's subscription leaves the container; other
        // pending start reports are kept. Errors are otherwise ignored.
        var disposable: Disposable? = null
        val subscription = reportVodStarted(reportVodEntity)
            .subscribe({ disposable?.let { disposeContainer.delete(it) } }, { disposable?.let { disposeContainer.delete(it) } })
        // The variable is assigned only after subscribe returns, so a report that finishes
        // synchronously sees null in its callback; the isDisposed check below then keeps that
        // finished subscription out of the container.
        disposable = subscription
        if (!subscription.isDisposed) disposeContainer.add(subscription)
    }

    fun getAmediatekaTrailerPlayUrl(cid: String): Single<String> {
        // The guest auth params are discarded; their success only gates the trailer request.
        // amediatekaRepo must be a RealAmediatekaRepo, or the cast throws.
        return tvhCinemaRepo.getAmediatekaGuestAuthParams()
            .flatMap { _: AmediatekaAuthParams ->
                (amediatekaRepo as RealAmediatekaRepo).api.getTrailer(cid)
                    .map { trailer: AmediatekTrailerResponse -> trailer.url }
                    .compose(applySchedulersIoToMainForSingle())
            }
    }

    fun getMegogoTrailerPlayUrl(url: String): Single<String> {
        // The highest bitrate's URL; empty when the reply lists none.
        return megogoRepo.client.getTrailer(url).map { TrailerMediaUrlExtractor()(it).orEmpty() }.compose(applySchedulersIoToMainForSingle())

    }

    private fun getAmediatekaPlayEntity(vod: Vod): Single<PlayVodEntity> {
        // vod.cid must be set, or the !! fails. Three steps run in sequence: auth params, movie
        // playlist, then the platform auth-play call, with each result paired to the previous one.
        val authAndPlaylist = (tvhCinemaRepo.getAmediatekaAuthParams()).zipToPair { _: AmediatekaAuthParams ->
            amediatekaRepo.getMovieStreamByCid(vod.cid!!)
        }
        return (authAndPlaylist).zipToPair { _: Pair<AmediatekaAuthParams, AmediatekaMoviePlaylistResponse> ->
            vodRepo.authPlayAmediatekaVod(vod)
        }
            .map { (authAndPlaylistPair, playVodResponse) ->
                // The partner's DASH stream of the movie; the platform's answer gives the product.
                PlayVodEntity.forAmediatekaMovie(vod, playVodResponse, authAndPlaylistPair.second)
            }
            .doOnSuccess {
                subscribePlayVodHeartBeating(vod.mediaID, vod.vodid)
                doReportVodStarted(it)
            }
            .doOnError { }
    }

    private fun getMegogoPlayEntity(vod: Vod, localCode: String): Single<PlayVodEntity> {
        // The device id from deviceIdProvider is written onto the returned params, so the
        // signature and the stream request both use it.
        val megogoAuthParams = tvhCinemaRepo.getMegogoAuthParams(deviceIdProvider.deviceId)
            .map { it.apply { deviceId = deviceIdProvider.deviceId } }
        val authAndPlay = (megogoAuthParams).zipToPair { _: MegogoAuthParams -> vodRepo.authPlayMegogoVod(vod) }
        return (authAndPlay).zipToPair { pair: Pair<MegogoAuthParams, PlayVodResponse> ->
            val authParams = pair.first
            val uri = Uri.parse(pair.second.playURL)
            // A missing video_id query parameter becomes an empty string, as do a null token or
            // device id below.
            val videoId = uri.getQueryParameter("video_id") ?: ""
            val accessToken = authParams.accessToken ?: ""
            val deviceId = authParams.deviceId ?: ""
            // Uri.port is -1 when the URL has no explicit port, so only an explicit port such as
            // 8080 adds ":8080".
            val port = if (uri.port != -1) ":" + uri.port else ""
            // The query string of playURL is dropped here; its parameters are sent separately to
            // getStream.
            val streamUrl = uri.scheme + "://" + uri.host + port + "/" + uri.path
            // Подпись: MD5 от параметров запроса с приватным ключом, к которому дописывается публичный ключ
            val signSource = String.format(
                "video_id=%slang=%saccess_token=%sdid=%s%s",
                videoId,
                localCode,
                accessToken,
                deviceId,
                authParams.privateKey
            )
            var hash: String? = null
            try {
                val digest = MessageDigest.getInstance("MD5").digest(signSource.toByteArray(Charsets.UTF_8))
                val buffer = StringBuffer()
                for (b in digest) {
                    // OR-ing 0x100 forces three hex digits, and substring keeps the last two,
                    // giving zero-padded pairs: byte -1 becomes 0x1ff, "1ff", then "ff"; byte 10
                    // becomes 0x10a, "10a", then "0a".
                    buffer.append(Integer.toHexString(b.toInt() and 0xff or 0x100).substring(1, 3))
                }
                hash = buffer.toString()
            } catch (e: NoSuchAlgorithmException) {
            }
            val sign = "$hash${authParams.publicKey}"
            // The stream request gets the same videoId, localCode, accessToken and deviceId that
            // went into the signature.
            megogoRepo.client.getStream(streamUrl, videoId, localCode, accessToken, deviceId, sign)
        }
            .map { (authAndPlay, megogoStreamResponse) -> PlayVodEntity.forMegogoVod(vod, authAndPlay.second, megogoStreamResponse) }
            .doOnSuccess {
                subscribePlayVodHeartBeating(vod.mediaID, vod.vodid)
                doReportVodStarted(it)
            }
            .doOnError { }
    }

    private fun getStartPlayEntity(vod: Vod, localCode: String): Single<PlayVodEntity> {
        val playEntity = (tvhCinemaRepo.getStartAuthParams()).zipToPair { _: StartAuthParams ->
            vodRepo.authPlayStartVod(vod)
        }
            .map { pair: Pair<StartAuthParams, PlayVodResponse> ->
                val url = START_MOVIE_PATTERN.toRegex().find(pair.second.playURL)?.value
                // The interceptor below reads startRepo.authParams on each request, so requests
                // made through this service use whatever params are stored there when they run.
                startRepo.authParams = pair.first
                startRepo.baseUrl = url ?: "https://stageapi.start.ru/"
                val retrofitBuilder = Retrofit.Builder()
                    .baseUrl(startRepo.baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                val okHttpBuilder = OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        chain.proceed(
                            chain.request().newBuilder()
                                .header("Authorization", "Bearer ${startRepo.authParams?.accessToken}")
                                .build()
                        )
                    }
                    .dispatcher(startRepo.okHttpDispatcherProvider.commonDispatcher)
                    .addInterceptor(startRepo.userAgentProvider.getDefaultInterceptor())
                // The service is rebuilt on every START play. The lambda at the zip below receives
                // the mapped entity and therefore runs after this assignment, which the !! there
                // relies on.
                startRepo.service = retrofitBuilder
                    .client(okHttpBuilder.build())
                    .build()
                    .create(StartWebService::class.java)
                // The platform response passes through unchanged; the lines above only set up
                // startRepo.
                pair.second
            }
            .map { PlayVodEntity.fromVodAndPlayVodResponse(vod, it) }
        return (playEntity).zipToPair { entity: PlayVodEntity ->
            startRepo.service!!.getStreamOptionsByUrl(entity.playURL)
        }
            .map { StartPlayEntityMapper(localCode, this).invoke(it) }
            .doOnSuccess {
                subscribePlayVodHeartBeating(vod.mediaID, vod.vodid)
                doReportVodStarted(it)
            }
    }

    private fun getVodPlayEntity(vod: Vod): Single<PlayVodEntity> {
        // The PLATFORM path uses no partner auth: one auth-play call, mapped directly to a
        // PlayVodEntity.
        return vodRepo
            .authPlayVod(vod.mediaID, vod.vodid)
            .map { PlayVodEntity.fromVodAndPlayVodResponse(vod, it) }
            .doOnSuccess {
                subscribePlayVodHeartBeating(
                    vod.mediaID,
                    vod.vodid
                )
                doReportVodStarted(it)
            }
    }

    /**
     * Периодически отправляет heartbeat, при ошибке останавливается.
     */
    private fun scheduleHeartBeating(mediaID: Int, vodId: Int) {
        // Fires every localPlayHeartBeatInterval milliseconds; with 30000 the ticks come at 30 s,
        // 60 s and so on after the first heartbeat. flatMap lets a slow heartbeat overlap the next
        // tick. The first error clears the whole container, this loop included.
        heartBeatDisposable.add(
            Flowable
                .interval(vodRepo.localPlayHeartBeatInterval, TimeUnit.MILLISECONDS)
                .flatMap { vodRepo.playVodHeartBeat(mediaID, vodId).toFlowable() }
                .compose(applySchedulersIoToMainForFlowable())
                .subscribeBy(onError = { stopHeartBeating() })
        )
    }

    private fun subscribePlayVodHeartBeating(mediaID: Int, vodId: Int) {
        // Clearing first ensures only one heartbeat loop runs, even when a new play starts without
        // a finish report.
        stopHeartBeating()
        // One heartbeat is sent at once; the periodic loop starts only if it succeeds, and if it
        // fails no loop is scheduled.
        heartBeatDisposable.add(
            vodRepo.playVodHeartBeat(mediaID, vodId)
                .compose(applySchedulersIoToMainForSingle())
                .subscribeBy(
                    onError = {},
                    onSuccess = {
                        scheduleHeartBeating(mediaID, vodId)
                    }
                )
        )
    }

    /**
     * Главы и главы для переноса закладки подгружаются из деталей VOD.
     */
    fun getPlayEntityWithChapters(
        vodObject: Vod,
        playType: PlayVodType,
        languageCode: String,
        isNeedChaptersRequest: Boolean = false,
        isNeedBookmarkTransfer: Boolean = false,
    ): Single<PlayVodEntityWithChapters> {
        // The when expression must cover every PlayVodType value, so adding a type requires a new
        // branch here.
        val singleSubscriber = when (playType) {
            PlayVodType.PLATFORM -> getVodPlayEntity(vodObject)
            PlayVodType.START -> getStartPlayEntity(vodObject, languageCode)
            PlayVodType.MEGOGO -> getMegogoPlayEntity(vodObject, languageCode)
            PlayVodType.AMEDIATEKA -> getAmediatekaPlayEntity(vodObject)
        }
        return singleSubscriber.map { PlayVodEntityWithChapters(it) }
            .subscribeOn(RxSchedulersProvider.io)
            .let { single ->
                if (isNeedChaptersRequest) {
                    // zipWith subscribes both sources, so the details request runs alongside the
                    // play request on the io scheduler; if either fails, the whole Single fails.
                    single.zipWith(
                        vodRepo.getVodDetails(vodObject.vodid.toString(), null).subscribeOn(RxSchedulersProvider.io)
                    ) { playable, details -> playable.apply { chapters = details.chapters } }
                } else single
            }
            .let { single ->
                if (isNeedBookmarkTransfer) {
                    // A null episodeIdForBookmarkTransfer is requested as an empty id. This zip
                    // can stack on the chapters zip, adding a third parallel request.
                    single.zipWith(
                        vodRepo
                            .getVodDetails(vodObject.episodeIdForBookmarkTransfer ?: "", null)
                            .subscribeOn(RxSchedulersProvider.io)
                    ) { playable, details -> playable.apply { chaptersForBookmarkTransfer = details.chapters } }
                } else single
            }
    }


    fun getPlayEntityWithJoinedChapters(
        vodObject: Vod,
        playType: PlayVodType,
        langCode: String,
        isNeedChaptersRequestWithExperiment: Boolean,
        chapters: List<Chapter>?,
    ): Single<PlayVodEntityWithChapters> {
        return (
            getPlayEntityWithChapters(vodObject, playType, langCode, isNeedChaptersRequestWithExperiment)
                .doOnSuccess {
                    // When the details request is skipped, the caller's chapters replace whatever
                    // the entity holds, including with null.
                    if (!isNeedChaptersRequestWithExperiment) {
                        it.chapters = chapters
                    }
                }
        ).applyIoToMainSchedulers()
    }

    private fun reportVodStarted(reportVodEntity: VodReport): Completable =
        analyticsUseCase.reportVodStarted(reportVodEntity).compose(applySchedulersIoToMainForCompletable())

    fun reportVodFinish(vod: VodReport): Completable {
        // The heartbeat stops at once, even though the returned finish report is not subscribed
        // here.
        stopHeartBeating()
        return reportVodFinished(vod)
    }

    fun reportVodFinished(reportVodEntity: VodReport): Completable =
        analyticsUseCase.reportVodFinished(reportVodEntity).compose(applySchedulersIoToMainForCompletable())

    /**
     * Репортит старт просмотра и запускает heartbeat.
     */
    fun reportVodStart(vod: VodReportEntity): Completable {
        // The heartbeat starts when this method is called, but the start report is left to the
        // caller to subscribe. doReportVodStarted is not used here, so disposeContainer does not
        // track it.
        val startReport = reportVodStarted(vod)
        subscribePlayVodHeartBeating(vod.mediaId, vod.vodId)
        return startReport
    }

    fun stopHeartBeating() {
        // clear() disposes the current subscriptions but leaves the container usable for later
        // adds, unlike dispose().
        heartBeatDisposable.clear()
    }

    companion object {
        /**
         * Anchored at the start, it matches the scheme and authority only, stopping at the first
         * slash after the host.
         */
        private const val START_MOVIE_PATTERN = "^https?://[^/]+"
    }
}
