/*
 * Keeps queued tracks in an insertion-ordered set of DownloadTrackWrapper. Every method locks the
 * instance, so concurrent callers act on one set.
 */
package ru.telvolin.music.common.cache.queue

import ru.telvolin.music.data.audio.Track

/** The download queue; a track is there once, by its id. */
class DownloadQueueImpl : DownloadQueue {

    private val queue = LinkedHashSet<DownloadTrackWrapper>()

    @Synchronized
    override fun isQueued(track: Track): Boolean = DownloadTrackWrapper(track) in queue

    @Synchronized
    fun add(tracks: Collection<Track>) {
        // mapTo adds into the set in place, so a wrapper already present keeps its first position.
        tracks.mapTo(queue) { DownloadTrackWrapper(it) }
    }

    @Synchronized
    fun remove(track: Track) {
        queue.remove(DownloadTrackWrapper(track))
    }

    @Synchronized
    fun remove(tracks: Collection<Track>) {
        queue.removeAll(tracks.map { DownloadTrackWrapper(it) }.toSet())
    }

    @Synchronized
    fun removeAll() {
        queue.clear()
    }
}
