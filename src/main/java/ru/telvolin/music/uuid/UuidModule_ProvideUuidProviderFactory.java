/*
 * Builds the UuidProvider from an Android Context through UuidModule. Its output is the type that
 * the UUID string factory in this package takes as input. The static method lets a component call
 * the module without creating this factory.
 */
package ru.telvolin.music.uuid;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UuidModule_ProvideUuidProviderFactory implements Factory<UuidProvider> {
    private final UuidModule module;

    private final Provider<Context> contextProvider;

    public UuidModule_ProvideUuidProviderFactory(UuidModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static UuidModule_ProvideUuidProviderFactory create(UuidModule module,
            Provider<Context> contextProvider) {
        return new UuidModule_ProvideUuidProviderFactory(module, contextProvider);
    }

    /**
     * The result passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static UuidProvider provideUuidProvider(UuidModule instance, Context context) {
        UuidProvider provider = instance.provideUuidProvider(context);
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }

    @Override
    public UuidProvider get() {
        // Resolves the Context on every call and builds a new UuidProvider each time.
        return provideUuidProvider(module, contextProvider.get());
    }
}
