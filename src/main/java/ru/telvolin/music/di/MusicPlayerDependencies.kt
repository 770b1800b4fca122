/*
 * Lists what the player graph takes from its host instead of building itself. That covers content
 * storages, the app's context and configuration, analytics, the music service launcher, the player
 * error handler, playback dialogs and the auth provider. The component reads each member as the
 * source of that type, so any new need added here must also be supplied by the host.
 */
package ru.telvolin.music.di

import android.content.Context
import ru.telvolin.music.common.cache.content.TrackDownloadInstrumentation
import ru.telvolin.music.common.media.control.MusicServiceLauncher
import ru.telvolin.music.common.media.player.exo.PlayerErrorHandler
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation
import ru.telvolin.music.users_content_storage_api.AlbumStorage
import ru.telvolin.music.users_content_storage_api.ArtistStorage
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage
import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage
import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage
import ru.telvolin.music.users_content_storage_api.LikeOperationStorage
import ru.telvolin.music.users_content_storage_api.PhonotekaStorage
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage
import ru.telvolin.music.users_content_storage_api.PlaylistStorage
import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage
import ru.telvolin.music.users_content_storage_api.SetDatabase
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage
import ru.telvolin.music.users_content_storage_api.TrackStorage
import ru.telvolin.music.utils.permission.PlaybackExamineeDialogs
import ru.telvolin.yandex.auth.providers.YandexAuthProvider

/** What the music player component needs from its host (the SDK gives MusicPlayerDependenciesImpl). */
interface MusicPlayerDependencies {
    /**
     * From here on, the storage getters return types from the users content storage API. The
     * player reaches tracks, albums, artists, playlists, phonoteka, history and cache info through
     * the host's implementations of those types.
     */
    fun albumStorage(): AlbumStorage
    fun analyticsInstrumentation(): AnalyticsInstrumentation
    fun appConfig(): AppConfig
    /**
     * Two Context getters are declared, this one and context. Nothing here makes them return the
     * same object, so each caller's choice stands on its own.
     */
    fun applicationContext(): Context
    fun artistStorage(): ArtistStorage
    fun cacheInfoStorage(): CacheInfoStorage
    fun catalogAlbumStorage(): CatalogAlbumStorage
    fun catalogPlaylistTrackStorage(): CatalogPlaylistStorage
    fun catalogTrackStorage(): CatalogTrackStorage
    fun context(): Context
    /**
     * Like operations and playlist track operations have their own storages, separate from the
     * likes and playlists themselves.
     */
    fun likeOperationStorage(): LikeOperationStorage
    fun musicServiceLauncher(): MusicServiceLauncher
    fun phonotekaStorage(): PhonotekaStorage
    fun playbackExamineeDialogs(): PlaybackExamineeDialogs
    fun playerErrorHandler(): PlayerErrorHandler
    fun playerHistoryStorage(): PlayerHistoryStorage
    fun playlistStorage(): PlaylistStorage
    fun playlistTrackOperationStorage(): PlaylistTrackOperationStorage
    fun setDatabase(): SetDatabase
    /**
     * This is a TrackDownloadInstrumentation from the cache content package, the same package as
     * ContentFetcher.
     */
    fun storageContentFetcherInstrumentation(): TrackDownloadInstrumentation
    fun trackCacheInfoStorage(): TrackCacheInfoStorage
    fun trackStorage(): TrackStorage
    fun yandexAuthProvider(): YandexAuthProvider
}
