/*
 * Maps each storage interface of the users' content API to the implementation class in the
 * database repository package. Every factory takes javax.inject.Provider handles and passes them
 * unopened to the implementation's constructor, in the order it declares them. Nothing is fetched
 * from a provider here, and each call builds a new implementation. Some storages depend on other
 * storages rather than on DAOs: the phonoteka takes the playlist and track storages, and both
 * playlist storages take the playlist-track operation storage. Most factories also pass on
 * HugeArgsDao; the album, catalog album and track cache info storages do without it.
 */
package ru.telvolin.music.userscontentstorage.di.modules

import javax.inject.Provider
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
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage
import ru.telvolin.music.users_content_storage_api.TrackStorage
import ru.telvolin.music.userscontentstorage.database.dao.AlbumDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumMViewDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumOperationDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTrackDao
import ru.telvolin.music.userscontentstorage.database.dao.AlbumTransaction
import ru.telvolin.music.userscontentstorage.database.dao.ArtistDao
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
import ru.telvolin.music.userscontentstorage.database.repository.AlbumStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.ArtistStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.CacheInfoStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.CatalogAlbumStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.CatalogPlaylistStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.CatalogTrackStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.LikeOperationStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.PhonotekaStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.PlaylistStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.PlaylistTrackOperationStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.TrackCacheInfoStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.TrackHistoryStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.TrackStorageImpl

/** Builds the users' content storages over the DAO providers; a DAO is taken from its provider on each use. */
object StorageModule {

    @JvmName("provideAlbumStorage")
    internal fun provideAlbumStorage(
        albumDao: Provider<AlbumDao>,
        albumMViewDao: Provider<AlbumMViewDao>,
        albumTransaction: Provider<AlbumTransaction>,
    ): AlbumStorage = AlbumStorageImpl(albumDao, albumMViewDao, albumTransaction)

    @JvmName("provideArtistStorage")
    internal fun provideArtistStorage(
        artistDao: Provider<ArtistDao>,
        trackViewDao: Provider<TrackViewDao>,
        artistTransactions: Provider<ArtistTransactions>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): ArtistStorage = ArtistStorageImpl(artistDao, trackViewDao, artistTransactions, hugeArgsDao)

    fun provideCacheInfoStorage(
        cacheInfoDao: Provider<CacheInfoDao>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): CacheInfoStorage = CacheInfoStorageImpl(cacheInfoDao, hugeArgsDao)

    /**
     * The catalog album storage gets the same AlbumDao type as the user's album storage. What sets
     * the two apart here is the transaction type and the absence of an MView DAO.
     */
    @JvmName("provideCatalogAlbumStorage")
    internal fun provideCatalogAlbumStorage(
        albumDao: Provider<AlbumDao>,
        catalogAlbumTransaction: Provider<CatalogAlbumTransaction>,
    ): CatalogAlbumStorage = CatalogAlbumStorageImpl(albumDao, catalogAlbumTransaction)

    /**
     * This storage depends on another storage as well as on DAOs. The playlist-track operation
     * storage comes as a Provider like the rest, so it does not have to exist when this
     * implementation is built. The playlist DAO and playlist MView DAO are the same types the
     * user's playlist storage gets.
     */
    fun provideCatalogPlaylistStorage(
        catalogPlaylistTransaction: Provider<CatalogPlaylistTransaction>,
        catalogPlaylistTrackDao: Provider<CatalogPlaylistTrackDao>,
        playlistDao: Provider<PlaylistDao>,
        playlistMViewDao: Provider<PlaylistMViewDao>,
        playlistTrackOperationStorage: Provider<PlaylistTrackOperationStorage>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): CatalogPlaylistStorage = CatalogPlaylistStorageImpl(
        catalogPlaylistTransaction, catalogPlaylistTrackDao, playlistDao, playlistMViewDao, playlistTrackOperationStorage, hugeArgsDao,
    )

    /**
     * Besides the catalog DAOs and the catalog album-track DAO, the catalog track storage gets
     * TrackMViewDao and PlaylistViewDao. It shares those two types with the user's track storage.
     */
    fun provideCatalogTrackStorage(
        trackMViewDao: Provider<TrackMViewDao>,
        catalogTrackDao: Provider<CatalogTrackDao>,
        catalogAlbumTrackDao: Provider<CatalogAlbumTrackDao>,
        catalogTrackViewDao: Provider<CatalogTrackViewDao>,
        playlistViewDao: Provider<PlaylistViewDao>,
        catalogTrackTransaction: Provider<CatalogTrackTransaction>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): CatalogTrackStorage = CatalogTrackStorageImpl(
        trackMViewDao, catalogTrackDao, catalogAlbumTrackDao, catalogTrackViewDao, playlistViewDao, catalogTrackTransaction, hugeArgsDao,
    )

