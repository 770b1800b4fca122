/*
 * Dagger factory for StartSessionTime. The module builds it from a PlayDurationControllerImpl
 * taken from the provider on every get, and a null result from the module throws.
 */
package ru.telvolin.music.analytics;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralAnalyticsModule_ProvideStartSessionTimeFactory implements Factory<StartSessionTime> {
    private final GeneralAnalyticsModule module;
    private final Provider<PlayDurationControllerImpl> playDurationControllerImplProvider;

    @Override // javax.inject.Provider
    public StartSessionTime get() {
        // The same kind of impl provider also feeds the PlayDurationController factory. Whether
        // both bindings share one impl therefore depends on that provider's scope.
        return provideStartSessionTime(this.module, this.playDurationControllerImplProvider.get());
    }

    public GeneralAnalyticsModule_ProvideStartSessionTimeFactory(GeneralAnalyticsModule module, Provider<PlayDurationControllerImpl> provider) {
        this.module = module;
        this.playDurationControllerImplProvider = provider;
    }

    public static GeneralAnalyticsModule_ProvideStartSessionTimeFactory create(GeneralAnalyticsModule module, Provider<PlayDurationControllerImpl> provider) {
        return new GeneralAnalyticsModule_ProvideStartSessionTimeFactory(module, provider);
    }

    public static StartSessionTime provideStartSessionTime(GeneralAnalyticsModule module, PlayDurationControllerImpl playDurationControllerImpl) {
        StartSessionTime time = module.provideStartSessionTime(playDurationControllerImpl);
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(time);
        return time;
    }
}
