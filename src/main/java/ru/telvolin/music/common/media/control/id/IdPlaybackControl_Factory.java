/*
 * Builds IdPlaybackControl instances for a page given at call time, with the other five
 * dependencies taken from providers. The constructor and create only store the providers.
 * get(page) resolves each provider anew and passes the results to newInstance, which calls the
 * IdPlaybackControl constructor directly.
 */
package ru.telvolin.music.common.media.control.id;

import javax.inject.Provider;

import ru.telvolin.music.common.media.context.Page;
import ru.telvolin.music.common.media.context.PlaybackContextManager;
import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.common.media.queue.PlaybackQueueBuilderProvider;
import ru.telvolin.music.network.providers.music.CatalogProvider;
import ru.telvolin.music.network.providers.music.PlaylistProvider;

/**
 * Builds an IdPlaybackControl for the page the caller gives; the other arguments come from the
 * providers, resolved on each get().
 */
public final class IdPlaybackControl_Factory {
  /**
   * Held as providers rather than values, so nothing is resolved until get is called.
   */
  private final Provider<PlaybackControl> playbackControlProvider;

  private final Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider;

  private final Provider<PlaybackContextManager> playbackContextManagerProvider;

  private final Provider<CatalogProvider> catalogProvider;

  private final Provider<PlaylistProvider> playlistProvider;

  public IdPlaybackControl_Factory(Provider<PlaybackControl> playbackControlProvider,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<PlaybackContextManager> playbackContextManagerProvider,
      Provider<CatalogProvider> catalogProvider, Provider<PlaylistProvider> playlistProvider) {
    this.playbackControlProvider = playbackControlProvider;
    this.playbackQueueBuilderProvider = playbackQueueBuilderProvider;
    this.playbackContextManagerProvider = playbackContextManagerProvider;
    this.catalogProvider = catalogProvider;
    this.playlistProvider = playlistProvider;
  }

  /**
   * The page is the only argument the caller supplies. Each call builds a new IdPlaybackControl
   * from freshly resolved providers.
   */
  public IdPlaybackControl get(Page page) {
    return newInstance(page, playbackControlProvider.get(), playbackQueueBuilderProvider.get(), playbackContextManagerProvider.get(), catalogProvider.get(), playlistProvider.get());
  }

  public static IdPlaybackControl_Factory create(Provider<PlaybackControl> playbackControlProvider,
      Provider<PlaybackQueueBuilderProvider> playbackQueueBuilderProvider,
      Provider<PlaybackContextManager> playbackContextManagerProvider,
      Provider<CatalogProvider> catalogProvider, Provider<PlaylistProvider> playlistProvider) {
    return new IdPlaybackControl_Factory(playbackControlProvider, playbackQueueBuilderProvider, playbackContextManagerProvider, catalogProvider, playlistProvider);
  }

  /**
   * Builds from values the caller already has, with no providers involved; get goes through here
   * as well.
   */
  public static IdPlaybackControl newInstance(Page page, PlaybackControl playbackControl,
      PlaybackQueueBuilderProvider playbackQueueBuilderProvider,
      PlaybackContextManager playbackContextManager, CatalogProvider catalogProvider,
      PlaylistProvider playlistProvider) {
    return new IdPlaybackControl(page, playbackControl, playbackQueueBuilderProvider, playbackContextManager, catalogProvider, playlistProvider);
  }
}
