/*
 * Dagger factory for PlaybackEvent. get takes analytics instrumentation and a
 * TrackPlayedPercentsController from their providers and has the module build the event. A null
 * result from the module causes a failure instead of being returned.
 */
package ru.telvolin.music.analytics;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;

public final class GeneralAnalyticsModule_ProvidePlaybackEventFactory implements Factory<PlaybackEvent> {
    private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;
    private final GeneralAnalyticsModule module;
    private final Provider<TrackPlayedPercentsController> trackPlayedPercentsControllerProvider;

    @Override // javax.inject.Provider
    public PlaybackEvent get() {
        // Instrumentation is obtained before the controller, and both are fetched again on every
        // get.
        return providePlaybackEvent(this.module, this.analyticsInstrumentationProvider.get(), this.trackPlayedPercentsControllerProvider.get());
    }

    /**
     * provider supplies the instrumentation, and provider2 supplies the percents controller.
     */
    public GeneralAnalyticsModule_ProvidePlaybackEventFactory(GeneralAnalyticsModule module, Provider<AnalyticsInstrumentation> provider, Provider<TrackPlayedPercentsController> provider2) {
        this.module = module;
        this.analyticsInstrumentationProvider = provider;
        this.trackPlayedPercentsControllerProvider = provider2;
    }

    public static GeneralAnalyticsModule_ProvidePlaybackEventFactory create(GeneralAnalyticsModule module, Provider<AnalyticsInstrumentation> provider, Provider<TrackPlayedPercentsController> provider2) {
        return new GeneralAnalyticsModule_ProvidePlaybackEventFactory(module, provider, provider2);
    }

    public static PlaybackEvent providePlaybackEvent(GeneralAnalyticsModule module, AnalyticsInstrumentation analyticsInstrumentation, TrackPlayedPercentsController trackPlayedPercentsController) {
        PlaybackEvent event = module.providePlaybackEvent(analyticsInstrumentation, trackPlayedPercentsController);
        // If the module's method returns null, this throws instead of passing null on to injection
        // sites.
        Preconditions.checkNotNullFromProvides(event);
        return event;
    }
}
