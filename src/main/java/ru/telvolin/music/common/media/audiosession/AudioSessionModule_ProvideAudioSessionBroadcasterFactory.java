/*
 * Builds an AudioSessionBroadcaster from an Android Context through AudioSessionModule. The holder
 * and session-id listener factories in this package take a broadcaster of this type as input.
 */
package ru.telvolin.music.common.media.audiosession;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioSessionModule_ProvideAudioSessionBroadcasterFactory implements Factory<AudioSessionBroadcaster> {
  private final AudioSessionModule module;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the Provider unresolved, so no Context is requested until get() runs.
   */
  public AudioSessionModule_ProvideAudioSessionBroadcasterFactory(AudioSessionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioSessionBroadcaster get() {
    return provideAudioSessionBroadcaster(module, contextProvider.get());
  }

  public static AudioSessionModule_ProvideAudioSessionBroadcasterFactory create(
      AudioSessionModule module, Provider<Context> contextProvider) {
    return new AudioSessionModule_ProvideAudioSessionBroadcasterFactory(module, contextProvider);
  }

  public static AudioSessionBroadcaster provideAudioSessionBroadcaster(AudioSessionModule instance,
      Context context) {
    AudioSessionBroadcaster broadcaster = instance.provideAudioSessionBroadcaster(context);
    // A null broadcaster from the module stops here with a NullPointerException, before either the
    // holder factory or the listener factory receives it.
    Preconditions.checkNotNullFromProvides(broadcaster);
    return broadcaster;
  }
}
