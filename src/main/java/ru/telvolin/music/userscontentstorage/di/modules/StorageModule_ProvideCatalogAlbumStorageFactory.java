/*
 * Supplies a CatalogAlbumStorage from two unresolved providers, the album DAO and the
 * catalog-album transaction. Both are handed to StorageModule.INSTANCE, and a null result is
 * rejected. The factory resolves neither provider itself.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.CatalogAlbumStorage;

public final class StorageModule_ProvideCatalogAlbumStorageFactory implements Factory<CatalogAlbumStorage> {
    private final Provider albumDaoProvider;
    private final Provider catalogAlbumTransactionProvider;

    @Override
    public CatalogAlbumStorage get() {
        // The order is albumDao then catalogAlbumTransaction. Both are raw Provider, so a swap
        // compiles silently and would give the storage the wrong object.
        return provideCatalogAlbumStorage(this.albumDaoProvider, this.catalogAlbumTransactionProvider);
    }

    public StorageModule_ProvideCatalogAlbumStorageFactory(Provider albumDaoProvider, Provider catalogAlbumTransactionProvider) {
        this.albumDaoProvider = albumDaoProvider;
        this.catalogAlbumTransactionProvider = catalogAlbumTransactionProvider;
    }

    public static StorageModule_ProvideCatalogAlbumStorageFactory create(Provider albumDaoProvider, Provider catalogAlbumTransactionProvider) {
        return new StorageModule_ProvideCatalogAlbumStorageFactory(albumDaoProvider, catalogAlbumTransactionProvider);
    }

    public static CatalogAlbumStorage provideCatalogAlbumStorage(Provider albumDaoProvider, Provider catalogAlbumTransactionProvider) {
        CatalogAlbumStorage storage = StorageModule.INSTANCE.provideCatalogAlbumStorage(albumDaoProvider, catalogAlbumTransactionProvider);
        // A null from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
