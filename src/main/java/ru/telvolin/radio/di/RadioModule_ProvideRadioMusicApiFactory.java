/*
 * Builds the radio MusicApi from a Retrofit.Builder by way of RadioModule. The builder comes from
 * a provider resolved anew on each get().
 */
package ru.telvolin.radio.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.telvolin.radio.network.MusicApi;

public final class RadioModule_ProvideRadioMusicApiFactory implements Factory<MusicApi> {
    private final RadioModule module;

    private final Provider<Retrofit.Builder> builderProvider;

    public RadioModule_ProvideRadioMusicApiFactory(RadioModule module,
            Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static RadioModule_ProvideRadioMusicApiFactory create(RadioModule module,
            Provider<Retrofit.Builder> builderProvider) {
        return new RadioModule_ProvideRadioMusicApiFactory(module, builderProvider);
    }

    /**
     * The result passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static MusicApi provideRadioMusicApi(RadioModule instance, Retrofit.Builder builder) {
        MusicApi api = instance.provideRadioMusicApi(builder);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public MusicApi get() {
        // No caching here: two get() calls produce two MusicApi objects unless a caching provider
        // wraps this factory.
        return provideRadioMusicApi(module, builderProvider.get());
    }
}
