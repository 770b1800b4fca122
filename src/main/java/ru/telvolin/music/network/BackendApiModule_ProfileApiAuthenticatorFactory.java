/*
 * Supplies an MtsTokenAuthenticator. get() resolves a token provider and passes it to
 * BackendApiModule.profileApiAuthenticator, rejecting a null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.MtsTokenAuthenticator;
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider;

public final class BackendApiModule_ProfileApiAuthenticatorFactory implements Factory<MtsTokenAuthenticator> {
  private final BackendApiModule module;

  /**
   * Source of the token provider that is handed to the module on each get() call.
   */
  private final Provider<MtsTokenProvider> mtsTokenProvider;

  public BackendApiModule_ProfileApiAuthenticatorFactory(BackendApiModule module,
      Provider<MtsTokenProvider> mtsTokenProvider) {
    this.module = module;
    this.mtsTokenProvider = mtsTokenProvider;
  }

  @Override
  public MtsTokenAuthenticator get() {
    // No caching happens here. Every call returns whatever the module method produces for a
    // freshly resolved token provider.
    return profileApiAuthenticator(module, mtsTokenProvider.get());
  }

  public static BackendApiModule_ProfileApiAuthenticatorFactory create(BackendApiModule module,
      Provider<MtsTokenProvider> mtsTokenProvider) {
    return new BackendApiModule_ProfileApiAuthenticatorFactory(module, mtsTokenProvider);
  }

  /**
   * Static form for callers that already hold a token provider.
   */
  public static MtsTokenAuthenticator profileApiAuthenticator(BackendApiModule instance,
      MtsTokenProvider mtsTokenProvider) {
    MtsTokenAuthenticator authenticator = instance.profileApiAuthenticator(mtsTokenProvider);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(authenticator);
    return authenticator;
  }
}
