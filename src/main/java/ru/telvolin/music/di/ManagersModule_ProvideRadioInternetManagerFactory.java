/*
 * Builds a RadioInternetManager from three parts: a PlaybackQueueBuilderProvider, an
 * FmRadioProvider and a PlaybackControl. The factory keeps one provider per part plus the
 * ManagersModule. get() resolves the parts in that order and passes them through the static
 * provideRadioInternetManager, which calls the module and null-checks its result. Callers that
 * already hold the three parts can call that static method directly and skip the providers.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider;
import ru.telvolin.music.managers.radio.RadioInternetManager;
import ru.telvolin.radio.fm.FmRadioProvider;

public final class ManagersModule_ProvideRadioInternetManagerFactory implements Factory<RadioInternetManager> {
  private final ManagersModule module;

  /**
   * Holds a provider of a PlaybackQueueBuilderProvider, not the builder provider itself; get()
   * must call it to obtain one.
   */
  private final Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider;

  private final Provider<FmRadioProvider> fmRadioProvider;

  private final Provider<PlaybackControl> playbackControlProvider;

  public ManagersModule_ProvideRadioInternetManagerFactory(ManagersModule module,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<FmRadioProvider> fmRadioProvider,
      Provider<PlaybackControl> playbackControlProvider) {
    this.module = module;
    this.playbackQueueBuilderProvider = playbackQueueBuilderProvider;
    this.fmRadioProvider = fmRadioProvider;
    this.playbackControlProvider = playbackControlProvider;
  }

  @Override
  public RadioInternetManager get() {
    // Arguments are resolved left to right, so a failure in the FM radio provider means the
    // control provider is never asked.
    return provideRadioInternetManager(module, playbackQueueBuilderProvider.get(), fmRadioProvider.get(), playbackControlProvider.get());
  }

  public static ManagersModule_ProvideRadioInternetManagerFactory create(ManagersModule module,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<FmRadioProvider> fmRadioProvider,
      Provider<PlaybackControl> playbackControlProvider) {
    return new ManagersModule_ProvideRadioInternetManagerFactory(module, playbackQueueBuilderProvider, fmRadioProvider, playbackControlProvider);
  }

  public static RadioInternetManager provideRadioInternetManager(ManagersModule instance,
      PlaybackQueueBuilderProvider playbackQueueBuilderProvider,
      FmRadioProvider fmRadioProvider, PlaybackControl playbackControl) {
    RadioInternetManager manager = instance.provideRadioInternetManager(playbackQueueBuilderProvider, fmRadioProvider, playbackControl);
    // Throws a NullPointerException on a null manager.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
