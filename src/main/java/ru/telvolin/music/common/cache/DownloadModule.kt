package ru.telvolin.music.common.cache

import android.content.Context
import io.reactivex.Observable
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.Executors
import ru.telvolin.music.common.cache.downloader.Downloader
import ru.telvolin.music.common.cache.queue.DownloadQueueBus
import ru.telvolin.music.common.cache.util.AvailableNowPredicate
import ru.telvolin.music.common.media.queue.QueueEvent
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.database.repositories.track.TrackRepository
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager
import ru.telvolin.music.network.connectivity.ConnectivityInfo

/** The download control of the player graph, the thread its queue works on, and the track it should cache next. */
class DownloadModule {

    /** One thread: the download queue is worked on in order. */
    fun provideDownloadQueueScheduler(): ExecutorScheduler = ExecutorScheduler(Executors.newSingleThreadExecutor(), false)

    /**
     * The track to cache now: the one playing, unless it is cached already or refused for now; else
     * the first of the download queue not cached yet; else [Track.NONE].
     */
    fun provideCurrentAndQueuedTracks(queueEvents: Observable<QueueEvent>): Observable<Track> =
        Observable.combineLatest(
            queueEvents.map { it.current.track ?: Track.NONE },
            DownloadQueueBus.contentObservable(),
            DownloadHistoryBus.observable(),
        ) { current, content, _ ->
            sequenceOf(current).plus(content.queue)
                .firstOrNull { it != Track.NONE && it.storageType != StorageType.LOCAL && !DownloadHistory.isCached(it.id) && AvailableNowPredicate.apply(it) }
                ?: Track.NONE
        }.distinctUntilChanged()

    fun provideDownloadControl(
        context: Context,
        userDataStore: UserDataStore,
        downloaderFactory: Downloader.Factory,
        storageHelper: StorageHelper,
        downloadQueueScheduler: ExecutorScheduler,
        connectivityInfo: Observable<ConnectivityInfo>,
        currentAndQueuedTracks: Observable<Track>,
        trackRepository: TrackRepository,
        cacheInfoRepository: CacheInfoRepository,
        playlistRepository: PlaylistRepository,
        analyticsInstrumentation: AnalyticsInstrumentation,
        ordinaryTracksAlbumsArtistsCommonManager: TracksAlbumsArtistsCommonManager,
    ): DownloadControl = DownloadControlImpl(
        context, userDataStore, downloaderFactory, storageHelper, downloadQueueScheduler, connectivityInfo,
        currentAndQueuedTracks, trackRepository, cacheInfoRepository, playlistRepository, analyticsInstrumentation,
        ordinaryTracksAlbumsArtistsCommonManager,
    )
}
