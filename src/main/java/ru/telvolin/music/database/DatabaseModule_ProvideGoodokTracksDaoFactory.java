/*
 * Supplies a GoodokTracksDao to Dagger by passing the module and a Context to
 * DatabaseModule.provideGoodokTracksDao. The create method wraps a module and a context provider.
 * Every get call asks the provider for the context and calls the module again, so this factory
 * keeps nothing between calls.
 */
package ru.telvolin.music.database;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.goodok.data.GoodokTracksDao;

public final class DatabaseModule_ProvideGoodokTracksDaoFactory implements Factory<GoodokTracksDao> {
    private final DatabaseModule module;

    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideGoodokTracksDaoFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public GoodokTracksDao get() {
        return provideGoodokTracksDao(module, contextProvider.get());
    }

    public static DatabaseModule_ProvideGoodokTracksDaoFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideGoodokTracksDaoFactory(module, contextProvider);
    }

    public static GoodokTracksDao provideGoodokTracksDao(DatabaseModule instance, Context context) {
        GoodokTracksDao dao = instance.provideGoodokTracksDao(context);
        // A null from the module throws Dagger's null-from-provides error here instead of being
        // injected.
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }
}
