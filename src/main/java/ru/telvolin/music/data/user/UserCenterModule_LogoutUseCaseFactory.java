/*
 * Supplies LogoutUseCase for Dagger. get resolves the eight dependency Providers and passes them,
 * with the module, to the static logoutUseCase. That method calls UserCenterModule.logoutUseCase
 * and throws NullPointerException if the result is null. Nothing built is cached here, so each get
 * yields a new LogoutUseCaseImpl unless a surrounding scope reuses one. The fields hold Providers
 * rather than values, so dependencies are fetched only when get runs, not when the factory is
 * constructed.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.MtsAccessTokensApi;
import ru.telvolin.music.common.dbswitch.DBSwitcher;
import ru.telvolin.music.data.user.store.AuthStore;
import ru.telvolin.music.statistics.engines.firebase.UserProfileDataStore;

public final class UserCenterModule_LogoutUseCaseFactory implements Factory<LogoutUseCase> {
  private final UserCenterModule module;

  private final Provider<AuthStore> mAuthStoreProvider;

  private final Provider<StatusToUserTransformer> mTransformerProvider;

  private final Provider<DBSwitcher> mDBSwitcherProvider;

  /**
   * Resolves to the same object that UserCenterModule.userDataStore exposes as UserDataStore, so
   * logout writes are seen by readers of that type.
   */
  private final Provider<MutableUserDataStore> mUserDataStoreProvider;

  private final Provider<UserProfileDataStore> userProfileDataStoreProvider;

  private final Provider<MtsTokenSecureRepository> mtsTokenRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MtsAccessTokensApi> tokensApiProvider;

  public UserCenterModule_LogoutUseCaseFactory(UserCenterModule module,
      Provider<AuthStore> mAuthStoreProvider,
      Provider<StatusToUserTransformer> mTransformerProvider,
      Provider<DBSwitcher> mDBSwitcherProvider,
      Provider<MutableUserDataStore> mUserDataStoreProvider,
      Provider<UserProfileDataStore> userProfileDataStoreProvider,
      Provider<MtsTokenSecureRepository> mtsTokenRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MtsAccessTokensApi> tokensApiProvider) {
    this.module = module;
    this.mAuthStoreProvider = mAuthStoreProvider;
    this.mTransformerProvider = mTransformerProvider;
    this.mDBSwitcherProvider = mDBSwitcherProvider;
    this.mUserDataStoreProvider = mUserDataStoreProvider;
    this.userProfileDataStoreProvider = userProfileDataStoreProvider;
    this.mtsTokenRepositoryProvider = mtsTokenRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.tokensApiProvider = tokensApiProvider;
  }

  /**
   * All eight Providers are resolved in field order before the module method is called. A failure
   * in any one of them stops the use case from being built.
   */
  @Override
  public LogoutUseCase get() {
    return logoutUseCase(module, mAuthStoreProvider.get(), mTransformerProvider.get(), mDBSwitcherProvider.get(), mUserDataStoreProvider.get(), userProfileDataStoreProvider.get(), mtsTokenRepositoryProvider.get(), userRepositoryProvider.get(), tokensApiProvider.get());
  }

  public static UserCenterModule_LogoutUseCaseFactory create(UserCenterModule module,
      Provider<AuthStore> mAuthStoreProvider,
      Provider<StatusToUserTransformer> mTransformerProvider,
      Provider<DBSwitcher> mDBSwitcherProvider,
      Provider<MutableUserDataStore> mUserDataStoreProvider,
      Provider<UserProfileDataStore> userProfileDataStoreProvider,
      Provider<MtsTokenSecureRepository> mtsTokenRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MtsAccessTokensApi> tokensApiProvider) {
    return new UserCenterModule_LogoutUseCaseFactory(module, mAuthStoreProvider, mTransformerProvider, mDBSwitcherProvider, mUserDataStoreProvider, userProfileDataStoreProvider, mtsTokenRepositoryProvider, userRepositoryProvider, tokensApiProvider);
  }

  /**
   * The static form for callers that already hold every dependency. Its argument order matches
   * UserCenterModule.logoutUseCase exactly, and the null check applies to the returned use case.
   */
  public static LogoutUseCase logoutUseCase(UserCenterModule instance, AuthStore authStore,
      StatusToUserTransformer transformer, DBSwitcher dbSwitcher,
      MutableUserDataStore userDataStore, UserProfileDataStore userProfileDataStore,
      MtsTokenSecureRepository mtsTokenSecureRepository, UserRepository userRepository,
      MtsAccessTokensApi mtsAccessTokensApi) {
    LogoutUseCase logoutUseCase = instance.logoutUseCase(authStore, transformer, dbSwitcher, userDataStore, userProfileDataStore, mtsTokenSecureRepository, userRepository, mtsAccessTokensApi);
    Preconditions.checkNotNullFromProvides(logoutUseCase);
    return logoutUseCase;
  }
}
