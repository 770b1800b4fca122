/*
 * Supplies a VideoShotPlaybackControl from PlaybackControlModule.provideVideoShotPlaybackControl,
 * which takes no arguments. Both get and the static method end in the same module call and null
 * check.
 */
package ru.telvolin.music.common.media.control;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PlaybackControlModule_ProvideVideoShotPlaybackControlFactory implements Factory<VideoShotPlaybackControl> {
  private final PlaybackControlModule module;

  public PlaybackControlModule_ProvideVideoShotPlaybackControlFactory(
      PlaybackControlModule module) {
    this.module = module;
  }

  @Override
  public VideoShotPlaybackControl get() {
    return provideVideoShotPlaybackControl(module);
  }

  public static PlaybackControlModule_ProvideVideoShotPlaybackControlFactory create(
      PlaybackControlModule module) {
    return new PlaybackControlModule_ProvideVideoShotPlaybackControlFactory(module);
  }

  public static VideoShotPlaybackControl provideVideoShotPlaybackControl(
      PlaybackControlModule instance) {
    VideoShotPlaybackControl control = instance.provideVideoShotPlaybackControl();
    // Throws NullPointerException when the module returns null, so callers never see a null
    // control.
    Preconditions.checkNotNullFromProvides(control);
    return control;
  }
}
