/*
 * Builds the RotorApi from a Retrofit.Builder through RadioModule, in the same way as the MusicApi
 * factory. The two APIs are the inputs of the radio API provider factory.
 */
package ru.telvolin.radio.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.telvolin.radio.network.RotorApi;

public final class RadioModule_ProvideRotorApiFactory implements Factory<RotorApi> {
    private final RadioModule module;

    private final Provider<Retrofit.Builder> builderProvider;

    public RadioModule_ProvideRotorApiFactory(RadioModule module,
            Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static RadioModule_ProvideRotorApiFactory create(RadioModule module,
            Provider<Retrofit.Builder> builderProvider) {
        return new RadioModule_ProvideRotorApiFactory(module, builderProvider);
    }

    /**
     * The result passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static RotorApi provideRotorApi(RadioModule instance, Retrofit.Builder builder) {
        RotorApi api = instance.provideRotorApi(builder);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public RotorApi get() {
        // Resolves the builder and then builds a new RotorApi on every call. Sharing one instance
        // needs a caching wrapper around this factory.
        return provideRotorApi(module, builderProvider.get());
    }
}
