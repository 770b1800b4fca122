/*
 * Supplies a DislikeDatabase to Dagger by passing the module and a Context to
 * DatabaseModule.provideDislikeDatabase. The create method wraps a module and a context provider.
 * Each get call fetches the context again and calls the module again, with no caching in this
 * factory.
 */
package ru.telvolin.music.database;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.dislike.local.database.DislikeDatabase;

public final class DatabaseModule_ProvideDislikeDatabaseFactory implements Factory<DislikeDatabase> {
    private final DatabaseModule module;

    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideDislikeDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DislikeDatabase get() {
        return provideDislikeDatabase(module, contextProvider.get());
    }

    public static DatabaseModule_ProvideDislikeDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideDislikeDatabaseFactory(module, contextProvider);
    }

    public static DislikeDatabase provideDislikeDatabase(DatabaseModule instance, Context context) {
        DislikeDatabase database = instance.provideDislikeDatabase(context);
        // Fails with Dagger's null-from-provides error if the module returned null, so a missing
        // database shows up at injection rather than later.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
