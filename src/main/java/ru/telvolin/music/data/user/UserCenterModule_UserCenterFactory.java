/*
 * Supplies UserCenter for Dagger. get resolves every dependency except the AccountStatusFacade,
 * which is passed on as its Provider so that the facade's own factory can depend on UserCenter
 * without a cycle at build time. The static userCenter calls the module, whose method also
 * registers a UserErrorHandler on the resolved YErrorHandler, and then rejects a null result. Each
 * get therefore builds a new CoordinatingUserCenter and adds another registration, unless a
 * surrounding scope reuses one instance.
 */
package ru.telvolin.music.data.user;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.account.AccountStatusFacade;
import ru.telvolin.music.common.dbswitch.DBSwitcher;
import ru.telvolin.music.data.user.store.AuthStore;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.network.errorhandling.YErrorHandler;
import ru.telvolin.music.network.providers.profile.ProfileProvider;

public final class UserCenterModule_UserCenterFactory implements Factory<UserCenter> {
  private final UserCenterModule module;

  private final Provider<DBSwitcher> dbSwitcherProvider;

  private final Provider<AuthStore> globalAuthStoreProvider;

  private final Provider<YErrorHandler> globalErrorHandlerProvider;

  private final Provider<MutableUserDataStore> mutableUserDataStoreProvider;

  private final Provider<ProfileProvider> profileProvider;

  /**
   * Kept as a Provider and never resolved in this class, because the facade's own construction
   * needs a UserCenter.
   */
  private final Provider<AccountStatusFacade> accountStatusFacadeProvider;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<StatusToUserTransformer> transformerProvider;

  public UserCenterModule_UserCenterFactory(UserCenterModule module,
      Provider<DBSwitcher> dbSwitcherProvider, Provider<AuthStore> globalAuthStoreProvider,
      Provider<YErrorHandler> globalErrorHandlerProvider,
      Provider<MutableUserDataStore> mutableUserDataStoreProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<AccountStatusFacade> accountStatusFacadeProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<StatusToUserTransformer> transformerProvider) {
    this.module = module;
    this.dbSwitcherProvider = dbSwitcherProvider;
    this.globalAuthStoreProvider = globalAuthStoreProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
    this.mutableUserDataStoreProvider = mutableUserDataStoreProvider;
    this.profileProvider = profileProvider;
    this.accountStatusFacadeProvider = accountStatusFacadeProvider;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.transformerProvider = transformerProvider;
  }

  /**
   * Ten arguments reach the module. Nine are resolved values, and the AccountStatusFacade argument
   * is passed as the Provider itself rather than its get result.
   */
  @Override
  public UserCenter get() {
    return userCenter(module, dbSwitcherProvider.get(), globalAuthStoreProvider.get(), globalErrorHandlerProvider.get(), mutableUserDataStoreProvider.get(), profileProvider.get(), accountStatusFacadeProvider, analyticsInstrumentationProvider.get(), userRepositoryProvider.get(), logoutUseCaseProvider.get(), transformerProvider.get());
  }

  public static UserCenterModule_UserCenterFactory create(UserCenterModule module,
      Provider<DBSwitcher> dbSwitcherProvider, Provider<AuthStore> globalAuthStoreProvider,
      Provider<YErrorHandler> globalErrorHandlerProvider,
      Provider<MutableUserDataStore> mutableUserDataStoreProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<AccountStatusFacade> accountStatusFacadeProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<StatusToUserTransformer> transformerProvider) {
    return new UserCenterModule_UserCenterFactory(module, dbSwitcherProvider, globalAuthStoreProvider, globalErrorHandlerProvider, mutableUserDataStoreProvider, profileProvider, accountStatusFacadeProvider, analyticsInstrumentationProvider, userRepositoryProvider, logoutUseCaseProvider, transformerProvider);
  }

  /**
   * The accountStatusFacadeProvider parameter stays a Provider here too. Code that calls this
   * directly must supply one, not a built facade.
   */
  public static UserCenter userCenter(UserCenterModule instance, DBSwitcher dbSwitcher,
      AuthStore authStore, YErrorHandler errorHandler,
      MutableUserDataStore mutableUserDataStore, ProfileProvider profileProvider,
      Provider<AccountStatusFacade> accountStatusFacadeProvider,
      AnalyticsInstrumentation analyticsInstrumentation, UserRepository userRepository,
      LogoutUseCase logoutUseCase, StatusToUserTransformer transformer) {
    UserCenter userCenter = instance.userCenter(dbSwitcher, authStore, errorHandler, mutableUserDataStore, profileProvider, accountStatusFacadeProvider, analyticsInstrumentation, userRepository, logoutUseCase, transformer);
    // Throws NullPointerException if the module returns null. By then the module has already
    // registered its error handler.
    Preconditions.checkNotNullFromProvides(userCenter);
    return userCenter;
  }
}
