package ru.telvolin.music.common.cache

import dagger.Lazy
import java.io.File
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.utils.IOUtils
import ru.telvolin.music.utils.storage.StorageRoot
import timber.log.Timber

/**
 * Keeps a marker file in each cache folder and watches it. When the marker is gone, the folder was
 * purged from outside the app (the system or the user cleared it): playback of a cached file and the
 * running downloads stop, and the rescanner drops what is no longer on disk.
 */
class CacheSentinel(
    private val rescanner: Lazy<CacheRescanner>,
    private val playbackControl: Lazy<PlaybackControl>,
    private val downloadControl: Lazy<DownloadControl>,
    private val analyticsInstrumentation: AnalyticsInstrumentation,
) {
    private val observers = HashMap<StorageRoot, `CacheSentinel$CacheStorageObserver`>()

    /** Watches [dir] for [root], in place of the folder watched before. */
    @Synchronized
    fun watch(root: StorageRoot, dir: File) {
        val marker = File(dir, MARKER)
        if (observers[root]?.mObservedFile == marker && marker.exists()) return
        observers.remove(root)?.stopWatching()
        if (!marker.exists()) IOUtils.createFile(marker)
        val observer = `CacheSentinel$CacheStorageObserver`(marker) { checkPurged(root, marker) }
        observers[root] = observer
        observer.startWatching()
    }

    private fun checkPurged(root: StorageRoot, marker: File) {
        if (marker.exists()) return
        Timber.w("cache purged externally: %s", root)
        analyticsInstrumentation.cachePurgedExternally(root.name)
        playbackControl.get().stop()
        downloadControl.get().cancelAll().subscribe({}, Timber::e)
        rescanner.get().rescanForAvailableData()
    }

    companion object {
        private const val MARKER = ".sentinel"
    }
}
