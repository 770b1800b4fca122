/*
 * Creates the FM radio provider from the application Context through RadioModule. The static
 * method lets a component call the module directly, and get() resolves the Context first.
 */
package ru.telvolin.radio.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.radio.fm.FmRadioProvider;

public final class RadioModule_ProvideFmRadioProviderFactory implements Factory<FmRadioProvider> {
    private final RadioModule module;

    /**
     * Holds the Context provider rather than a Context. get() asks it on each call, so this
     * factory keeps no Context reference of its own.
     */
    private final Provider<Context> applicationContextProvider;

    public RadioModule_ProvideFmRadioProviderFactory(RadioModule module,
            Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    public static RadioModule_ProvideFmRadioProviderFactory create(RadioModule module,
            Provider<Context> applicationContextProvider) {
        return new RadioModule_ProvideFmRadioProviderFactory(module, applicationContextProvider);
    }

    /**
     * The result passes Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static FmRadioProvider provideFmRadioProvider(RadioModule instance,
            Context applicationContext) {
        FmRadioProvider provider = instance.provideFmRadioProvider(applicationContext);
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }

    @Override
    public FmRadioProvider get() {
        return provideFmRadioProvider(module, applicationContextProvider.get());
    }
}
