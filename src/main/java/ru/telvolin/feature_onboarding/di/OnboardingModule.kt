/*
 * Registers the onboarding dependencies in Koin as a chain: a Retrofit-built API, a repository
 * over that API and a config parameter provider, and a use case over the repository and a profiles
 * use case. A screen provider is registered as well. Every binding is a factory, so each request
 * builds a fresh instance and resolves its dependencies again.
 */
package ru.telvolin.feature_onboarding.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.telvolin.feature_onboarding.data.SubscriptionsOnboardingApi
import ru.telvolin.feature_onboarding.SubscriptionOnboardingScreenProvider
import ru.telvolin.feature_onboarding.data.SubscriptionsOnboardingRepositoryImpl
import ru.telvolin.feature_onboarding.repositories.SubscriptionsOnboardingRepository
import ru.telvolin.feature_onboarding.ui.SubscriptionOnboardingScreenProviderImpl
import ru.telvolin.feature_onboarding.usecases.SubscriptionsOnboardingUseCase

val onboardingModule = module {
    // The onboarding screens come from MGW, through the same client as the other MGW APIs.
    factory<SubscriptionsOnboardingApi> {
        // The qualifier must match the name under which a Retrofit is declared in some loaded
        // module, otherwise Koin throws when this API is requested.
        get<Retrofit>(named("mgw_retrofit_migration_huawei")).create(SubscriptionsOnboardingApi::class.java)
    }

    factory<SubscriptionsOnboardingRepository> {
        // Each get() is resolved by the constructor parameter's type, so those types need their
        // own definitions.
        SubscriptionsOnboardingRepositoryImpl(
            subscriptionsOnboardingApi = get(),
            configParameterProvider = get()
        )
    }

    factory<SubscriptionsOnboardingUseCase> {
        SubscriptionsOnboardingUseCase(
            subscriptionsOnboardingRepository = get(),
            huaweiProfilesUseCase = get()
        )
    }

    factory<SubscriptionOnboardingScreenProvider> { SubscriptionOnboardingScreenProviderImpl() }
}
