package ru.telvolin.music.common.cache

import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository

/**
 * What this session knows about cached tracks: those cached for good (the user asked for them),
 * those cached for a while (oldest first: played tracks, trimmed to the newest few), and the ids the
 * service refused for now (a new download of the track clears the mark). The cache rescanner fills it
 * from the stored cache info. Every change is published through [DownloadHistoryBus].
 */
object DownloadHistory {

    private val permanent = LinkedHashSet<String>()
    private val temp = LinkedHashSet<String>()
    private val notAvailableNow = HashSet<String>()

    @Synchronized
    fun isInNotAvailableNowTracks(trackId: String): Boolean = trackId in notAvailableNow

    /** The track's file is in the cache, for good or for a while. */
    @Synchronized
    fun isCached(trackId: String): Boolean = trackId in permanent || trackId in temp

    @Synchronized
    fun addNotAvailableNow(trackId: String) {
        if (notAvailableNow.add(trackId)) publish()
    }

    @Synchronized
    fun onDownloadStarted(trackId: String) {
        if (notAvailableNow.remove(trackId)) publish()
    }

    /** A finished download: kept for good when it was queued by the user, else the newest temporary one. */
    @Synchronized
    fun addDownloaded(trackId: String, wasDownloadQueued: Boolean, cacheInfoRepository: CacheInfoRepository) {
        temp.remove(trackId)
        if (wasDownloadQueued || trackId in permanent) {
            cacheInfoRepository.setPermanent(trackId, true).blockingGet()
            permanent.add(trackId)
        } else {
            temp.add(trackId)
        }
        publish()
    }

    /** Drops the oldest temporary tracks beyond [maxCount] and gives their ids. */
    @Synchronized
    fun trimTempCache(maxCount: Int): Collection<String> {
        val expired = temp.take(maxOf(0, temp.size - maxCount))
        if (expired.isNotEmpty()) {
            temp.removeAll(expired.toSet())
            publish()
        }
        return expired
    }

    /** The tracks whose files are gone. */
    @Synchronized
    fun removeTracks(trackIds: Collection<String>) {
        val ids = trackIds.toSet()
        if (permanent.removeAll(ids) or temp.removeAll(ids)) publish()
    }

    /** What the stored cache info holds now. */
    @Synchronized
    fun reset(permanentIds: Collection<String>, tempIds: Collection<String>) {
        permanent.clear()
        permanent.addAll(permanentIds)
        temp.clear()
        temp.addAll(tempIds)
        publish()
    }

    private fun publish() = DownloadHistoryBus.publish(DownloadHistoryBus.Event(permanent.toSet(), notAvailableNow.toSet()))
}