    /**
     * Only the album, artist and playlist operation DAOs are given here. TrackOperationDao goes
     * instead to the playlist-track operation and phonoteka storages.
     */
    fun provideLikeOperationStorage(
        albumOperationDao: Provider<AlbumOperationDao>,
        artistOperationDao: Provider<ArtistOperationDao>,
        playlistOperationDao: Provider<PlaylistOperationDao>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): LikeOperationStorage = LikeOperationStorageImpl(albumOperationDao, artistOperationDao, playlistOperationDao, hugeArgsDao)

    /**
     * The phonoteka is built on a PlaylistStorage and a TrackStorage supplied through providers.
     * It also gets the same PlaylistTransaction and PlaylistTrackDao types as the playlist
     * storage.
     */
    fun providePhonotekaStorage(
        trackOperationDao: Provider<TrackOperationDao>,
        playlistStorage: Provider<PlaylistStorage>,
        trackStorage: Provider<TrackStorage>,
        playlistTrackDao: Provider<PlaylistTrackDao>,
        playlistTransaction: Provider<PlaylistTransaction>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): PhonotekaStorage = PhonotekaStorageImpl(trackOperationDao, playlistStorage, trackStorage, playlistTrackDao, playlistTransaction, hugeArgsDao)

    /**
     * TrackHistoryStorageImpl implements the PlayerHistoryStorage interface here; the names
     * differ, and this line is what binds them.
     */
    fun providePlayerHistoryStorage(
        trackHistoryDao: Provider<TrackHistoryDao>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): PlayerHistoryStorage = TrackHistoryStorageImpl(trackHistoryDao, hugeArgsDao)

    /**
     * The playlist storage takes seven providers, passed on in declaration order. Among them is
     * the playlist-track operation storage, the same kind of dependency the catalog playlist
     * storage takes.
     */
    fun providePlaylistStorage(
        playlistMViewDao: Provider<PlaylistMViewDao>,
        trackMViewDao: Provider<TrackMViewDao>,
        playlistTransaction: Provider<PlaylistTransaction>,
        playlistDao: Provider<PlaylistDao>,
        playlistTrackDao: Provider<PlaylistTrackDao>,
        playlistTrackOperationStorage: Provider<PlaylistTrackOperationStorage>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): PlaylistStorage = PlaylistStorageImpl(
        playlistMViewDao, trackMViewDao, playlistTransaction, playlistDao, playlistTrackDao, playlistTrackOperationStorage, hugeArgsDao,
    )

    /**
     * This storage depends on DAOs only. The catalog playlist and playlist storages both depend on
     * it, so it sits at the bottom of their chain.
     */
    fun providePlaylistTrackOperationStorage(
        trackOperationDao: Provider<TrackOperationDao>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): PlaylistTrackOperationStorage = PlaylistTrackOperationStorageImpl(trackOperationDao, hugeArgsDao)

    /**
     * This is the one factory with a single provider: the track cache info storage receives
     * nothing but its transaction.
     */
    fun provideTrackCacheInfoStorage(
        trackCacheInfoTransaction: Provider<TrackCacheInfoTransaction>,
    ): TrackCacheInfoStorage = TrackCacheInfoStorageImpl(trackCacheInfoTransaction)

    /**
     * With eight providers, the track storage has the most here. It gets CatalogTrackDao, which it
     * shares with the catalog track storage, and AlbumTrackDao where the catalog track storage
     * gets CatalogAlbumTrackDao.
     */
    fun provideTrackStorage(
        trackMViewDao: Provider<TrackMViewDao>,
        trackDao: Provider<TrackDao>,
        catalogTrackDao: Provider<CatalogTrackDao>,
        albumTrackDao: Provider<AlbumTrackDao>,
        trackViewDao: Provider<TrackViewDao>,
        playlistViewDao: Provider<PlaylistViewDao>,
        trackTransaction: Provider<TrackTransaction>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): TrackStorage = TrackStorageImpl(
        trackMViewDao, trackDao, catalogTrackDao, albumTrackDao, trackViewDao, playlistViewDao, trackTransaction, hugeArgsDao,
    )
}
