/*
 * Builds the cache objects from their dependencies. The rescanner takes the sentinel, while the
 * sentinel takes the rescanner, as well as playback and download control, as Lazy. This cycle
 * resolves only because the sentinel defers those lookups until it first needs them.
 */
package ru.telvolin.music.common.cache

import android.content.Context
import dagger.Lazy
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager

/** The cache settings of the player graph, and the helpers that keep the cache folders and their info in step. */
class CacheModule {
    /**
     * Each call makes a new preferences object over the given context.
     */
    fun provideCachePreferences(context: Context): CachePreferences = CachePreferences(context)

    /**
     * The helper has the sentinel watch its folders as soon as it is built, so the sentinel must
     * exist before it.
     */
    fun provideStorageHelper(context: Context, userDataStore: UserDataStore, cacheSentinel: CacheSentinel): StorageHelper =
        StorageHelper(context, userDataStore, cacheSentinel)

    fun provideCacheSentinel(
        rescanner: Lazy<CacheRescanner>,
        playbackControl: Lazy<PlaybackControl>,
        downloadControl: Lazy<DownloadControl>,
        analyticsInstrumentation: AnalyticsInstrumentation,
    ): CacheSentinel = CacheSentinel(rescanner, playbackControl, downloadControl, analyticsInstrumentation)

    fun provideCacheRescanner(
        context: Context,
        cacheSentinel: CacheSentinel,
        storageHelper: StorageHelper,
        cacheInfoRepository: CacheInfoRepository,
        playlistRepository: PlaylistRepository,
        ordinaryTracksAlbumsArtistsCommonManager: TracksAlbumsArtistsCommonManager,
    ): CacheRescanner = CacheRescanner(
        context, cacheSentinel, storageHelper, cacheInfoRepository, playlistRepository, ordinaryTracksAlbumsArtistsCommonManager,
    )
}
