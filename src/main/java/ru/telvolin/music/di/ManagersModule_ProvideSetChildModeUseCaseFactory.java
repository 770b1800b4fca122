/*
 * Provides a SetChildModeUseCase that ManagersModule builds from CachePreferences, a UserDataStore
 * and an AnalyticsInstrumentation. The factory holds the module and one provider per dependency,
 * all final and set once in the constructor. On each get() it resolves the three providers in
 * declaration order and forwards them to the static provideSetChildModeUseCase, which delegates to
 * the module.
 */
package ru.telvolin.music.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.cache.CachePreferences;
import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.screens.settings.usecases.SetChildModeUseCase;

public final class ManagersModule_ProvideSetChildModeUseCaseFactory implements Factory<SetChildModeUseCase> {
  private final ManagersModule module;

  /**
   * Resolved first on each get(); its value becomes the first argument to the module method.
   */
  private final Provider<CachePreferences> cachePreferencesProvider;

  private final Provider<UserDataStore> userDataStoreProvider;

  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  public ManagersModule_ProvideSetChildModeUseCaseFactory(ManagersModule module,
      Provider<CachePreferences> cachePreferencesProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    this.module = module;
    this.cachePreferencesProvider = cachePreferencesProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
  }

  @Override
  public SetChildModeUseCase get() {
    // No result is kept between calls, so every get() goes back to all three providers and to the
    // module. Whether one use case is reused across calls depends on how those providers and the
    // module are scoped.
    return provideSetChildModeUseCase(module, cachePreferencesProvider.get(), userDataStoreProvider.get(), analyticsInstrumentationProvider.get());
  }

  public static ManagersModule_ProvideSetChildModeUseCaseFactory create(ManagersModule module,
      Provider<CachePreferences> cachePreferencesProvider,
      Provider<UserDataStore> userDataStoreProvider,
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider) {
    // Equivalent to the constructor; nothing is stored statically.
    return new ManagersModule_ProvideSetChildModeUseCaseFactory(module, cachePreferencesProvider, userDataStoreProvider, analyticsInstrumentationProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies. The module's result goes
   * through Preconditions.checkNotNullFromProvides before it reaches them.
   */
  public static SetChildModeUseCase provideSetChildModeUseCase(ManagersModule instance,
      CachePreferences cachePreferences, UserDataStore userDataStore,
      AnalyticsInstrumentation analyticsInstrumentation) {
    SetChildModeUseCase useCase = instance.provideSetChildModeUseCase(cachePreferences, userDataStore, analyticsInstrumentation);
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
