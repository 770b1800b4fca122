/*
 * Obtains the Retrofit converter factory from RadioModule. It takes no dependencies, and its
 * output type is what the Retrofit builder factory in this package consumes.
 */
package ru.telvolin.radio.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import retrofit2.Converter;

public final class RadioModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
    private final RadioModule module;

    public RadioModule_ProvideConverterFactoryFactory(RadioModule module) {
        this.module = module;
    }

    public static RadioModule_ProvideConverterFactoryFactory create(RadioModule module) {
        return new RadioModule_ProvideConverterFactoryFactory(module);
    }

    /**
     * The factory passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static Converter.Factory provideConverterFactory(RadioModule instance) {
        Converter.Factory factory = instance.provideConverterFactory();
        Preconditions.checkNotNullFromProvides(factory);
        return factory;
    }

    @Override
    public Converter.Factory get() {
        // Calls the module again on each get(), so sharing one converter factory needs a caching
        // wrapper around this factory.
        return provideConverterFactory(module);
    }
}
