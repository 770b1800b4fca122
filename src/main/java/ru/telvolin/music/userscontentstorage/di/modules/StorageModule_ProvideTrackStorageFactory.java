/*
 * Builds the TrackStorage binding. Eight providers are held as final fields: track, catalog,
 * album, view and playlist DAOs, a track transaction and the hugeArgsDao. Whenever get() runs,
 * they are forwarded in a fixed order to StorageModule.INSTANCE.provideTrackStorage. The result
 * passes a Dagger null check before it is returned, and no instance is kept between calls.
 * create() and the public constructor are equivalent ways to obtain the factory.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.TrackStorage;

public final class StorageModule_ProvideTrackStorageFactory implements Factory<TrackStorage> {
    /**
     * The providers themselves are forwarded rather than their values, which leaves the moment of
     * each lookup to the module method.
     */
    private final Provider trackMViewDaoProvider;

    private final Provider trackDaoProvider;

    private final Provider catalogTrackDaoProvider;

    private final Provider albumTrackDaoProvider;

    private final Provider trackViewDaoProvider;

    private final Provider playlistViewDaoProvider;

    private final Provider trackTransactionProvider;

    private final Provider hugeArgsDaoProvider;

    @Override
    public TrackStorage get() {
        return provideTrackStorage(trackMViewDaoProvider, trackDaoProvider, catalogTrackDaoProvider, albumTrackDaoProvider, trackViewDaoProvider, playlistViewDaoProvider, trackTransactionProvider, hugeArgsDaoProvider);
    }

    /**
     * Fields are assigned one to one with no null checks, so a null provider is accepted at
     * construction.
     */
    public StorageModule_ProvideTrackStorageFactory(Provider trackMViewDaoProvider, Provider trackDaoProvider, Provider catalogTrackDaoProvider, Provider albumTrackDaoProvider, Provider trackViewDaoProvider, Provider playlistViewDaoProvider, Provider trackTransactionProvider, Provider hugeArgsDaoProvider) {
        this.trackMViewDaoProvider = trackMViewDaoProvider;
        this.trackDaoProvider = trackDaoProvider;
        this.catalogTrackDaoProvider = catalogTrackDaoProvider;
        this.albumTrackDaoProvider = albumTrackDaoProvider;
        this.trackViewDaoProvider = trackViewDaoProvider;
        this.playlistViewDaoProvider = playlistViewDaoProvider;
        this.trackTransactionProvider = trackTransactionProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvideTrackStorageFactory create(Provider trackMViewDaoProvider, Provider trackDaoProvider, Provider catalogTrackDaoProvider, Provider albumTrackDaoProvider, Provider trackViewDaoProvider, Provider playlistViewDaoProvider, Provider trackTransactionProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvideTrackStorageFactory(trackMViewDaoProvider, trackDaoProvider, catalogTrackDaoProvider, albumTrackDaoProvider, trackViewDaoProvider, playlistViewDaoProvider, trackTransactionProvider, hugeArgsDaoProvider);
    }

    /**
     * All eight parameters are raw Provider of one type, so their order must match the module's
     * signature exactly. checkNotNullFromProvides then throws NullPointerException if the module
     * returns null.
     */
    public static TrackStorage provideTrackStorage(Provider trackMViewDaoProvider, Provider trackDaoProvider, Provider catalogTrackDaoProvider, Provider albumTrackDaoProvider, Provider trackViewDaoProvider, Provider playlistViewDaoProvider, Provider trackTransactionProvider, Provider hugeArgsDaoProvider) {
        TrackStorage storage = StorageModule.INSTANCE.provideTrackStorage(trackMViewDaoProvider, trackDaoProvider, catalogTrackDaoProvider, albumTrackDaoProvider, trackViewDaoProvider, playlistViewDaoProvider, trackTransactionProvider, hugeArgsDaoProvider);
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
