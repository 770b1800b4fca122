/*
 * Supplies the MtsTokenInterceptor for the profile API. get() resolves a token provider and passes
 * it to BackendApiModule.profileApiInterceptor, rejecting a null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.MtsTokenInterceptor;
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider;

public final class BackendApiModule_ProfileApiInterceptorFactory implements Factory<MtsTokenInterceptor> {
  private final BackendApiModule module;

  private final Provider<MtsTokenProvider> mtsTokenProvider;

  public BackendApiModule_ProfileApiInterceptorFactory(BackendApiModule module,
      Provider<MtsTokenProvider> mtsTokenProvider) {
    this.module = module;
    this.mtsTokenProvider = mtsTokenProvider;
  }

  @Override
  public MtsTokenInterceptor get() {
    // A new token provider is resolved and the module method is called again on each call. This
    // class stores nothing.
    return profileApiInterceptor(module, mtsTokenProvider.get());
  }

  public static BackendApiModule_ProfileApiInterceptorFactory create(BackendApiModule module,
      Provider<MtsTokenProvider> mtsTokenProvider) {
    return new BackendApiModule_ProfileApiInterceptorFactory(module, mtsTokenProvider);
  }

  /**
   * Static form for callers that already hold a token provider.
   */
  public static MtsTokenInterceptor profileApiInterceptor(BackendApiModule instance,
      MtsTokenProvider mtsTokenProvider) {
    MtsTokenInterceptor interceptor = instance.profileApiInterceptor(mtsTokenProvider);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}
