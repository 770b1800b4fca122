/*
 * Supplies a PlayAudioDatabase to Dagger by passing the module and a Context to
 * DatabaseModule.providePlayAudioDatabase. The create method only wraps a module and a context
 * provider. Each get call pulls the context again and invokes the module again, so any reuse of
 * one database must come from the module or from outside this factory.
 */
package ru.telvolin.music.database;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.playaudio.PlayAudioDatabase;

public final class DatabaseModule_ProvidePlayAudioDatabaseFactory implements Factory<PlayAudioDatabase> {
    private final DatabaseModule module;

    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvidePlayAudioDatabaseFactory(DatabaseModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PlayAudioDatabase get() {
        return providePlayAudioDatabase(module, contextProvider.get());
    }

    public static DatabaseModule_ProvidePlayAudioDatabaseFactory create(DatabaseModule module,
            Provider<Context> contextProvider) {
        return new DatabaseModule_ProvidePlayAudioDatabaseFactory(module, contextProvider);
    }

    public static PlayAudioDatabase providePlayAudioDatabase(DatabaseModule instance,
            Context context) {
        PlayAudioDatabase database = instance.providePlayAudioDatabase(context);
        // Throws Dagger's null-from-provides error when the module returns null, so callers of get
        // never receive a null database.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
