package ru.telvolin.music.common.cache

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import ru.telvolin.music.data.audio.CacheInfo
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository

/** The state of [DownloadHistory] each time it changes (the current one first to a new subscriber). */
object DownloadHistoryBus {

    /** Ids of the tracks cached for good and of those the service refused for now. */
    class Event(
        private val permanentIds: Set<String>,
        private val notAvailableNowIds: Set<String>,
    ) {
        fun isPermanent(track: Track): Boolean = track.id in permanentIds

        fun isNotAvailableNow(trackId: String): Boolean = trackId in notAvailableNowIds

        /** Those of [tracks] that are cached for good, in their order. */
        fun filterPermanent(tracks: Collection<Track>): List<Track> = tracks.filter(::isPermanent)

        /** For each of [tracks], by id, whether it is cached for good. */
        fun getIsCashedState(tracks: Collection<Track>): Map<String, Boolean> =
            tracks.associate { it.id to isPermanent(it) }
    }

    private val subject = BehaviorSubject.createDefault(Event(emptySet(), emptySet()))

    internal fun publish(event: Event) = subject.onNext(event)

    @JvmStatic
    fun observable(): Observable<Event> = subject.hide()

    fun events(): Flow<Event> = subject.asFlow()

    /** The stored cache info of the track, if its whole file is on disk. */
    @JvmStatic
    fun trackCacheInfo(storageHelper: StorageHelper, track: Track, cacheInfoRepository: CacheInfoRepository): Observable<CacheInfo> =
        Observable.fromCallable { cacheInfoRepository.getCacheInfos(listOf(track.id)) }
            .flatMapIterable { it }
            .filter { storageHelper.isTrackFileComplete(it) }
}
