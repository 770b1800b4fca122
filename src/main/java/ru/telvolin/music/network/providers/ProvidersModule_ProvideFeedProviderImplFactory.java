/*
 * Dagger Factory building the FeedProviderImpl binding from a MusicApi and a UserDataStore via
 * ProvidersModule.provideFeedProviderImpl.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.network.providers.music.FeedProviderImpl;

public final class ProvidersModule_ProvideFeedProviderImplFactory implements Factory<FeedProviderImpl> {
  private final ProvidersModule module;

  private final Provider<MusicApi> musicApiProvider;

  /**
   * Second dependency, resolved after the MusicApi in get, matching the module method's parameter
   * order.
   */
  private final Provider<UserDataStore> userDataStoreProvider;

  public ProvidersModule_ProvideFeedProviderImplFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider, Provider<UserDataStore> userDataStoreProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  /**
   * Resolves the API, then the user data store, on every call, and keeps neither the inputs nor
   * the result.
   */
  @Override
  public FeedProviderImpl get() {
    return provideFeedProviderImpl(module, musicApiProvider.get(), userDataStoreProvider.get());
  }

  public static ProvidersModule_ProvideFeedProviderImplFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider, Provider<UserDataStore> userDataStoreProvider) {
    return new ProvidersModule_ProvideFeedProviderImplFactory(module, musicApiProvider, userDataStoreProvider);
  }

  /**
   * Rejects a null result from the module with NullPointerException before returning it.
   */
  public static FeedProviderImpl provideFeedProviderImpl(ProvidersModule instance,
      MusicApi musicApi, UserDataStore yaUserDataStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedProviderImpl(musicApi, yaUserDataStore));
  }
}
