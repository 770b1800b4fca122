/*
 * Supplies an AlbumStorage by passing three Provider objects, unresolved, to the shared
 * StorageModule.INSTANCE and rejecting a null result. Unlike the Database and Factory module
 * factories, it keeps no module instance. Because it never calls get() on the providers, building
 * the DAO and transaction objects is left to the returned storage.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.AlbumStorage;

public final class StorageModule_ProvideAlbumStorageFactory implements Factory<AlbumStorage> {
    /**
     * These Provider fields are raw types, so the compiler does not check what each one yields.
     * Only position in the calls ties a provider to its parameter.
     */
    private final Provider albumDaoProvider;
    private final Provider albumMViewDaoProvider;
    private final Provider albumTransactionProvider;

    @Override
    public AlbumStorage get() {
        // The order is albumDao, albumMViewDao, albumTransaction, the same order used by the
        // constructor, create and provideAlbumStorage.
        return provideAlbumStorage(this.albumDaoProvider, this.albumMViewDaoProvider, this.albumTransactionProvider);
    }

    public StorageModule_ProvideAlbumStorageFactory(Provider albumDaoProvider, Provider albumMViewDaoProvider, Provider albumTransactionProvider) {
        this.albumDaoProvider = albumDaoProvider;
        this.albumMViewDaoProvider = albumMViewDaoProvider;
        this.albumTransactionProvider = albumTransactionProvider;
    }

    public static StorageModule_ProvideAlbumStorageFactory create(Provider albumDaoProvider, Provider albumMViewDaoProvider, Provider albumTransactionProvider) {
        return new StorageModule_ProvideAlbumStorageFactory(albumDaoProvider, albumMViewDaoProvider, albumTransactionProvider);
    }

    public static AlbumStorage provideAlbumStorage(Provider albumDaoProvider, Provider albumMViewDaoProvider, Provider albumTransactionProvider) {
        AlbumStorage storage = StorageModule.INSTANCE.provideAlbumStorage(albumDaoProvider, albumMViewDaoProvider, albumTransactionProvider);
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
