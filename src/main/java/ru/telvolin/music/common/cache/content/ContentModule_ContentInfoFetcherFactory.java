/*
 * Wraps ContentModule.contentInfoFetcher as a Dagger Factory. get() reads the HTTP-client and
 * user-data-store providers and hands them to the static helper, which calls the module and checks
 * the result.
 */
package ru.telvolin.music.common.cache.content;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.data.user.UserDataStore;

public final class ContentModule_ContentInfoFetcherFactory implements Factory<ContentInfoFetcher> {
  private final ContentModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  public ContentModule_ContentInfoFetcherFactory(ContentModule module,
      Provider<OkHttpClient> clientProvider, Provider<UserDataStore> userDataStoreProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.userDataStoreProvider = userDataStoreProvider;
  }

  @Override
  public ContentInfoFetcher get() {
    // Each call resolves both providers anew and asks the module again, which builds a new
    // TrackURLCreator every time.
    return contentInfoFetcher(module, clientProvider.get(), userDataStoreProvider.get());
  }

  public static ContentModule_ContentInfoFetcherFactory create(ContentModule module,
      Provider<OkHttpClient> clientProvider, Provider<UserDataStore> userDataStoreProvider) {
    return new ContentModule_ContentInfoFetcherFactory(module, clientProvider, userDataStoreProvider);
  }

  public static ContentInfoFetcher contentInfoFetcher(ContentModule instance, OkHttpClient client,
      UserDataStore userDataStore) {
    ContentInfoFetcher fetcher = instance.contentInfoFetcher(client, userDataStore);
    // A null from the module fails here with NullPointerException instead of surfacing later.
    Preconditions.checkNotNullFromProvides(fetcher);
    return fetcher;
  }
}
