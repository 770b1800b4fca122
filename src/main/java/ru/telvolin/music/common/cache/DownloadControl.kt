package ru.telvolin.music.common.cache

import io.reactivex.Observable
import ru.telvolin.music.common.cache.queue.DownloadQueue
import ru.telvolin.music.data.audio.Track

/** Caches tracks on the device: downloads them, or drops them from the cache and the download queue. */
interface DownloadControl {
    fun download(tracks: Collection<Track>)
    fun cacheWithoutDownload(tracks: Collection<Track>)
    fun cancel(tracks: Collection<Track>)
    fun delete(tracks: Collection<Track>)
    fun deleteAll()
    fun deleteAllUnsaved()
    fun cancelAll(): Observable<*>
    fun getDownloadQueue(): DownloadQueue
}
