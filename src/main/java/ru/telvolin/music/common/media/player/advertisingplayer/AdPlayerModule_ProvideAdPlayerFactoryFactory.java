/*
 * Builds the AdPlayerFactory for Dagger by passing a Context and the advertising state subject to
 * AdPlayerModule.provideAdPlayerFactory. The subject is a raw BehaviorSubject, so the state type
 * it carries is not checked here.
 */
package ru.telvolin.music.common.media.player.advertisingplayer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

public final class AdPlayerModule_ProvideAdPlayerFactoryFactory implements Factory<AdPlayerFactory> {
  private final AdPlayerModule module;

  private final Provider<Context> contextProvider;

  /**
   * Same raw BehaviorSubject type that AdPlayerModule_PublishFactory produces.
   */
  private final Provider<BehaviorSubject> advertisingStateObserverProvider;

  public AdPlayerModule_ProvideAdPlayerFactoryFactory(AdPlayerModule module,
      Provider<Context> contextProvider,
      Provider<BehaviorSubject> advertisingStateObserverProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.advertisingStateObserverProvider = advertisingStateObserverProvider;
  }

  @Override
  public AdPlayerFactory get() {
    // Both providers are resolved again on every get before the module is called.
    return provideAdPlayerFactory(module, contextProvider.get(), advertisingStateObserverProvider.get());
  }

  public static AdPlayerModule_ProvideAdPlayerFactoryFactory create(AdPlayerModule module,
      Provider<Context> contextProvider,
      Provider<BehaviorSubject> advertisingStateObserverProvider) {
    return new AdPlayerModule_ProvideAdPlayerFactoryFactory(module, contextProvider, advertisingStateObserverProvider);
  }

  public static AdPlayerFactory provideAdPlayerFactory(AdPlayerModule instance, Context context,
      BehaviorSubject advertisingStateObserver) {
    // Throws a NullPointerException instead of returning null when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdPlayerFactory(context, advertisingStateObserver));
  }
}
