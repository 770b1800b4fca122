/*
 * Supplies a RadioManager that ManagersModule assembles from a PlaybackQueueBuilderProvider, a
 * PlaybackControl and a RadioApiProvider. Each get() draws a fresh value from all three providers
 * and hands them to the static provideRadioManager. Any change to the module method's parameters
 * must be matched in the field list, the constructor, create() and the get() call, which all share
 * one order.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider;
import ru.telvolin.music.managers.radio.RadioManager;
import ru.telvolin.radio.network.RadioApiProvider;

public final class ManagersModule_ProvideRadioManagerFactory implements Factory<RadioManager> {
  private final ManagersModule module;

  private final Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider;

  private final Provider<PlaybackControl> playbackControlProvider;

  /**
   * Resolved last on each get(), after the queue builder and control providers.
   */
  private final Provider<RadioApiProvider> radioApiProvider;

  public ManagersModule_ProvideRadioManagerFactory(ManagersModule module,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<RadioApiProvider> radioApiProvider) {
    this.module = module;
    this.playbackQueueBuilderProvider = playbackQueueBuilderProvider;
    this.playbackControlProvider = playbackControlProvider;
    this.radioApiProvider = radioApiProvider;
  }

  @Override
  public RadioManager get() {
    // Java evaluates these get() calls left to right, so if the control provider throws, the API
    // provider is never asked and the module is not called.
    return provideRadioManager(module, playbackQueueBuilderProvider.get(), playbackControlProvider.get(), radioApiProvider.get());
  }

  public static ManagersModule_ProvideRadioManagerFactory create(ManagersModule module,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<RadioApiProvider> radioApiProvider) {
    // No caching: each create() returns a new factory bound to the given providers.
    return new ManagersModule_ProvideRadioManagerFactory(module, playbackQueueBuilderProvider, playbackControlProvider, radioApiProvider);
  }

  /**
   * The order is queue builder, control, then API, unlike the FM-radio factory. The result passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static RadioManager provideRadioManager(ManagersModule instance,
      PlaybackQueueBuilderProvider playbackQueueBuilderProvider,
      PlaybackControl playbackControl, RadioApiProvider radioApiProvider) {
    RadioManager manager = instance.provideRadioManager(playbackQueueBuilderProvider, playbackControl, radioApiProvider);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
