/*
 * Supplies an ArtistStorage by handing four unresolved Provider objects to StorageModule.INSTANCE
 * and failing on a null result. The providers are passed as they are, so this factory itself
 * builds none of the DAOs or the transaction object.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.ArtistStorage;

public final class StorageModule_ProvideArtistStorageFactory implements Factory<ArtistStorage> {
    /**
     * Fields are declared alphabetically. The constructor, create, get and provideArtistStorage
     * all use the order artistDao, trackViewDao, artistTransactions, hugeArgsDao instead.
     */
    private final Provider artistDaoProvider;
    private final Provider artistTransactionsProvider;
    private final Provider hugeArgsDaoProvider;
    private final Provider trackViewDaoProvider;

    @Override
    public ArtistStorage get() {
        // All four arguments are raw Provider, so swapping two still compiles and hands the module
        // the wrong object. Keep this order in step with the constructor.
        return provideArtistStorage(this.artistDaoProvider, this.trackViewDaoProvider, this.artistTransactionsProvider, this.hugeArgsDaoProvider);
    }

    public StorageModule_ProvideArtistStorageFactory(Provider artistDaoProvider, Provider trackViewDaoProvider, Provider artistTransactionsProvider, Provider hugeArgsDaoProvider) {
        this.artistDaoProvider = artistDaoProvider;
        this.trackViewDaoProvider = trackViewDaoProvider;
        this.artistTransactionsProvider = artistTransactionsProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvideArtistStorageFactory create(Provider artistDaoProvider, Provider trackViewDaoProvider, Provider artistTransactionsProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvideArtistStorageFactory(artistDaoProvider, trackViewDaoProvider, artistTransactionsProvider, hugeArgsDaoProvider);
    }

    public static ArtistStorage provideArtistStorage(Provider artistDaoProvider, Provider trackViewDaoProvider, Provider artistTransactionsProvider, Provider hugeArgsDaoProvider) {
        ArtistStorage storage = StorageModule.INSTANCE.provideArtistStorage(artistDaoProvider, trackViewDaoProvider, artistTransactionsProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
