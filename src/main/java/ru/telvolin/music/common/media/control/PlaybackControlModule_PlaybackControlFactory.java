/*
 * Supplies a PlaybackControl by resolving eighteen dependencies and handing them to
 * PlaybackControlModule.playbackControl. The constructor and create only store the module and one
 * Provider per dependency, and nothing is resolved until get is called. Each get then pulls a
 * value from every provider and passes them, in a fixed order, to the static playbackControl. That
 * method delegates to the module and rejects a null result. Callers that use the static method
 * directly go through the same null check as get.
 */
package ru.telvolin.music.common.media.control;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

import ru.telvolin.music.analytics.PlayDurationController;
import ru.telvolin.music.analytics.PlaybackEvent;
import ru.telvolin.music.analytics.TrackPlayedPercentsController;
import ru.telvolin.music.common.cache.CachePreferences;
import ru.telvolin.music.common.media.audiosession.AudioSessionHolder;
import ru.telvolin.music.common.media.player.Player;
import ru.telvolin.music.common.media.player.PlayerFactory;
import ru.telvolin.music.common.media.player.advertisingplayer.AdPlayerFactory;
import ru.telvolin.music.common.media.player.advertisingplayer.AdvertisingService;
import ru.telvolin.music.common.media.queue.QueueEvent;
import ru.telvolin.music.common.media.skips.SkipsCalculator;
import ru.telvolin.music.common.media.skips.SkipsPersister;
import ru.telvolin.music.network.connectivity.NetworkMode;
import ru.telvolin.music.statistics.playaudio.PlayAudioHelper;

/**
 * Implements Dagger's Factory, which is a javax.inject Provider, so graph code can ask it for a
 * PlaybackControl through get without knowing the module. The class keeps no result, so whether
 * two get calls return the same object depends only on the module method and the providers it was
 * given.
 */
public final class PlaybackControlModule_PlaybackControlFactory implements Factory<PlaybackControl> {
  /**
   * Module whose playbackControl method does the actual construction; it is set once in the
   * constructor and never replaced.
   */
  private final PlaybackControlModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MusicServiceLauncher> musicServiceLauncherProvider;

  private final Provider<BehaviorSubject<Player.State>> playerStatesProvider;

  private final Provider<BehaviorSubject<QueueEvent>> queueEventsProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<Observable<NetworkMode>> networkModesProvider;

  private final Provider<AudioSessionHolder> audioSessionHolderProvider;

  private final Provider<AdvertisingService> advertisingServiceProvider;

  /**
   * Raw BehaviorSubject, so no element type is fixed here; whatever subject the graph binds to
   * this raw type is forwarded as advertisingStatePublisher.
   */
  private final Provider<BehaviorSubject> advertisingStatePublisherProvider;

  private final Provider<AdPlayerFactory> adPlayerFactoryProvider;

  private final Provider<SkipsPersister> skipsPersisterProvider;

  private final Provider<SkipsCalculator> skipsCalculatorProvider;

  private final Provider<TrackPlayedPercentsController> trackPlayedPercentsControllerProvider;

  private final Provider<PlayAudioHelper> playAudioHelperProvider;

  private final Provider<CachePreferences> cachePreferencesProvider;

  /**
   * PlaybackRestorer is the same type that PlaybackControlModule_ProvidePlaybackRestorerFactory
   * yields.
   */
  private final Provider<PlaybackRestorer> playbackRestorerProvider;

  private final Provider<PlayDurationController> playDurationControllerProvider;

  private final Provider<PlaybackEvent> playbackEventProvider;

  /**
   * Each argument goes to the field of the same name without being called or checked, so a null
   * provider fails only later, when get dereferences it.
   */
  public PlaybackControlModule_PlaybackControlFactory(PlaybackControlModule module,
      Provider<Context> contextProvider, Provider<MusicServiceLauncher> musicServiceLauncherProvider,
      Provider<BehaviorSubject<Player.State>> playerStatesProvider,
      Provider<BehaviorSubject<QueueEvent>> queueEventsProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<Observable<NetworkMode>> networkModesProvider,
      Provider<AudioSessionHolder> audioSessionHolderProvider,
      Provider<AdvertisingService> advertisingServiceProvider,
      Provider<BehaviorSubject> advertisingStatePublisherProvider,
      Provider<AdPlayerFactory> adPlayerFactoryProvider,
      Provider<SkipsPersister> skipsPersisterProvider,
      Provider<SkipsCalculator> skipsCalculatorProvider,
      Provider<TrackPlayedPercentsController> trackPlayedPercentsControllerProvider,
      Provider<PlayAudioHelper> playAudioHelperProvider,
      Provider<CachePreferences> cachePreferencesProvider,
      Provider<PlaybackRestorer> playbackRestorerProvider,
      Provider<PlayDurationController> playDurationControllerProvider,
      Provider<PlaybackEvent> playbackEventProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.musicServiceLauncherProvider = musicServiceLauncherProvider;
    this.playerStatesProvider = playerStatesProvider;
    this.queueEventsProvider = queueEventsProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.networkModesProvider = networkModesProvider;
    this.audioSessionHolderProvider = audioSessionHolderProvider;
    this.advertisingServiceProvider = advertisingServiceProvider;
    this.advertisingStatePublisherProvider = advertisingStatePublisherProvider;
    this.adPlayerFactoryProvider = adPlayerFactoryProvider;
    this.skipsPersisterProvider = skipsPersisterProvider;
    this.skipsCalculatorProvider = skipsCalculatorProvider;
    this.trackPlayedPercentsControllerProvider = trackPlayedPercentsControllerProvider;
    this.playAudioHelperProvider = playAudioHelperProvider;
    this.cachePreferencesProvider = cachePreferencesProvider;
    this.playbackRestorerProvider = playbackRestorerProvider;
    this.playDurationControllerProvider = playDurationControllerProvider;
    this.playbackEventProvider = playbackEventProvider;
  }

