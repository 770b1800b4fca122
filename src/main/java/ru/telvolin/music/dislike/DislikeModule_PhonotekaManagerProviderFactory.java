/*
 * Supplies a PhonotekaManager built by DislikeModule from the user center, the phonoteka
 * repository, the playlist repository and the track repository. Each get() resolves those four
 * providers in that order and passes the results to the static helper. The helper calls the module
 * and rejects a null manager. No instance is kept here, so sharing depends on the module method
 * and the providers.
 */
package ru.telvolin.music.dislike;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.database.repositories.phonoteka.PhonotekaRepsitory;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.database.repositories.track.TrackRepository;
import ru.telvolin.music.managers.phonoteka.PhonotekaManager;

/**
 * As a Factory it can stand in for a Provider<PhonotekaManager>, the same type that
 * DislikeModule_ProvideDislikeUseCaseFactory takes as a dependency.
 */
public final class DislikeModule_PhonotekaManagerProviderFactory implements Factory<PhonotekaManager> {
  private final DislikeModule module;

  private final Provider<UserCenter> userCenterProvider;

  private final Provider<PhonotekaRepsitory> phonotekaRepositoryProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<TrackRepository> trackRepositoryProvider;

  /**
   * Stores the module and the four providers without checking them; nothing is resolved until
   * get().
   */
  public DislikeModule_PhonotekaManagerProviderFactory(DislikeModule module,
      Provider<UserCenter> userCenterProvider,
      Provider<PhonotekaRepsitory> phonotekaRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<TrackRepository> trackRepositoryProvider) {
    this.module = module;
    this.userCenterProvider = userCenterProvider;
    this.phonotekaRepositoryProvider = phonotekaRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.trackRepositoryProvider = trackRepositoryProvider;
  }

  @Override
  public PhonotekaManager get() {
    // The user center is resolved first. If any provider throws, the providers after it are
    // skipped and the module is not called.
    return phonotekaManagerProvider(module, userCenterProvider.get(), phonotekaRepositoryProvider.get(), playlistRepositoryProvider.get(), trackRepositoryProvider.get());
  }

  public static DislikeModule_PhonotekaManagerProviderFactory create(DislikeModule module,
      Provider<UserCenter> userCenterProvider,
      Provider<PhonotekaRepsitory> phonotekaRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<TrackRepository> trackRepositoryProvider) {
    return new DislikeModule_PhonotekaManagerProviderFactory(module, userCenterProvider, phonotekaRepositoryProvider, playlistRepositoryProvider, trackRepositoryProvider);
  }

  /**
   * Static, so a caller holding already resolved dependencies can obtain the manager directly,
   * with the same null check.
   */
  public static PhonotekaManager phonotekaManagerProvider(DislikeModule instance,
      UserCenter userCenter, PhonotekaRepsitory phonotekaRepository,
      PlaylistRepository playlistRepository, TrackRepository trackRepository) {
    PhonotekaManager manager = instance.phonotekaManagerProvider(userCenter, phonotekaRepository, playlistRepository, trackRepository);
    // Throws NullPointerException on a null result, so get() never returns null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
