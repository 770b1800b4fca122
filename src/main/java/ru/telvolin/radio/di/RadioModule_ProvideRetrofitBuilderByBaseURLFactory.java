/*
 * Turns an OkHttp client and a Retrofit converter factory into a Retrofit.Builder through
 * RadioModule. The builder type is the input of the rotor and music API factories in this package.
 * The converter factory type is what the converter factory provider here produces.
 */
package ru.telvolin.radio.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RadioModule_ProvideRetrofitBuilderByBaseURLFactory implements Factory<Retrofit.Builder> {
    private final RadioModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Converter.Factory> factoryProvider;

    public RadioModule_ProvideRetrofitBuilderByBaseURLFactory(RadioModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Converter.Factory> factoryProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.factoryProvider = factoryProvider;
    }

    public static RadioModule_ProvideRetrofitBuilderByBaseURLFactory create(RadioModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Converter.Factory> factoryProvider) {
        return new RadioModule_ProvideRetrofitBuilderByBaseURLFactory(module, okHttpClientProvider, factoryProvider);
    }

    public static Retrofit.Builder provideRetrofitBuilderByBaseURL(RadioModule instance,
            OkHttpClient okHttpClient, Converter.Factory factory) {
        // Retrofit.Builder is mutable, so whether its consumers share one builder depends on how
        // this factory is scoped; each direct get() call makes a new one. A null from the module
        // raises a NullPointerException on the next line.
        Retrofit.Builder builder = instance.provideRetrofitBuilderByBaseURL(okHttpClient, factory);
        Preconditions.checkNotNullFromProvides(builder);
        return builder;
    }

    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilderByBaseURL(module, okHttpClientProvider.get(), factoryProvider.get());
    }
}
