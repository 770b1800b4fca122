/*
 * Supplies the PlaybackScope chosen by PlaybackScopeModule to Dagger and null-checks it; the
 * scope's page and permission are decided inside the module, not here.
 */
package ru.telvolin.music.common.media.context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PlaybackScopeModule_PlaybackScopeFactory implements Factory<PlaybackScope> {
  private final PlaybackScopeModule module;

  public PlaybackScopeModule_PlaybackScopeFactory(PlaybackScopeModule module) {
    this.module = module;
  }

  @Override
  public PlaybackScope get() {
    // Calls the module on each request; no scope object is kept.
    return playbackScope(module);
  }

  public static PlaybackScopeModule_PlaybackScopeFactory create(PlaybackScopeModule module) {
    return new PlaybackScopeModule_PlaybackScopeFactory(module);
  }

  public static PlaybackScope playbackScope(PlaybackScopeModule instance) {
    PlaybackScope scope = instance.playbackScope();
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }
}
