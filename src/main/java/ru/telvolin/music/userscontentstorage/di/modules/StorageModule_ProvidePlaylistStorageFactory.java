/*
 * Supplies a PlaylistStorage to a Dagger graph. The seven providers given at construction are kept
 * as fields. On each get() they are handed, unchanged and in a fixed order, to
 * StorageModule.INSTANCE.providePlaylistStorage, and the result is null-checked before it is
 * returned. Instances come from create() or the constructor. The static providePlaylistStorage
 * lets a caller build the storage without a factory object. Nothing is cached here, so every get()
 * runs the module method again.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.PlaylistStorage;

public final class StorageModule_ProvidePlaylistStorageFactory implements Factory<PlaylistStorage> {
    /**
     * The providers are stored raw and passed on as Provider objects, not resolved with get(), so
     * the module method decides when each dependency is obtained.
     */
    private final Provider playlistMViewDaoProvider;

    private final Provider trackMViewDaoProvider;

    private final Provider playlistTransactionProvider;

    private final Provider playlistDaoProvider;

    private final Provider playlistTrackDaoProvider;

    private final Provider playlistTrackOperationStorageProvider;

    private final Provider hugeArgsDaoProvider;

    /**
     * Only the final fields are read, so the factory can be called any number of times; reusing
     * one result has to be arranged by whoever calls get().
     */
    @Override
    public PlaylistStorage get() {
        return providePlaylistStorage(playlistMViewDaoProvider, trackMViewDaoProvider, playlistTransactionProvider, playlistDaoProvider, playlistTrackDaoProvider, playlistTrackOperationStorageProvider, hugeArgsDaoProvider);
    }

    public StorageModule_ProvidePlaylistStorageFactory(Provider playlistMViewDaoProvider, Provider trackMViewDaoProvider, Provider playlistTransactionProvider, Provider playlistDaoProvider, Provider playlistTrackDaoProvider, Provider playlistTrackOperationStorageProvider, Provider hugeArgsDaoProvider) {
        this.playlistMViewDaoProvider = playlistMViewDaoProvider;
        this.trackMViewDaoProvider = trackMViewDaoProvider;
        this.playlistTransactionProvider = playlistTransactionProvider;
        this.playlistDaoProvider = playlistDaoProvider;
        this.playlistTrackDaoProvider = playlistTrackDaoProvider;
        this.playlistTrackOperationStorageProvider = playlistTrackOperationStorageProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    /**
     * The argument order must match the constructor and providePlaylistStorage. All seven are raw
     * Provider, so swapping two still compiles and goes wrong only at run time.
     */
    public static StorageModule_ProvidePlaylistStorageFactory create(Provider playlistMViewDaoProvider, Provider trackMViewDaoProvider, Provider playlistTransactionProvider, Provider playlistDaoProvider, Provider playlistTrackDaoProvider, Provider playlistTrackOperationStorageProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvidePlaylistStorageFactory(playlistMViewDaoProvider, trackMViewDaoProvider, playlistTransactionProvider, playlistDaoProvider, playlistTrackDaoProvider, playlistTrackOperationStorageProvider, hugeArgsDaoProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
     * null PlaylistStorage never reaches the graph.
     */
    public static PlaylistStorage providePlaylistStorage(Provider playlistMViewDaoProvider, Provider trackMViewDaoProvider, Provider playlistTransactionProvider, Provider playlistDaoProvider, Provider playlistTrackDaoProvider, Provider playlistTrackOperationStorageProvider, Provider hugeArgsDaoProvider) {
        PlaylistStorage storage = StorageModule.INSTANCE.providePlaylistStorage(playlistMViewDaoProvider, trackMViewDaoProvider, playlistTransactionProvider, playlistDaoProvider, playlistTrackDaoProvider, playlistTrackOperationStorageProvider, hugeArgsDaoProvider);
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
