/*
 * Assembles the AdvertisingService from user data, the advertising player state subject, analytics
 * instrumentation and app configuration via AdPlayerModule.provideAdvertisingService. Like the ad
 * player factory, it takes a raw BehaviorSubject. The ad player and the service can therefore
 * exchange playback state through one subject when both receive the same instance.
 */
package ru.telvolin.music.common.media.player.advertisingplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;

public final class AdPlayerModule_ProvideAdvertisingServiceFactory implements Factory<AdvertisingService> {
  private final AdPlayerModule module;

  private final Provider<UserDataStore> userDataStoreProvider;

  /**
   * Uses the same raw subject type as the ad player factory's input, which is how ad player state
   * can reach the service.
   */
  private final Provider<BehaviorSubject> advertisingPlayerStateProvider;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  private final Provider<AppConfig> appConfigProvider;

  public AdPlayerModule_ProvideAdvertisingServiceFactory(AdPlayerModule module,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<BehaviorSubject> advertisingPlayerStateProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider,
      Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.userDataStoreProvider = userDataStoreProvider;
    this.advertisingPlayerStateProvider = advertisingPlayerStateProvider;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public AdvertisingService get() {
    // All four providers are resolved in order on each get; nothing is cached in this class.
    return provideAdvertisingService(module, userDataStoreProvider.get(), advertisingPlayerStateProvider.get(), analyticsInstrumentationProvider.get(), appConfigProvider.get());
  }

  public static AdPlayerModule_ProvideAdvertisingServiceFactory create(AdPlayerModule module,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<BehaviorSubject> advertisingPlayerStateProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider,
      Provider<AppConfig> appConfigProvider) {
    // Only stores the module and the providers; no dependency is created until get runs.
    return new AdPlayerModule_ProvideAdvertisingServiceFactory(module, userDataStoreProvider, advertisingPlayerStateProvider, analyticsInstrumentationProvider, appConfigProvider);
  }

  public static AdvertisingService provideAdvertisingService(AdPlayerModule instance,
      UserDataStore userDataStore,
      BehaviorSubject advertisingPlayerState,
      AnalyticsInstrumentation analyticsInstrumentation, AppConfig appConfig) {
    // A null service from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAdvertisingService(userDataStore, advertisingPlayerState, analyticsInstrumentation, appConfig));
  }
}
