/*
 * Produces a TrackLikeManager from a PhonotekaManager and an AnalyticsInstrumentation. The two
 * providers and the ManagersModule are fixed at construction. Each get() resolves both providers
 * afresh and passes the results, in that order, to the static provideLikeTrackToPhonoteka, which
 * asks the module to build the manager and refuses a null result.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.managers.phonoteka.PhonotekaManager;
import ru.telvolin.music.screens.player.domain.TrackLikeManager;

public final class ManagersModule_ProvideLikeTrackToPhonotekaFactory implements Factory<TrackLikeManager> {
  private final ManagersModule module;

  /**
   * Asked before the analytics provider on each get(), because Java evaluates arguments left to
   * right.
   */
  private final Provider<PhonotekaManager> phonotekaManagerProvider;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  public ManagersModule_ProvideLikeTrackToPhonotekaFactory(ManagersModule module,
      Provider<PhonotekaManager> phonotekaManagerProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    this.module = module;
    this.phonotekaManagerProvider = phonotekaManagerProvider;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
  }

  @Override
  public TrackLikeManager get() {
    // If either provider throws, the module is never called and no TrackLikeManager is made.
    return provideLikeTrackToPhonoteka(module, phonotekaManagerProvider.get(), analyticsInstrumentationProvider.get());
  }

  public static ManagersModule_ProvideLikeTrackToPhonotekaFactory create(ManagersModule module,
      Provider<PhonotekaManager> phonotekaManagerProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    return new ManagersModule_ProvideLikeTrackToPhonotekaFactory(module, phonotekaManagerProvider, analyticsInstrumentationProvider);
  }

  public static TrackLikeManager provideLikeTrackToPhonoteka(ManagersModule instance,
      PhonotekaManager phonotekaManager, AnalyticsInstrumentation analyticsInstrumentation) {
    TrackLikeManager trackLikeManager = instance.provideLikeTrackToPhonoteka(phonotekaManager, analyticsInstrumentation);
    // Throws a NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(trackLikeManager);
    return trackLikeManager;
  }
}
