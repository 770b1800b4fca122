/*
 * One read-only property per storage interface, fourteen in all. Albums, playlists and tracks each
 * come in a plain variant and a catalogue variant.
 */
package ru.telvolin.music.users_content_storage_api

/** What the users' content storage component gives the music player. */
interface UsersContentStorageApi {
    val albumStorage: AlbumStorage
    val artistStorage: ArtistStorage
    val cacheInfoStorage: CacheInfoStorage
    val catalogAlbumStorage: CatalogAlbumStorage
    val catalogPlaylistStorage: CatalogPlaylistStorage
    val catalogTrackStorage: CatalogTrackStorage
    val likeOperationStorage: LikeOperationStorage
    val phonotekaStorage: PhonotekaStorage
    val playerHistoryStorage: PlayerHistoryStorage
    val playlistStorage: PlaylistStorage
    val playlistTrackOperationStorage: PlaylistTrackOperationStorage
    val setDataBase: SetDatabase
    val trackCacheInfoStorage: TrackCacheInfoStorage
    val trackStorage: TrackStorage
}
