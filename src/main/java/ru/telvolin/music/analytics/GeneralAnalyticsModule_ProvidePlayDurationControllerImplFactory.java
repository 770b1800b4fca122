/*
 * Dagger factory for PlayDurationControllerImpl. get fetches an analytics repository, analytics
 * instrumentation and a user data store from their providers, in that order. It passes them,
 * together with the module, to the static provide method, which delegates to the module and fails
 * on a null result.
 */
package ru.telvolin.music.analytics;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.data.user.UserDataStore;
import ru.telvolin.music.database.repositories.analytics.AnalyticsRepository;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;

public final class GeneralAnalyticsModule_ProvidePlayDurationControllerImplFactory implements Factory<PlayDurationControllerImpl> {
    private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;
    private final Provider<AnalyticsRepository> analyticsRepositoryProvider;
    private final GeneralAnalyticsModule module;
    private final Provider<UserDataStore> userDataStoreProvider;

    @Override // javax.inject.Provider
    public PlayDurationControllerImpl get() {
        // Each get asks all three providers anew, so whether instances are shared depends on those
        // providers.
        return providePlayDurationControllerImpl(this.module, this.analyticsRepositoryProvider.get(), this.analyticsInstrumentationProvider.get(), this.userDataStoreProvider.get());
    }

    /**
     * provider supplies the repository, provider2 the instrumentation and provider3 the user
     * store. Because their generic types differ, passing them in the wrong order does not compile.
     */
    public GeneralAnalyticsModule_ProvidePlayDurationControllerImplFactory(GeneralAnalyticsModule module, Provider<AnalyticsRepository> provider, Provider<AnalyticsInstrumentation> provider2, Provider<UserDataStore> provider3) {
        this.module = module;
        this.analyticsRepositoryProvider = provider;
        this.analyticsInstrumentationProvider = provider2;
        this.userDataStoreProvider = provider3;
    }

    /**
     * Static entry point that builds the factory; it only forwards its arguments to the
     * constructor.
     */
    public static GeneralAnalyticsModule_ProvidePlayDurationControllerImplFactory create(GeneralAnalyticsModule module, Provider<AnalyticsRepository> provider, Provider<AnalyticsInstrumentation> provider2, Provider<UserDataStore> provider3) {
        return new GeneralAnalyticsModule_ProvidePlayDurationControllerImplFactory(module, provider, provider2, provider3);
    }

    public static PlayDurationControllerImpl providePlayDurationControllerImpl(GeneralAnalyticsModule module, AnalyticsRepository analyticsRepository, AnalyticsInstrumentation analyticsInstrumentation, UserDataStore userDataStore) {
        PlayDurationControllerImpl impl = module.providePlayDurationControllerImpl(analyticsRepository, analyticsInstrumentation, userDataStore);
        // Throws NullPointerException if the module's provides method returned null.
        Preconditions.checkNotNullFromProvides(impl);
        return impl;
    }
}
