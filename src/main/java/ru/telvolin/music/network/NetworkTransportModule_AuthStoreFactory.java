/*
 * Supplies AuthStore by resolving a HeadersProvider and passing it to
 * NetworkTransportModule.authStore, which returns that same object typed as AuthStore.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.data.user.store.AuthStore;

public final class NetworkTransportModule_AuthStoreFactory implements Factory<AuthStore> {
  private final NetworkTransportModule module;

  private final Provider<HeadersProvider> headersProvider;

  public NetworkTransportModule_AuthStoreFactory(NetworkTransportModule module,
      Provider<HeadersProvider> headersProvider) {
    this.module = module;
    this.headersProvider = headersProvider;
  }

  @Override
  public AuthStore get() {
    // Resolves the headers provider on every call. Any sharing of the instance comes from that
    // provider, not from this class.
    return authStore(module, headersProvider.get());
  }

  /**
   * Static form for callers that already hold a resolved headers provider.
   */
  public static AuthStore authStore(NetworkTransportModule instance,
      HeadersProvider headersProvider) {
    AuthStore store = instance.authStore(headersProvider);
    // Throws NullPointerException if the module returned null, which happens only when the
    // resolved headers provider is itself null.
    Preconditions.checkNotNullFromProvides(store);
    return store;
  }

  public static NetworkTransportModule_AuthStoreFactory create(NetworkTransportModule module,
      Provider<HeadersProvider> headersProvider) {
    return new NetworkTransportModule_AuthStoreFactory(module, headersProvider);
  }
}
