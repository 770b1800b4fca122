/*
 * Supplies a PlayerHistoryStorage by handing the track-history and huge-args DAO providers,
 * unresolved, to StorageModule.INSTANCE and rejecting a null result. It keeps no module instance
 * and resolves neither provider itself.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage;

public final class StorageModule_ProvidePlayerHistoryStorageFactory implements Factory<PlayerHistoryStorage> {
    private final Provider hugeArgsDaoProvider;
    private final Provider trackHistoryDaoProvider;

    @Override
    public PlayerHistoryStorage get() {
        // The call order is trackHistoryDao then hugeArgsDao, the reverse of the field order. Both
        // are raw Provider, so a swap compiles and only fails at use.
        return providePlayerHistoryStorage(this.trackHistoryDaoProvider, this.hugeArgsDaoProvider);
    }

    public StorageModule_ProvidePlayerHistoryStorageFactory(Provider trackHistoryDaoProvider, Provider hugeArgsDaoProvider) {
        this.trackHistoryDaoProvider = trackHistoryDaoProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvidePlayerHistoryStorageFactory create(Provider trackHistoryDaoProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvidePlayerHistoryStorageFactory(trackHistoryDaoProvider, hugeArgsDaoProvider);
    }

    public static PlayerHistoryStorage providePlayerHistoryStorage(Provider trackHistoryDaoProvider, Provider hugeArgsDaoProvider) {
        PlayerHistoryStorage storage = StorageModule.INSTANCE.providePlayerHistoryStorage(trackHistoryDaoProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
