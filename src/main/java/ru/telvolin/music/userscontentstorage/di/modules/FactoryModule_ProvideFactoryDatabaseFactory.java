/*
 * Builds the FactoryDBImpl that the GetDatabase and SetDatabase factories in this package consume.
 * It builds it from an Android Context and a set of Room Migration objects. get() resolves both
 * providers and hands them to the static provideFactoryDatabase. That method delegates to the
 * FactoryModule instance given at construction and rejects a null result.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import ru.telvolin.music.userscontentstorage.factory.FactoryDBImpl;

public final class FactoryModule_ProvideFactoryDatabaseFactory implements Factory<FactoryDBImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<Set<Migration>> migrationsProvider;
    private final FactoryModule module;

    @Override
    public FactoryDBImpl get() {
        // The Context is fetched before the migration set. Both are fetched on every call, and
        // nothing is stored here, so each get() asks the module for a FactoryDBImpl again.
        return provideFactoryDatabase(this.module, this.contextProvider.get(), this.migrationsProvider.get());
    }

    public FactoryModule_ProvideFactoryDatabaseFactory(FactoryModule module, Provider<Context> contextProvider, Provider<Set<Migration>> migrationsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.migrationsProvider = migrationsProvider;
    }

    public static FactoryModule_ProvideFactoryDatabaseFactory create(FactoryModule module, Provider<Context> contextProvider, Provider<Set<Migration>> migrationsProvider) {
        return new FactoryModule_ProvideFactoryDatabaseFactory(module, contextProvider, migrationsProvider);
    }

    public static FactoryDBImpl provideFactoryDatabase(FactoryModule instance, Context context, Set<Migration> migrations) {
        FactoryDBImpl impl = instance.provideFactoryDatabase(context, migrations);
        // A null FactoryDBImpl from the module fails here with a NullPointerException.
        Preconditions.checkNotNullFromProvides(impl);
        return impl;
    }
}
