/*
 * Derives one cache state for a track list from two live counts. One is the number of tracks the
 * download history's filterPermanent keeps, and the other is the overlap with the download queue.
 * combineLatest recomputes the state through CachedCalculator whenever either count changes. scan
 * then rewrites CACHED based on the previous result, repeats are dropped, and results arrive on
 * the main thread.
 */
package ru.telvolin.music.managers.mediaContentDownloader

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.telvolin.music.common.cache.DownloadHistoryBus
import ru.telvolin.music.common.cache.queue.DownloadQueueBus
import ru.telvolin.music.common.cache.util.CachedCalculator
import ru.telvolin.music.common.cache.util.CachedCalculator.CumulativeState
import ru.telvolin.music.common.cache.util.CachedCalculator.CumulativeState.CACHED
import ru.telvolin.music.common.cache.util.CachedCalculator.CumulativeState.IS_CACHE
import ru.telvolin.music.common.cache.util.CachedCalculator.CumulativeState.NONE
import ru.telvolin.music.common.cache.util.CachedCalculator.CumulativeState.READY_TO_CACHE
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.utils.collect.YCollections

class MediaContentDownloaderImp : MediaContentDownloader {

    private fun getCountCacheTracks(tracks: List<Track>): Observable<Int> =
        DownloadHistoryBus.observable().map { it.filterPermanent(tracks).size }

    private fun getCountCachingTracks(tracks: List<Track>): Observable<Int> =
        DownloadQueueBus.contentObservable().map { YCollections.intersection(it.queue, tracks).size }

    /**
     * Nothing is emitted until both buses have emitted once. The scan seed NONE is emitted first,
     * and skip(1) drops it, so subscribers only see states computed from real counts.
     */
    override fun statusCacheTracks(tracks: List<Track>): Observable<CumulativeState> =
        Observable.combineLatest(
            getCountCacheTracks(tracks),
            getCountCachingTracks(tracks),
        ) { cache: Int, caching: Int ->
            CachedCalculator(cache, caching, tracks.size).state
        }.scan(NONE, this::statusDownload)
            .skip(1)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Example: a list that is already CACHED at the first count goes from NONE to IS_CACHE. A
     * following CACHED after IS_CACHE becomes READY_TO_CACHE. Every other pair passes stateNew
     * through unchanged.
     */
    private fun statusDownload(stateOld: CumulativeState, stateNew: CumulativeState): CumulativeState {

        return if (stateOld == NONE && stateNew == CACHED) {
            IS_CACHE
        } else if (stateOld == IS_CACHE && stateNew == CACHED) {
            READY_TO_CACHE
        } else {
            stateNew
        }
    }
}
