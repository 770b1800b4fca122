/*
 * Supplies a SavePlaybackDatabase to Dagger by passing the module, a Context and a set of Room
 * migrations to DatabaseModule.provideSavePlaybackDatabase. The create method wraps the module
 * with one provider for the context and one for the migration set. Each get call fetches both
 * values again and calls the module again, so this factory caches nothing.
 */
package ru.telvolin.music.database;

import android.content.Context;

import androidx.room.migration.Migration;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase;

public final class DatabaseModule_ProvideSavePlaybackDatabaseFactory implements Factory<SavePlaybackDatabase> {
    private final DatabaseModule module;

    private final Provider<Context> contextProvider;

    private final Provider<Set<Migration>> migrationsProvider;

    public DatabaseModule_ProvideSavePlaybackDatabaseFactory(DatabaseModule module,
            Provider<Context> contextProvider, Provider<Set<Migration>> migrationsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.migrationsProvider = migrationsProvider;
    }

    @Override
    public SavePlaybackDatabase get() {
        // The context and migrations are both taken from their providers at this moment, so the
        // migration set passed on is whatever that provider yields for this call.
        return provideSavePlaybackDatabase(module, contextProvider.get(), migrationsProvider.get());
    }

    public static DatabaseModule_ProvideSavePlaybackDatabaseFactory create(DatabaseModule module,
            Provider<Context> contextProvider, Provider<Set<Migration>> migrationsProvider) {
        return new DatabaseModule_ProvideSavePlaybackDatabaseFactory(module, contextProvider, migrationsProvider);
    }

    public static SavePlaybackDatabase provideSavePlaybackDatabase(DatabaseModule instance,
            Context context, Set<Migration> migrations) {
        SavePlaybackDatabase database = instance.provideSavePlaybackDatabase(context, migrations);
        // A null database from the module raises Dagger's null-from-provides error here instead of
        // reaching the injection site.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
