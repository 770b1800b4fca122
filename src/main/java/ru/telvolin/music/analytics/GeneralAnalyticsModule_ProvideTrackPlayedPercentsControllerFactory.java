/*
 * Dagger factory for TrackPlayedPercentsController, which the module builds with no dependencies.
 * Each get calls the module's provides method and throws if it returns null.
 */
package ru.telvolin.music.analytics;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class GeneralAnalyticsModule_ProvideTrackPlayedPercentsControllerFactory implements Factory<TrackPlayedPercentsController> {
    private final GeneralAnalyticsModule module;

    @Override // javax.inject.Provider
    public TrackPlayedPercentsController get() {
        // No providers are held, so each get only calls the module, and nothing is cached here.
        return provideTrackPlayedPercentsController(this.module);
    }

    public GeneralAnalyticsModule_ProvideTrackPlayedPercentsControllerFactory(GeneralAnalyticsModule module) {
        this.module = module;
    }

    public static GeneralAnalyticsModule_ProvideTrackPlayedPercentsControllerFactory create(GeneralAnalyticsModule module) {
        return new GeneralAnalyticsModule_ProvideTrackPlayedPercentsControllerFactory(module);
    }

    public static TrackPlayedPercentsController provideTrackPlayedPercentsController(GeneralAnalyticsModule module) {
        TrackPlayedPercentsController controller = module.provideTrackPlayedPercentsController();
        // A null result from the module throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(controller);
        return controller;
    }
}
