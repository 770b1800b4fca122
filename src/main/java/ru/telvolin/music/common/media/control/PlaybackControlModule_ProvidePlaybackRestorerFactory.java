/*
 * Supplies a PlaybackRestorer from PlaybackControlModule.providePlaybackRestorer, which takes no
 * arguments, so this factory holds only the module and needs no providers. PlaybackRestorer is
 * among the types PlaybackControlModule_PlaybackControlFactory consumes.
 */
package ru.telvolin.music.common.media.control;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PlaybackControlModule_ProvidePlaybackRestorerFactory implements Factory<PlaybackRestorer> {
  private final PlaybackControlModule module;

  public PlaybackControlModule_ProvidePlaybackRestorerFactory(PlaybackControlModule module) {
    this.module = module;
  }

  @Override
  public PlaybackRestorer get() {
    return providePlaybackRestorer(module);
  }

  public static PlaybackControlModule_ProvidePlaybackRestorerFactory create(
      PlaybackControlModule module) {
    return new PlaybackControlModule_ProvidePlaybackRestorerFactory(module);
  }

  public static PlaybackRestorer providePlaybackRestorer(PlaybackControlModule instance) {
    PlaybackRestorer restorer = instance.providePlaybackRestorer();
    // Null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(restorer);
    return restorer;
  }
}
