/*
 * Dagger factory for the PlayDurationController binding. get pulls a PlayDurationControllerImpl
 * from its provider and passes it, together with the module, to the static provide method. That
 * method calls the module's provides method and rejects a null result.
 */
package ru.telvolin.music.analytics;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralAnalyticsModule_ProvidePlayDurationControllerFactory implements Factory<PlayDurationController> {
    private final Provider<PlayDurationControllerImpl> playDurationControllerImplProvider;
    private final GeneralAnalyticsModule module;

    @Override // javax.inject.Provider
    public PlayDurationController get() {
        // The impl is requested from the provider on every get, so whether instances are shared is
        // decided by that provider.
        return providePlayDurationController(this.module, this.playDurationControllerImplProvider.get());
    }

    public GeneralAnalyticsModule_ProvidePlayDurationControllerFactory(GeneralAnalyticsModule module, Provider<PlayDurationControllerImpl> provider) {
        this.module = module;
        this.playDurationControllerImplProvider = provider;
    }

    /**
     * Static entry point that builds the factory; it only forwards its arguments to the
     * constructor.
     */
    public static GeneralAnalyticsModule_ProvidePlayDurationControllerFactory create(GeneralAnalyticsModule module, Provider<PlayDurationControllerImpl> provider) {
        return new GeneralAnalyticsModule_ProvidePlayDurationControllerFactory(module, provider);
    }

    public static PlayDurationController providePlayDurationController(GeneralAnalyticsModule module, PlayDurationControllerImpl playDurationControllerImpl) {
        PlayDurationController controller = module.providePlayDurationController(playDurationControllerImpl);
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null.
        Preconditions.checkNotNullFromProvides(controller);
        return controller;
    }
}
