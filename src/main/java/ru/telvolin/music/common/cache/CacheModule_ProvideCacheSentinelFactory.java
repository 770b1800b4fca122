package ru.telvolin.music.common.cache;

import dagger.internal.Preconditions;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;

/**
 * Builds the CacheSentinel for the injection graph. The rescanner, playback control and download
 * control providers are each wrapped in DoubleCheck.lazy. That way the sentinel can be created
 * before those objects exist, and each one is resolved at most once, on the first get() of its
 * Lazy. The analytics instrumentation is resolved eagerly.
 */
public final class CacheModule_ProvideCacheSentinelFactory implements Factory<CacheSentinel> {
  private final CacheModule module;

  private final Provider<CacheRescanner> rescannerProvider;

  private final Provider<PlaybackControl> playbackControlProvider;

  private final Provider<DownloadControl> downloadControlProvider;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  public CacheModule_ProvideCacheSentinelFactory(CacheModule module,
      Provider<CacheRescanner> rescannerProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<DownloadControl> downloadControlProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    this.module = module;
    this.rescannerProvider = rescannerProvider;
    this.playbackControlProvider = playbackControlProvider;
    this.downloadControlProvider = downloadControlProvider;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
  }

  @Override
  public CacheSentinel get() {
    // Each call creates new Lazy wrappers, so the one-time resolution holds per sentinel instance,
    // not across calls. Deferring the rescanner matters because the rescanner and storage helper
    // factories take the sentinel directly.
    return provideCacheSentinel(module, DoubleCheck.lazy(rescannerProvider), DoubleCheck.lazy(playbackControlProvider), DoubleCheck.lazy(downloadControlProvider), analyticsInstrumentationProvider.get());
  }

  public static CacheModule_ProvideCacheSentinelFactory create(CacheModule module,
      Provider<CacheRescanner> rescannerProvider, Provider<PlaybackControl> playbackControlProvider,
      Provider<DownloadControl> downloadControlProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    return new CacheModule_ProvideCacheSentinelFactory(module, rescannerProvider, playbackControlProvider, downloadControlProvider, analyticsInstrumentationProvider);
  }

  public static CacheSentinel provideCacheSentinel(CacheModule instance,
      Lazy<CacheRescanner> rescanner, Lazy<PlaybackControl> playbackControl,
      Lazy<DownloadControl> downloadControl,
      AnalyticsInstrumentation analyticsInstrumentation) {
    // A null sentinel from the module throws NullPointerException here.
    CacheSentinel sentinel = instance.provideCacheSentinel(rescanner, playbackControl, downloadControl, analyticsInstrumentation);
    Preconditions.checkNotNullFromProvides(sentinel);
    return sentinel;
  }
}
