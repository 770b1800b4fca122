/*
 * Builds and holds the users' content storage wiring by hand: a per-user database factory, DAO
 * providers that reach the database on each use, and the storages built from them. init must run
 * with the host's dependencies before get, which throws until then. Storages that other storages
 * depend on are cached in DoubleCheck providers, so every user of them shares one instance. The
 * rest are built lazily on first read, and setDataBase is built together with the component.
 */
package ru.telvolin.music.userscontentstorage.di

import androidx.room.migration.Migration
import dagger.internal.DoubleCheck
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
import ru.telvolin.music.users_content_storage_api.SetDatabase
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage
import ru.telvolin.music.users_content_storage_api.TrackStorage
import ru.telvolin.music.users_content_storage_api.UsersContentStorageApi
import ru.telvolin.music.userscontentstorage.database.UsersContentStorageDatabase
import ru.telvolin.music.userscontentstorage.di.modules.DatabaseModule
import ru.telvolin.music.userscontentstorage.di.modules.DatabaseModule_ProvideUsersContentStorageDatabaseFactory
import ru.telvolin.music.userscontentstorage.di.modules.FactoryModule
import ru.telvolin.music.userscontentstorage.di.modules.FactoryModule_ProvideFactoryDatabaseFactory
import ru.telvolin.music.userscontentstorage.di.modules.FactoryModule_ProvideGetDataBaseFactory
import ru.telvolin.music.userscontentstorage.di.modules.FactoryModule_ProvideSetDataBaseFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideAlbumStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideArtistStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideCacheInfoStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideCatalogAlbumStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideCatalogPlaylistStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideCatalogTrackStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideLikeOperationStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvidePhonotekaStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvidePlayerHistoryStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvidePlaylistStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvidePlaylistTrackOperationStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideTrackCacheInfoStorageFactory
import ru.telvolin.music.userscontentstorage.di.modules.StorageModule_ProvideTrackStorageFactory
import ru.telvolin.music.userscontentstorage.factory.FactoryDBImpl

/**
 * Keeps the one users' content storage component of the process: the first [init] builds it from
 * the host's dependencies (later calls keep it), [get] hands it out. Each storage is built once;
 * the DAOs it reads are taken from the database of the user the storage is switched to at the
 * time of each use.
 */
object UsersContentStorageComponentHolder {

    /**
     * Volatile, so the unlocked checks in init and get see a component that another thread has
     * published.
     */
    @Volatile
    private var component: UsersContentStorageApi? = null

    fun init(dependencies: UsersContentStorageDependencies) {
        // Fast path without the lock once a component exists; dependencies passed then are
        // ignored.
        if (component != null) return
        synchronized(this) {
            // Checked again under the lock, so two racing first calls build only one component.
            if (component == null) component = Component(dependencies)
        }
    }

    /**
     * checkNotNull throws IllegalStateException with this message when init has not run.
     */
    fun get(): UsersContentStorageApi = checkNotNull(component) { "UsersContentStorageComponentHolder.init() was not called" }

    private class Component(dependencies: UsersContentStorageDependencies) : UsersContentStorageApi {
        /**
         * One module instance serves both the factory database provider and setDataBase.
         */
        private val factoryModule = FactoryModule()

        /** The database has no migration besides its auto-migrations, which it names itself. */
        private val factoryDatabase = DoubleCheck.provider<Provider<FactoryDBImpl>, FactoryDBImpl>(
            FactoryModule_ProvideFactoryDatabaseFactory.create(
                factoryModule,
                Provider { dependencies.applicationContext() },
                Provider { emptySet<Migration>() },
            )
        )

        /**
         * Not wrapped in DoubleCheck, so nothing here keeps a database between calls; each get
         * goes back to GetDatabase.
         */
        private val database: Provider<UsersContentStorageDatabase> = DatabaseModule_ProvideUsersContentStorageDatabaseFactory.create(
            DatabaseModule(),
            FactoryModule_ProvideGetDataBaseFactory.create(factoryModule, factoryDatabase),
        )

        /**
         * Each get of the returned provider reads the database provider first and then the DAO
         * from it, so no DAO is held here.
         */
        private fun <T> dao(get: (UsersContentStorageDatabase) -> T): Provider<T> = Provider { get(database.get()) }

        private val hugeArgsDao = dao { it.hugeArgsDao() }
        private val trackMViewDao = dao { it.trackMViewDao() }
        private val trackViewDao = dao { it.trackViewDao() }
        private val playlistViewDao = dao { it.playlistViewDao() }
        private val playlistMViewDao = dao { it.playlistMViewDao() }
        private val playlistDao = dao { it.playlistDao() }
        private val playlistTransaction = dao { it.playlistTransaction() }
        private val trackOperationDao = dao { it.trackOperationDao() }
        private val albumTransaction = dao { it.albumTransaction() }

