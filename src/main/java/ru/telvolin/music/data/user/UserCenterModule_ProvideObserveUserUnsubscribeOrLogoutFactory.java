/*
 * Supplies ObserveUserUnsubscribeOrLogout for Dagger. get resolves the data store, playback
 * control and care-taker manager Providers at call time and passes them, with the module, to the
 * static provideObserveUserUnsubscribeOrLogout. That method calls the module and throws
 * NullPointerException if the result is null. No instance is kept here, so each get builds a new
 * observer unless a surrounding scope reuses one.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager;

public final class UserCenterModule_ProvideObserveUserUnsubscribeOrLogoutFactory implements Factory<ObserveUserUnsubscribeOrLogout> {
  private final UserCenterModule module;

  /**
   * Resolves to the UserDataStore view, which UserCenterModule.userDataStore returns as the very
   * MutableUserDataStore object.
   */
  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<PlaybackControl> playbackControlProvider;

  private final Provider<PlaybackCareTakerManager> playbackCareTakerManagerProvider;

  public UserCenterModule_ProvideObserveUserUnsubscribeOrLogoutFactory(UserCenterModule module,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<PlaybackCareTakerManager> playbackCareTakerManagerProvider) {
    this.module = module;
    this.userDataStoreProvider = userDataStoreProvider;
    this.playbackControlProvider = playbackControlProvider;
    this.playbackCareTakerManagerProvider = playbackCareTakerManagerProvider;
  }

  /**
   * All three Providers are resolved before the module runs, so a failure in any of them leaves no
   * observer built.
   */
  @Override
  public ObserveUserUnsubscribeOrLogout get() {
    return provideObserveUserUnsubscribeOrLogout(module, userDataStoreProvider.get(), playbackControlProvider.get(), playbackCareTakerManagerProvider.get());
  }

  public static UserCenterModule_ProvideObserveUserUnsubscribeOrLogoutFactory create(
      UserCenterModule module, Provider<UserDataStore> userDataStoreProvider,
      Provider<PlaybackControl> playbackControlProvider,
      Provider<PlaybackCareTakerManager> playbackCareTakerManagerProvider) {
    return new UserCenterModule_ProvideObserveUserUnsubscribeOrLogoutFactory(module, userDataStoreProvider, playbackControlProvider, playbackCareTakerManagerProvider);
  }

  /**
   * Callers that already hold the three dependencies can use this directly, and the null check
   * still applies.
   */
  public static ObserveUserUnsubscribeOrLogout provideObserveUserUnsubscribeOrLogout(
      UserCenterModule instance, UserDataStore userDataStore, PlaybackControl playbackControl,
      PlaybackCareTakerManager playbackCareTakerManager) {
    ObserveUserUnsubscribeOrLogout observeUserUnsubscribeOrLogout = instance.provideObserveUserUnsubscribeOrLogout(userDataStore, playbackControl, playbackCareTakerManager);
    Preconditions.checkNotNullFromProvides(observeUserUnsubscribeOrLogout);
    return observeUserUnsubscribeOrLogout;
  }
}
