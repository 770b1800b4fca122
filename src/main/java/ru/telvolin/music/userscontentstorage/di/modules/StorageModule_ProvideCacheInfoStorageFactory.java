/*
 * Supplies a CacheInfoStorage by passing the cache-info and huge-args DAO providers, unresolved,
 * to StorageModule.INSTANCE, then rejecting a null result.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.CacheInfoStorage;

public final class StorageModule_ProvideCacheInfoStorageFactory implements Factory<CacheInfoStorage> {
    private final Provider cacheInfoDaoProvider;
    private final Provider hugeArgsDaoProvider;

    @Override
    public CacheInfoStorage get() {
        // Both Provider arguments are raw, so only their position keeps cacheInfoDao first and
        // hugeArgsDao second. That order must match in the constructor, create and
        // provideCacheInfoStorage.
        return provideCacheInfoStorage(this.cacheInfoDaoProvider, this.hugeArgsDaoProvider);
    }

    public StorageModule_ProvideCacheInfoStorageFactory(Provider cacheInfoDaoProvider, Provider hugeArgsDaoProvider) {
        this.cacheInfoDaoProvider = cacheInfoDaoProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvideCacheInfoStorageFactory create(Provider cacheInfoDaoProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvideCacheInfoStorageFactory(cacheInfoDaoProvider, hugeArgsDaoProvider);
    }

    public static CacheInfoStorage provideCacheInfoStorage(Provider cacheInfoDaoProvider, Provider hugeArgsDaoProvider) {
        CacheInfoStorage storage = StorageModule.INSTANCE.provideCacheInfoStorage(cacheInfoDaoProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here instead of reaching
        // the graph.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
