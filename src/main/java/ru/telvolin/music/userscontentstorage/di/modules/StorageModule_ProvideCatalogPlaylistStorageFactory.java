/*
 * Supplies a CatalogPlaylistStorage by passing six unresolved Provider objects to
 * StorageModule.INSTANCE and rejecting a null result. Besides DAOs and a transaction provider, one
 * input is playlistTrackOperationStorageProvider, so this storage can depend on another storage in
 * the graph. Because the Provider is passed instead of its value, that storage is resolved only
 * when the returned object calls get() on it.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.CatalogPlaylistStorage;

public final class StorageModule_ProvideCatalogPlaylistStorageFactory implements Factory<CatalogPlaylistStorage> {
    /**
     * Fields are sorted by name. The order that matters is the constructor's:
     * catalogPlaylistTransaction, catalogPlaylistTrackDao, playlistDao, playlistMViewDao,
     * playlistTrackOperationStorage, hugeArgsDao.
     */
    private final Provider catalogPlaylistTrackDaoProvider;
    private final Provider catalogPlaylistTransactionProvider;
    private final Provider hugeArgsDaoProvider;
    private final Provider playlistDaoProvider;
    private final Provider playlistMViewDaoProvider;
    private final Provider playlistTrackOperationStorageProvider;

    @Override
    public CatalogPlaylistStorage get() {
        // With six raw Provider arguments, a transposed pair compiles without warning and fails
        // only when the storage uses the wrong object. This call, create and
        // provideCatalogPlaylistStorage must therefore keep the constructor's order.
        return provideCatalogPlaylistStorage(this.catalogPlaylistTransactionProvider, this.catalogPlaylistTrackDaoProvider, this.playlistDaoProvider, this.playlistMViewDaoProvider, this.playlistTrackOperationStorageProvider, this.hugeArgsDaoProvider);
    }

    /**
     * Each parameter is stored in the field of the same name. A new input needs a field plus a
     * parameter at the same position here, in create, in get and in provideCatalogPlaylistStorage.
     */
    public StorageModule_ProvideCatalogPlaylistStorageFactory(Provider catalogPlaylistTransactionProvider, Provider catalogPlaylistTrackDaoProvider, Provider playlistDaoProvider, Provider playlistMViewDaoProvider, Provider playlistTrackOperationStorageProvider, Provider hugeArgsDaoProvider) {
        this.catalogPlaylistTransactionProvider = catalogPlaylistTransactionProvider;
        this.catalogPlaylistTrackDaoProvider = catalogPlaylistTrackDaoProvider;
        this.playlistDaoProvider = playlistDaoProvider;
        this.playlistMViewDaoProvider = playlistMViewDaoProvider;
        this.playlistTrackOperationStorageProvider = playlistTrackOperationStorageProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvideCatalogPlaylistStorageFactory create(Provider catalogPlaylistTransactionProvider, Provider catalogPlaylistTrackDaoProvider, Provider playlistDaoProvider, Provider playlistMViewDaoProvider, Provider playlistTrackOperationStorageProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvideCatalogPlaylistStorageFactory(catalogPlaylistTransactionProvider, catalogPlaylistTrackDaoProvider, playlistDaoProvider, playlistMViewDaoProvider, playlistTrackOperationStorageProvider, hugeArgsDaoProvider);
    }

    public static CatalogPlaylistStorage provideCatalogPlaylistStorage(Provider catalogPlaylistTransactionProvider, Provider catalogPlaylistTrackDaoProvider, Provider playlistDaoProvider, Provider playlistMViewDaoProvider, Provider playlistTrackOperationStorageProvider, Provider hugeArgsDaoProvider) {
        CatalogPlaylistStorage storage = StorageModule.INSTANCE.provideCatalogPlaylistStorage(catalogPlaylistTransactionProvider, catalogPlaylistTrackDaoProvider, playlistDaoProvider, playlistMViewDaoProvider, playlistTrackOperationStorageProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
