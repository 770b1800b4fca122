/*
 * Turns a FactoryDBImpl into a SetDatabase by delegating to the FactoryModule instance given at
 * construction, and rejects a null result. The returned type comes from the
 * users_content_storage_api package, while the GetDatabase sibling factory returns a type from
 * this module's factory package.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.users_content_storage_api.SetDatabase;
import ru.telvolin.music.userscontentstorage.factory.FactoryDBImpl;

public final class FactoryModule_ProvideSetDataBaseFactory implements Factory<SetDatabase> {
    private final Provider<FactoryDBImpl> factoryDataBaseImplProvider;
    private final FactoryModule module;

    @Override
    public SetDatabase get() {
        // A FactoryDBImpl is fetched from the provider on every call; nothing is cached in this
        // class.
        return provideSetDataBase(this.module, this.factoryDataBaseImplProvider.get());
    }

    public FactoryModule_ProvideSetDataBaseFactory(FactoryModule module, Provider<FactoryDBImpl> factoryDataBaseImplProvider) {
        this.module = module;
        this.factoryDataBaseImplProvider = factoryDataBaseImplProvider;
    }

    public static FactoryModule_ProvideSetDataBaseFactory create(FactoryModule module, Provider<FactoryDBImpl> factoryDataBaseImplProvider) {
        return new FactoryModule_ProvideSetDataBaseFactory(module, factoryDataBaseImplProvider);
    }

    public static SetDatabase provideSetDataBase(FactoryModule instance, FactoryDBImpl factoryDBImpl) {
        SetDatabase database = instance.provideSetDataBase(factoryDBImpl);
        // If the module returns null, this throws a NullPointerException rather than handing null
        // onward.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
