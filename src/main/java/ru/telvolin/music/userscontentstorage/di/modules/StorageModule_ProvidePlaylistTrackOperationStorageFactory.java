/*
 * Creates a PlaylistTrackOperationStorage for dependency injection. It forwards the
 * trackOperationDao and hugeArgsDao providers to StorageModule.INSTANCE and rejects a null result.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.PlaylistTrackOperationStorage;

public final class StorageModule_ProvidePlaylistTrackOperationStorageFactory implements Factory<PlaylistTrackOperationStorage> {
    private final Provider trackOperationDaoProvider;

    private final Provider hugeArgsDaoProvider;

    /**
     * Each call builds a fresh storage through the static method, and no result is kept on the
     * factory.
     */
    @Override
    public PlaylistTrackOperationStorage get() {
        return providePlaylistTrackOperationStorage(trackOperationDaoProvider, hugeArgsDaoProvider);
    }

    public StorageModule_ProvidePlaylistTrackOperationStorageFactory(
            Provider trackOperationDaoProvider,
            Provider hugeArgsDaoProvider) {
        this.trackOperationDaoProvider = trackOperationDaoProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    /**
     * Both parameters are raw Provider, so their order is fixed only by convention and is not
     * checked by the compiler.
     */
    public static StorageModule_ProvidePlaylistTrackOperationStorageFactory create(
            Provider trackOperationDaoProvider,
            Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvidePlaylistTrackOperationStorageFactory(trackOperationDaoProvider, hugeArgsDaoProvider);
    }

    public static PlaylistTrackOperationStorage providePlaylistTrackOperationStorage(
            Provider trackOperationDaoProvider,
            Provider hugeArgsDaoProvider) {
        PlaylistTrackOperationStorage storage = StorageModule.INSTANCE.providePlaylistTrackOperationStorage(trackOperationDaoProvider, hugeArgsDaoProvider);
        // Throws NullPointerException when the module returns null instead of letting the null
        // propagate.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
