package ru.telvolin.music.common.cache.plugin

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Scheduler
import ru.telvolin.music.common.cache.CachePreferences
import ru.telvolin.music.common.cache.DownloadControl
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import timber.log.Timber

/**
 * Keeps played tracks for good when the user turned auto caching on: each track the player names to
 * cache that is neither kept nor queued yet goes to the download queue.
 */
class AutoCache(
    context: Context,
    private val userDataStore: UserDataStore,
    private val tracksToCache: Observable<*>,
    private val scheduler: Scheduler,
    private val cacheInfoRepository: CacheInfoRepository,
) {
    private val cachePreferences = CachePreferences(context)

    fun install(downloadControl: DownloadControl) {
        tracksToCache.map { it as Track }
            .observeOn(scheduler)
            .filter { it != Track.NONE && cachePreferences.isAutoCacheEnabled(userDataStore.latestUser()) }
            .filter { track ->
                !downloadControl.getDownloadQueue().isQueued(track) &&
                    cacheInfoRepository.getCacheInfos(listOf(track.id)).none { it.isPermanent }
            }
            .subscribe({ downloadControl.download(listOf(it)) }, Timber::e)
    }
}
