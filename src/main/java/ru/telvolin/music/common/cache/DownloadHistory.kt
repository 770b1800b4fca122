package ru.telvolin.music.common.cache

/**
 * What this session knows about cached tracks: the ids the service refused for now (a new download
 * of the track clears the mark). Every change is published through [DownloadHistoryBus]. Tracks cached for good are not recorded
 * yet: that needs the cache-info repository the download control hands in, which no file holds.
 */
object DownloadHistory {

    private val notAvailableNow = HashSet<String>()

    @Synchronized
    fun isInNotAvailableNowTracks(trackId: String): Boolean = trackId in notAvailableNow

    @Synchronized
    fun addNotAvailableNow(trackId: String) {
        if (notAvailableNow.add(trackId)) publish()
    }

    @Synchronized
    fun onDownloadStarted(trackId: String) {
        if (notAvailableNow.remove(trackId)) publish()
    }

    private fun publish() = DownloadHistoryBus.publish(DownloadHistoryBus.Event(emptySet(), notAvailableNow.toSet()))
}
