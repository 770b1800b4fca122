/*
 * Hands Dagger the PlaybackContextManager created by PlaybackContextManagerModule, which needs no
 * other dependencies.
 */
package ru.telvolin.music.common.media.context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PlaybackContextManagerModule_ProvidePlaybackContextManagerFactory implements Factory<PlaybackContextManager> {
  private final PlaybackContextManagerModule module;

  public PlaybackContextManagerModule_ProvidePlaybackContextManagerFactory(
      PlaybackContextManagerModule module) {
    this.module = module;
  }

  @Override
  public PlaybackContextManager get() {
    // Asks the module on every call and caches nothing, so a single shared manager can only come
    // from the module itself or from how this factory is used.
    return providePlaybackContextManager(module);
  }

  public static PlaybackContextManagerModule_ProvidePlaybackContextManagerFactory create(
      PlaybackContextManagerModule module) {
    return new PlaybackContextManagerModule_ProvidePlaybackContextManagerFactory(module);
  }

  public static PlaybackContextManager providePlaybackContextManager(
      PlaybackContextManagerModule instance) {
    PlaybackContextManager manager = instance.providePlaybackContextManager();
    // A null result from the module becomes a NullPointerException here.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
