/*
 * Hands CachePreferences to the injection graph by passing a Context from the provider into the
 * module's provide method. Each get() fetches a context and builds a new result, and no instance
 * is kept here. The static method turns a null result from the module into a NullPointerException.
 */
package ru.telvolin.music.common.cache;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideCachePreferencesFactory implements Factory<CachePreferences> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  public CacheModule_ProvideCachePreferencesFactory(
      CacheModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CachePreferences get() {
    return provideCachePreferences(module, contextProvider.get());
  }

  public static CacheModule_ProvideCachePreferencesFactory create(
      CacheModule module, Provider<Context> contextProvider) {
    return new CacheModule_ProvideCachePreferencesFactory(module, contextProvider);
  }

  public static CachePreferences provideCachePreferences(CacheModule instance, Context context) {
    CachePreferences preferences = instance.provideCachePreferences(context);
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
