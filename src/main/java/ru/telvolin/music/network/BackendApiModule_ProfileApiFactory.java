/*
 * Supplies ProfileApi by resolving three inputs and passing them to BackendApiModule.profileApi:
 * an OkHttp client, an MtsTokenInterceptor and an MtsTokenAuthenticator. The interceptor and the
 * authenticator are the types produced by the profile interceptor and authenticator factories in
 * this package, and both of those are built from a token provider.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.api.MtsTokenAuthenticator;
import ru.telvolin.music.api.MtsTokenInterceptor;
import ru.telvolin.music.api.ProfileApi;

public final class BackendApiModule_ProfileApiFactory implements Factory<ProfileApi> {
  private final BackendApiModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<MtsTokenInterceptor> mtsTokenInterceptorProvider;

  private final Provider<MtsTokenAuthenticator> mtsTokenAuthenticatorProvider;

  public BackendApiModule_ProfileApiFactory(BackendApiModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<MtsTokenInterceptor> mtsTokenInterceptorProvider,
      Provider<MtsTokenAuthenticator> mtsTokenAuthenticatorProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.mtsTokenInterceptorProvider = mtsTokenInterceptorProvider;
    this.mtsTokenAuthenticatorProvider = mtsTokenAuthenticatorProvider;
  }

  @Override
  public ProfileApi get() {
    // On each call the arguments are resolved in order: client, then interceptor, then
    // authenticator. The module then builds a new API, and nothing is cached.
    return profileApi(module, baseClientProvider.get(), mtsTokenInterceptorProvider.get(), mtsTokenAuthenticatorProvider.get());
  }

  public static BackendApiModule_ProfileApiFactory create(BackendApiModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<MtsTokenInterceptor> mtsTokenInterceptorProvider,
      Provider<MtsTokenAuthenticator> mtsTokenAuthenticatorProvider) {
    return new BackendApiModule_ProfileApiFactory(module, baseClientProvider, mtsTokenInterceptorProvider, mtsTokenAuthenticatorProvider);
  }

  /**
   * Static form for callers that already hold all three resolved arguments. get() delegates to it.
   */
  public static ProfileApi profileApi(BackendApiModule instance, OkHttpClient baseClient,
      MtsTokenInterceptor mtsTokenInterceptor, MtsTokenAuthenticator mtsTokenAuthenticator) {
    ProfileApi api = instance.profileApi(baseClient, mtsTokenInterceptor, mtsTokenAuthenticator);
    // Throws NullPointerException if the module method returned null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
