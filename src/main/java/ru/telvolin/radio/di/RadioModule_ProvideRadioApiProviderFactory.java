/*
 * Combines the rotor API and the music API into one RadioApiProvider through RadioModule. get()
 * resolves the rotor API before the music API and then delegates to the static method.
 */
package ru.telvolin.radio.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.radio.network.MusicApi;
import ru.telvolin.radio.network.RadioApiProvider;
import ru.telvolin.radio.network.RotorApi;

public final class RadioModule_ProvideRadioApiProviderFactory implements Factory<RadioApiProvider> {
    private final RadioModule module;

    private final Provider<RotorApi> rotorApiProvider;

    private final Provider<MusicApi> musicApiProvider;

    public RadioModule_ProvideRadioApiProviderFactory(RadioModule module,
            Provider<RotorApi> rotorApiProvider, Provider<MusicApi> musicApiProvider) {
        this.module = module;
        this.rotorApiProvider = rotorApiProvider;
        this.musicApiProvider = musicApiProvider;
    }

    public static RadioModule_ProvideRadioApiProviderFactory create(RadioModule module,
            Provider<RotorApi> rotorApiProvider, Provider<MusicApi> musicApiProvider) {
        return new RadioModule_ProvideRadioApiProviderFactory(module, rotorApiProvider, musicApiProvider);
    }

    public static RadioApiProvider provideRadioApiProvider(RadioModule instance, RotorApi rotorApi,
            MusicApi musicApi) {
        // The module builds the provider from both APIs. A null return makes
        // checkNotNullFromProvides throw a NullPointerException, so a RadioApiProvider returned
        // from this method is never null.
        RadioApiProvider provider = instance.provideRadioApiProvider(rotorApi, musicApi);
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }

    @Override
    public RadioApiProvider get() {
        return provideRadioApiProvider(module, rotorApiProvider.get(), musicApiProvider.get());
    }
}