  /**
   * Resolves every provider on each call, because no value is stored. Java evaluates arguments
   * left to right, so providers are queried in field order, from contextProvider to
   * playbackEventProvider. A provider that throws aborts the call before the module is reached.
   */
  @Override
  public PlaybackControl get() {
    return playbackControl(module, contextProvider.get(), musicServiceLauncherProvider.get(), playerStatesProvider.get(), queueEventsProvider.get(), playerFactoryProvider.get(), networkModesProvider.get(), audioSessionHolderProvider.get(), advertisingServiceProvider.get(), advertisingStatePublisherProvider.get(), adPlayerFactoryProvider.get(), skipsPersisterProvider.get(), skipsCalculatorProvider.get(), trackPlayedPercentsControllerProvider.get(), playAudioHelperProvider.get(), cachePreferencesProvider.get(), playbackRestorerProvider.get(), playDurationControllerProvider.get(), playbackEventProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameters and effect; each call returns a
   * new factory.
   */
  public static PlaybackControlModule_PlaybackControlFactory create(PlaybackControlModule module,
      Provider<Context> contextProvider, Provider<MusicServiceLauncher> musicServiceLauncherProvider,
      Provider<BehaviorSubject<Player.State>> playerStatesProvider,
      Provider<BehaviorSubject<QueueEvent>> queueEventsProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<Observable<NetworkMode>> networkModesProvider,
      Provider<AudioSessionHolder> audioSessionHolderProvider,
      Provider<AdvertisingService> advertisingServiceProvider,
      Provider<BehaviorSubject> advertisingStatePublisherProvider,
      Provider<AdPlayerFactory> adPlayerFactoryProvider,
      Provider<SkipsPersister> skipsPersisterProvider,
      Provider<SkipsCalculator> skipsCalculatorProvider,
      Provider<TrackPlayedPercentsController> trackPlayedPercentsControllerProvider,
      Provider<PlayAudioHelper> playAudioHelperProvider,
      Provider<CachePreferences> cachePreferencesProvider,
      Provider<PlaybackRestorer> playbackRestorerProvider,
      Provider<PlayDurationController> playDurationControllerProvider,
      Provider<PlaybackEvent> playbackEventProvider) {
    // Arguments are forwarded positionally, so their order must match the constructor's parameter
    // list.
    return new PlaybackControlModule_PlaybackControlFactory(module, contextProvider, musicServiceLauncherProvider, playerStatesProvider, queueEventsProvider, playerFactoryProvider, networkModesProvider, audioSessionHolderProvider, advertisingServiceProvider, advertisingStatePublisherProvider, adPlayerFactoryProvider, skipsPersisterProvider, skipsCalculatorProvider, trackPlayedPercentsControllerProvider, playAudioHelperProvider, cachePreferencesProvider, playbackRestorerProvider, playDurationControllerProvider, playbackEventProvider);
  }

  /**
   * Lets callers that already hold resolved instances build a PlaybackControl without providers;
   * get also funnels through here.
   */
  public static PlaybackControl playbackControl(PlaybackControlModule instance, Context context,
      MusicServiceLauncher musicServiceLauncher,
      BehaviorSubject<Player.State> playerStates, BehaviorSubject<QueueEvent> queueEvents,
      PlayerFactory playerFactory, Observable<NetworkMode> networkModes,
      AudioSessionHolder audioSessionHolder, AdvertisingService advertisingService,
      BehaviorSubject advertisingStatePublisher,
      AdPlayerFactory adPlayerFactory, SkipsPersister skipsPersister,
      SkipsCalculator skipsCalculator,
      TrackPlayedPercentsController trackPlayedPercentsController,
      PlayAudioHelper playAudioHelper, CachePreferences cachePreferences,
      PlaybackRestorer playbackRestorer, PlayDurationController playDurationController,
      PlaybackEvent playbackEvent) {
    // The module method receives the arguments in exactly this order. Adding or reordering a
    // dependency means changing the module signature, the fields, the constructor, create, get and
    // this call together.
    PlaybackControl control = instance.playbackControl(context, musicServiceLauncher, playerStates, queueEvents, playerFactory, networkModes, audioSessionHolder, advertisingService, advertisingStatePublisher, adPlayerFactory, skipsPersister, skipsCalculator, trackPlayedPercentsController, playAudioHelper, cachePreferences, playbackRestorer, playDurationController, playbackEvent);
    // Throws NullPointerException if the module returned null, so a PlaybackControl from this
    // factory is never null.
    Preconditions.checkNotNullFromProvides(control);
    return control;
  }
}
