/*
 * Turns a FactoryDBImpl into the GetDatabase that
 * DatabaseModule_ProvideUsersContentStorageDatabaseFactory needs. The FactoryDBImpl comes through
 * the provider, fed by FactoryModule_ProvideFactoryDatabaseFactory. get() resolves it and passes
 * it to provideGetDataBase, which delegates to the FactoryModule instance.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.userscontentstorage.factory.FactoryDBImpl;
import ru.telvolin.music.userscontentstorage.factory.GetDatabase;

public final class FactoryModule_ProvideGetDataBaseFactory implements Factory<GetDatabase> {
    private final Provider<FactoryDBImpl> factoryDataBaseImplProvider;
    private final FactoryModule module;

    @Override
    public GetDatabase get() {
        // The FactoryDBImpl provider is queried on each call; this class keeps no earlier result.
        return provideGetDataBase(this.module, this.factoryDataBaseImplProvider.get());
    }

    public FactoryModule_ProvideGetDataBaseFactory(FactoryModule module, Provider<FactoryDBImpl> factoryDataBaseImplProvider) {
        this.module = module;
        this.factoryDataBaseImplProvider = factoryDataBaseImplProvider;
    }

    public static FactoryModule_ProvideGetDataBaseFactory create(FactoryModule module, Provider<FactoryDBImpl> factoryDataBaseImplProvider) {
        return new FactoryModule_ProvideGetDataBaseFactory(module, factoryDataBaseImplProvider);
    }

    public static GetDatabase provideGetDataBase(FactoryModule instance, FactoryDBImpl factoryDBImpl) {
        GetDatabase database = instance.provideGetDataBase(factoryDBImpl);
        // A null from the module's provideGetDataBase throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
