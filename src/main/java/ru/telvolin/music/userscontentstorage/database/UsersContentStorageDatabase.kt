/*
 * Declares the entry points of the users' content database, with one abstract accessor for each
 * DAO or transaction object. UsersContentStorageDatabase_Impl overrides every accessor and
 * supplies the schema. Callers build the database once through Room and then reach all queries
 * through these methods instead of constructing DAOs themselves. Adding a DAO means adding an
 * accessor here and a matching lazy field and override in the implementation.
 */
package ru.telvolin.music.userscontentstorage.database

import androidx.room.RoomDatabase
import ru.telvolin.music.userscontentstorage.database.dao.AlbumMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.ArtistOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.ArtistTransactions
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogAlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogPlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.CatalogTrackViewDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackCacheInfoTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackHistoryDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackViewDao

/** The signed-in user's library database (tracks, albums, artists, playlists, their operations and cache info). */
abstract class UsersContentStorageDatabase : RoomDatabase() {
    /**
     * The implementation returns a lazily built instance, so repeated calls on one database object
     * yield the same DAO.
     */
    abstract fun trackDao(): TrackDao
    abstract fun catalogTrackDao(): CatalogTrackDao
    abstract fun albumTrackDao(): AlbumTrackDao
    abstract fun catalogAlbumTrackDao(): CatalogAlbumTrackDao
    abstract fun trackTransaction(): TrackTransaction
    abstract fun catalogTrackTransaction(): CatalogTrackTransaction
    /**
     * This and the next two accessors are internal, so only code in this module can reach the
     * album and artist transaction objects.
     */
    internal abstract fun albumTransaction(): AlbumTransaction
    internal abstract fun catalogAlbumTransaction(): CatalogAlbumTransaction
    internal abstract fun artistTransactions(): ArtistTransactions
    abstract fun trackHistoryDao(): TrackHistoryDao
    abstract fun trackCacheInfoTransaction(): TrackCacheInfoTransaction
    abstract fun cacheInfoDao(): CacheInfoDao
    abstract fun albumOperationDao(): AlbumOperationDao
    abstract fun artistOperationDao(): ArtistOperationDao
    abstract fun playlistOperationDao(): PlaylistOperationDao
    abstract fun trackOperationDao(): TrackOperationDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun playlistTrackDao(): PlaylistTrackDao
    abstract fun catalogPlaylistTrackDao(): CatalogPlaylistTrackDao
    abstract fun playlistMViewDao(): PlaylistMViewDao
    abstract fun playlistTransaction(): PlaylistTransaction
    abstract fun catalogPlaylistTransaction(): CatalogPlaylistTransaction
    abstract fun trackMViewDao(): TrackMViewDao
    abstract fun trackViewDao(): TrackViewDao
    abstract fun playlistViewDao(): PlaylistViewDao
    abstract fun catalogTrackViewDao(): CatalogTrackViewDao
    /**
     * albumMViewDao is the fourth internal accessor; the other 24 accessors are public.
     */
    internal abstract fun albumMViewDao(): AlbumMViewDao
    abstract fun hugeArgsDao(): HugeArgsDao
}
