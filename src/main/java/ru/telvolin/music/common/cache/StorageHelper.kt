package ru.telvolin.music.common.cache

import android.content.Context
import android.os.Environment
import java.io.File
import ru.telvolin.music.data.audio.CacheInfo
import ru.telvolin.music.data.audio.Codec
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.utils.storage.StorageRoot

/**
 * Where cached track files lie: a folder per storage root and user, a file per track. The
 * [CacheSentinel] watches each root folder so that a purge from outside the app is noticed.
 */
class StorageHelper(
    context: Context,
    private val userDataStore: UserDataStore,
    private val cacheSentinel: CacheSentinel,
) {
    private val cachePreferences = CachePreferences(context)
    private val internalBase: File = context.filesDir
    private val externalBase: File? = context.getExternalFilesDir(null)

    init {
        watchRoots()
    }

    /** Has the sentinel watch the current user's folders. */
    fun watchRoots() {
        for (root in availableRoots()) cacheSentinel.watch(root, rootDir(root))
    }

    fun availableRoots(): List<StorageRoot> =
        if (isExternalAvailable()) listOf(StorageRoot.EXTERNAL, StorageRoot.INTERNAL) else listOf(StorageRoot.INTERNAL)

    /** The root new downloads go to: the one chosen in the settings, if it can be written now. */
    fun currentStorageRoot(): StorageRoot =
        cachePreferences.storageRoot.takeIf { it in availableRoots() } ?: StorageRoot.INTERNAL

    fun rootDir(root: StorageRoot): File {
        val base = if (root == StorageRoot.EXTERNAL && externalBase != null) externalBase else internalBase
        return File(File(base, MUSIC_DIR), userDataStore.latestUser().id())
    }

    fun trackCacheFile(trackId: String, root: StorageRoot, codec: Codec): File =
        File(rootDir(root), "$trackId.${codec.value}")

    fun trackCachePath(cacheInfo: CacheInfo): String =
        trackCacheFile(cacheInfo.trackId, cacheInfo.storage, cacheInfo.codec).absolutePath

    /** The whole file of the cache info is on disk. */
    fun isTrackFileComplete(cacheInfo: CacheInfo): Boolean {
        val file = File(trackCachePath(cacheInfo))
        return cacheInfo.isDownloaded && file.isFile && file.length() == cacheInfo.fullSize
    }

    private fun isExternalAvailable(): Boolean =
        externalBase != null && Environment.getExternalStorageState(externalBase) == Environment.MEDIA_MOUNTED

    companion object {
        private const val MUSIC_DIR = "music_cache"
    }
}