        /**
         * DoubleCheck keeps the first instance, and the same provider goes to both PlaylistStorage
         * and CatalogPlaylistStorage, so they share one.
         */
        private val playlistTrackOperationStorageProvider = DoubleCheck.provider<Provider<PlaylistTrackOperationStorage>, PlaylistTrackOperationStorage>(
            StorageModule_ProvidePlaylistTrackOperationStorageFactory.create(trackOperationDao, hugeArgsDao)
        )
        /**
         * Cached so that the playlistStorage getter and PhonotekaStorage get the same instance.
         */
        private val playlistStorageProvider = DoubleCheck.provider<Provider<PlaylistStorage>, PlaylistStorage>(
            StorageModule_ProvidePlaylistStorageFactory.create(
                playlistMViewDao, trackMViewDao, playlistTransaction, playlistDao, dao { it.playlistTrackDao() },
                playlistTrackOperationStorageProvider, hugeArgsDao,
            )
        )
        /**
         * Cached likewise; the trackStorage getter and PhonotekaStorage share it, and
         * PhonotekaStorage's deleteFromEverywhere calls into it.
         */
        private val trackStorageProvider = DoubleCheck.provider<Provider<TrackStorage>, TrackStorage>(
            StorageModule_ProvideTrackStorageFactory.create(
                trackMViewDao, dao { it.trackDao() }, dao { it.catalogTrackDao() }, dao { it.albumTrackDao() }, trackViewDao,
                playlistViewDao, dao { it.trackTransaction() }, hugeArgsDao,
            )
        )

        /**
         * A lazy property builds its storage on first read, under Kotlin's default synchronized
         * lazy, and returns the same one afterwards. albumTransaction fills two of the factory's
         * parameters.
         */
        override val albumStorage: AlbumStorage by lazy {
            StorageModule_ProvideAlbumStorageFactory.create(albumTransaction, dao { it.albumMViewDao() }, albumTransaction).get()
        }
        override val artistStorage: ArtistStorage by lazy {
            // One provider fills two of the factory's parameters, as albumTransaction does above
            // and catalogAlbumTransaction does below.
            val artistTransactions = dao { it.artistTransactions() }
            StorageModule_ProvideArtistStorageFactory.create(artistTransactions, trackViewDao, artistTransactions, hugeArgsDao).get()
        }
        override val cacheInfoStorage: CacheInfoStorage by lazy {
            StorageModule_ProvideCacheInfoStorageFactory.create(dao { it.cacheInfoDao() }, hugeArgsDao).get()
        }
        override val catalogAlbumStorage: CatalogAlbumStorage by lazy {
            val catalogAlbumTransaction = dao { it.catalogAlbumTransaction() }
            StorageModule_ProvideCatalogAlbumStorageFactory.create(catalogAlbumTransaction, catalogAlbumTransaction).get()
        }
        /**
         * Shares the cached PlaylistTrackOperationStorage and the playlist DAOs with
         * PlaylistStorage.
         */
        override val catalogPlaylistStorage: CatalogPlaylistStorage by lazy {
            StorageModule_ProvideCatalogPlaylistStorageFactory.create(
                dao { it.catalogPlaylistTransaction() }, dao { it.catalogPlaylistTrackDao() }, playlistDao, playlistMViewDao,
                playlistTrackOperationStorageProvider, hugeArgsDao,
            ).get()
        }
        /**
         * Uses the catalog DAOs but the same track and playlist view providers as TrackStorage.
         */
        override val catalogTrackStorage: CatalogTrackStorage by lazy {
            StorageModule_ProvideCatalogTrackStorageFactory.create(
                trackMViewDao, dao { it.catalogTrackDao() }, dao { it.catalogAlbumTrackDao() }, dao { it.catalogTrackViewDao() },
                playlistViewDao, dao { it.catalogTrackTransaction() }, hugeArgsDao,
            ).get()
        }
        /**
         * Gets one DAO per entity type, matching the three tables LikeOperationStorage writes.
         */
        override val likeOperationStorage: LikeOperationStorage by lazy {
            StorageModule_ProvideLikeOperationStorageFactory.create(
                dao { it.albumOperationDao() }, dao { it.artistOperationDao() }, dao { it.playlistOperationDao() }, hugeArgsDao,
            ).get()
        }
        /**
         * Gets the cached playlist and track storage providers, so it shares their instances with
         * the getters below.
         */
        override val phonotekaStorage: PhonotekaStorage by lazy {
            StorageModule_ProvidePhonotekaStorageFactory.create(
                trackOperationDao, playlistStorageProvider, trackStorageProvider, dao { it.playlistTrackDao() }, playlistTransaction, hugeArgsDao,
            ).get()
        }
        override val playerHistoryStorage: PlayerHistoryStorage by lazy {
            StorageModule_ProvidePlayerHistoryStorageFactory.create(dao { it.trackHistoryDao() }, hugeArgsDao).get()
        }
        /**
         * These getters read the DoubleCheck providers, so every read returns the instance already
         * given to other storages.
         */
        override val playlistStorage: PlaylistStorage get() = playlistStorageProvider.get()
        override val playlistTrackOperationStorage: PlaylistTrackOperationStorage get() = playlistTrackOperationStorageProvider.get()
        /**
         * Built eagerly with the component, which also creates the FactoryDBImpl; since
         * factoryDatabase is a DoubleCheck provider, the database side reads from the same
         * instance.
         */
        override val setDataBase: SetDatabase = FactoryModule_ProvideSetDataBaseFactory.create(factoryModule, factoryDatabase).get()
        override val trackCacheInfoStorage: TrackCacheInfoStorage by lazy {
            StorageModule_ProvideTrackCacheInfoStorageFactory.create(dao { it.trackCacheInfoTransaction() }).get()
        }
        override val trackStorage: TrackStorage get() = trackStorageProvider.get()
    }
}
