/*
 * Produces an AudioSessionHolder by handing an AudioSessionBroadcaster to
 * AudioSessionModule.provideAudioSessionHolder. The same broadcaster type also feeds
 * AudioSessionModule_ProvideAudioSessionIdListenerFactory, so the holder and the listener are
 * linked only through whatever broadcaster each receives.
 */
package ru.telvolin.music.common.media.audiosession;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioSessionModule_ProvideAudioSessionHolderFactory implements Factory<AudioSessionHolder> {
  private final AudioSessionModule module;

  private final Provider<AudioSessionBroadcaster> audioSessionBroadcasterProvider;

  public AudioSessionModule_ProvideAudioSessionHolderFactory(AudioSessionModule module,
      Provider<AudioSessionBroadcaster> audioSessionBroadcasterProvider) {
    this.module = module;
    this.audioSessionBroadcasterProvider = audioSessionBroadcasterProvider;
  }

  @Override
  public AudioSessionHolder get() {
    // Pulls a broadcaster on every call; whether the holder and the listener see the same one
    // depends on what that Provider returns.
    return provideAudioSessionHolder(module, audioSessionBroadcasterProvider.get());
  }

  public static AudioSessionModule_ProvideAudioSessionHolderFactory create(
      AudioSessionModule module,
      Provider<AudioSessionBroadcaster> audioSessionBroadcasterProvider) {
    return new AudioSessionModule_ProvideAudioSessionHolderFactory(module, audioSessionBroadcasterProvider);
  }

  public static AudioSessionHolder provideAudioSessionHolder(AudioSessionModule instance,
      AudioSessionBroadcaster audioSessionBroadcaster) {
    AudioSessionHolder holder = instance.provideAudioSessionHolder(audioSessionBroadcaster);
    // Throws a NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(holder);
    return holder;
  }
}
