/*
 * Produces an AudioSessionIdListener from an AudioSessionBroadcaster via
 * AudioSessionModule.provideAudioSessionIdListener. It has the same shape as the holder factory: a
 * stored module and Provider, a get() that resolves the Provider, and a static helper that
 * null-checks the module result.
 */
package ru.telvolin.music.common.media.audiosession;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioSessionModule_ProvideAudioSessionIdListenerFactory implements Factory<AudioSessionIdListener> {
  private final AudioSessionModule module;

  private final Provider<AudioSessionBroadcaster> audioSessionBroadcasterProvider;

  public AudioSessionModule_ProvideAudioSessionIdListenerFactory(AudioSessionModule module,
      Provider<AudioSessionBroadcaster> audioSessionBroadcasterProvider) {
    this.module = module;
    this.audioSessionBroadcasterProvider = audioSessionBroadcasterProvider;
  }

  @Override
  public AudioSessionIdListener get() {
    // Resolves the broadcaster anew on each call and passes it straight to the module; no listener
    // is cached here.
    return provideAudioSessionIdListener(module, audioSessionBroadcasterProvider.get());
  }

  public static AudioSessionModule_ProvideAudioSessionIdListenerFactory create(
      AudioSessionModule module,
      Provider<AudioSessionBroadcaster> audioSessionBroadcasterProvider) {
    return new AudioSessionModule_ProvideAudioSessionIdListenerFactory(module, audioSessionBroadcasterProvider);
  }

  public static AudioSessionIdListener provideAudioSessionIdListener(AudioSessionModule instance,
      AudioSessionBroadcaster audioSessionBroadcaster) {
    AudioSessionIdListener listener = instance.provideAudioSessionIdListener(audioSessionBroadcaster);
    // A null listener is rejected with a NullPointerException.
    Preconditions.checkNotNullFromProvides(listener);
    return listener;
  }
}
