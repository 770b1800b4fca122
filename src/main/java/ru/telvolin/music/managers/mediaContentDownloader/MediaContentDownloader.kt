/*
 * Defines a stream of one combined cache state for a list of tracks.
 */
package ru.telvolin.music.managers.mediaContentDownloader

import io.reactivex.Observable
import ru.telvolin.music.common.cache.util.CachedCalculator.CumulativeState
import ru.telvolin.music.data.audio.Track

interface MediaContentDownloader {
    fun statusCacheTracks(tracks: List<Track>): Observable<CumulativeState>
}
