/*
 * Supplies a LikeOperationStorage from four unresolved providers: the album, artist and playlist
 * operation DAOs, plus the huge-args DAO. They are passed to StorageModule.INSTANCE, and a null
 * result is rejected. None is resolved in this class, so the operation DAOs are built only if the
 * returned storage asks for them.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.LikeOperationStorage;

public final class StorageModule_ProvideLikeOperationStorageFactory implements Factory<LikeOperationStorage> {
    /**
     * The call order is albumOperationDao, artistOperationDao, playlistOperationDao, hugeArgsDao.
     * It matches the field order except that hugeArgsDao moves from third to last.
     */
    private final Provider albumOperationDaoProvider;
    private final Provider artistOperationDaoProvider;
    private final Provider hugeArgsDaoProvider;
    private final Provider playlistOperationDaoProvider;

    @Override
    public LikeOperationStorage get() {
        // Arguments are raw Provider, so swapping the album and artist providers would compile yet
        // record operations through the wrong DAO. Keep this order equal to the constructor's.
        return provideLikeOperationStorage(this.albumOperationDaoProvider, this.artistOperationDaoProvider, this.playlistOperationDaoProvider, this.hugeArgsDaoProvider);
    }

    public StorageModule_ProvideLikeOperationStorageFactory(Provider albumOperationDaoProvider, Provider artistOperationDaoProvider, Provider playlistOperationDaoProvider, Provider hugeArgsDaoProvider) {
        this.albumOperationDaoProvider = albumOperationDaoProvider;
        this.artistOperationDaoProvider = artistOperationDaoProvider;
        this.playlistOperationDaoProvider = playlistOperationDaoProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvideLikeOperationStorageFactory create(Provider albumOperationDaoProvider, Provider artistOperationDaoProvider, Provider playlistOperationDaoProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvideLikeOperationStorageFactory(albumOperationDaoProvider, artistOperationDaoProvider, playlistOperationDaoProvider, hugeArgsDaoProvider);
    }

    public static LikeOperationStorage provideLikeOperationStorage(Provider albumOperationDaoProvider, Provider artistOperationDaoProvider, Provider playlistOperationDaoProvider, Provider hugeArgsDaoProvider) {
        LikeOperationStorage storage = StorageModule.INSTANCE.provideLikeOperationStorage(albumOperationDaoProvider, artistOperationDaoProvider, playlistOperationDaoProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
