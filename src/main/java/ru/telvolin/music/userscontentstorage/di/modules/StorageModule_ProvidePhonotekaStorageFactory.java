/*
 * Supplies a PhonotekaStorage by passing six unresolved Provider objects to StorageModule.INSTANCE
 * and rejecting a null result. Two of them, playlistStorageProvider and trackStorageProvider,
 * yield storages rather than DAOs, so this storage sits above others in the graph. Handing over
 * Providers instead of values leaves their construction until the returned storage calls get() on
 * them.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.PhonotekaStorage;

public final class StorageModule_ProvidePhonotekaStorageFactory implements Factory<PhonotekaStorage> {
    /**
     * The fields are alphabetical. Position order is trackOperationDao, playlistStorage,
     * trackStorage, playlistTrackDao, playlistTransaction, hugeArgsDao.
     */
    private final Provider hugeArgsDaoProvider;
    private final Provider playlistStorageProvider;
    private final Provider playlistTrackDaoProvider;
    private final Provider playlistTransactionProvider;
    private final Provider trackOperationDaoProvider;
    private final Provider trackStorageProvider;

    @Override
    public PhonotekaStorage get() {
        // Every argument is a raw Provider, so swapping playlistStorage and trackStorage would
        // still compile while feeding the wrong storage to the module. This order must match the
        // constructor, create and providePhonotekaStorage.
        return providePhonotekaStorage(this.trackOperationDaoProvider, this.playlistStorageProvider, this.trackStorageProvider, this.playlistTrackDaoProvider, this.playlistTransactionProvider, this.hugeArgsDaoProvider);
    }

    /**
     * Each parameter is stored in the field of the same name. A new input needs a matching field
     * and the same position in all four signatures.
     */
    public StorageModule_ProvidePhonotekaStorageFactory(Provider trackOperationDaoProvider, Provider playlistStorageProvider, Provider trackStorageProvider, Provider playlistTrackDaoProvider, Provider playlistTransactionProvider, Provider hugeArgsDaoProvider) {
        this.trackOperationDaoProvider = trackOperationDaoProvider;
        this.playlistStorageProvider = playlistStorageProvider;
        this.trackStorageProvider = trackStorageProvider;
        this.playlistTrackDaoProvider = playlistTrackDaoProvider;
        this.playlistTransactionProvider = playlistTransactionProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvidePhonotekaStorageFactory create(Provider trackOperationDaoProvider, Provider playlistStorageProvider, Provider trackStorageProvider, Provider playlistTrackDaoProvider, Provider playlistTransactionProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvidePhonotekaStorageFactory(trackOperationDaoProvider, playlistStorageProvider, trackStorageProvider, playlistTrackDaoProvider, playlistTransactionProvider, hugeArgsDaoProvider);
    }

    public static PhonotekaStorage providePhonotekaStorage(Provider trackOperationDaoProvider, Provider playlistStorageProvider, Provider trackStorageProvider, Provider playlistTrackDaoProvider, Provider playlistTransactionProvider, Provider hugeArgsDaoProvider) {
        PhonotekaStorage storage = StorageModule.INSTANCE.providePhonotekaStorage(trackOperationDaoProvider, playlistStorageProvider, trackStorageProvider, playlistTrackDaoProvider, playlistTransactionProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
