/*
 * Supplies a CatalogTrackStorage by handing seven unresolved Provider objects to
 * StorageModule.INSTANCE and rejecting a null result. The inputs are track and album-track DAOs, a
 * catalog track view DAO, a playlist view DAO, a transaction provider and the huge-args DAO. This
 * factory resolves none of them, so their construction waits until the returned storage asks.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.CatalogTrackStorage;

public final class StorageModule_ProvideCatalogTrackStorageFactory implements Factory<CatalogTrackStorage> {
    /**
     * The position order differs from the field order: trackMViewDao, catalogTrackDao,
     * catalogAlbumTrackDao, catalogTrackViewDao, playlistViewDao, catalogTrackTransaction,
     * hugeArgsDao. For example, trackMViewDao is declared last here but passed first.
     */
    private final Provider catalogAlbumTrackDaoProvider;
    private final Provider catalogTrackDaoProvider;
    private final Provider catalogTrackTransactionProvider;
    private final Provider catalogTrackViewDaoProvider;
    private final Provider hugeArgsDaoProvider;
    private final Provider playlistViewDaoProvider;
    private final Provider trackMViewDaoProvider;

    @Override
    public CatalogTrackStorage get() {
        // All seven arguments are raw Provider, so only position tells them apart. Swapping, say,
        // catalogTrackDao and catalogAlbumTrackDao would compile and hand the module the wrong
        // DAO.
        return provideCatalogTrackStorage(this.trackMViewDaoProvider, this.catalogTrackDaoProvider, this.catalogAlbumTrackDaoProvider, this.catalogTrackViewDaoProvider, this.playlistViewDaoProvider, this.catalogTrackTransactionProvider, this.hugeArgsDaoProvider);
    }

    /**
     * Each parameter goes into the field of the same name. Adding an input means a new field and a
     * parameter at the same position here, in create, in get and in provideCatalogTrackStorage.
     */
    public StorageModule_ProvideCatalogTrackStorageFactory(Provider trackMViewDaoProvider, Provider catalogTrackDaoProvider, Provider catalogAlbumTrackDaoProvider, Provider catalogTrackViewDaoProvider, Provider playlistViewDaoProvider, Provider catalogTrackTransactionProvider, Provider hugeArgsDaoProvider) {
        this.trackMViewDaoProvider = trackMViewDaoProvider;
        this.catalogTrackDaoProvider = catalogTrackDaoProvider;
        this.catalogAlbumTrackDaoProvider = catalogAlbumTrackDaoProvider;
        this.catalogTrackViewDaoProvider = catalogTrackViewDaoProvider;
        this.playlistViewDaoProvider = playlistViewDaoProvider;
        this.catalogTrackTransactionProvider = catalogTrackTransactionProvider;
        this.hugeArgsDaoProvider = hugeArgsDaoProvider;
    }

    public static StorageModule_ProvideCatalogTrackStorageFactory create(Provider trackMViewDaoProvider, Provider catalogTrackDaoProvider, Provider catalogAlbumTrackDaoProvider, Provider catalogTrackViewDaoProvider, Provider playlistViewDaoProvider, Provider catalogTrackTransactionProvider, Provider hugeArgsDaoProvider) {
        return new StorageModule_ProvideCatalogTrackStorageFactory(trackMViewDaoProvider, catalogTrackDaoProvider, catalogAlbumTrackDaoProvider, catalogTrackViewDaoProvider, playlistViewDaoProvider, catalogTrackTransactionProvider, hugeArgsDaoProvider);
    }

    public static CatalogTrackStorage provideCatalogTrackStorage(Provider trackMViewDaoProvider, Provider catalogTrackDaoProvider, Provider catalogAlbumTrackDaoProvider, Provider catalogTrackViewDaoProvider, Provider playlistViewDaoProvider, Provider catalogTrackTransactionProvider, Provider hugeArgsDaoProvider) {
        CatalogTrackStorage storage = StorageModule.INSTANCE.provideCatalogTrackStorage(trackMViewDaoProvider, catalogTrackDaoProvider, catalogAlbumTrackDaoProvider, catalogTrackViewDaoProvider, playlistViewDaoProvider, catalogTrackTransactionProvider, hugeArgsDaoProvider);
        // A null storage from the module throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
}
