/*
 * Fetches the onboarding screen of one kind from the backend, unless the remote config turns that
 * kind off, and maps the reply to the domain model.
 */
package ru.telvolin.feature_onboarding.data

import ru.telvolin.feature_onboarding.data.mappers.toDomain
import ru.telvolin.feature_onboarding.repositories.SubscriptionsOnboardingRepository
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.OnboardingType

class SubscriptionsOnboardingRepositoryImpl(
    private val subscriptionsOnboardingApi: SubscriptionsOnboardingApi,
    private val configParameterProvider: ConfigParameterProvider,
) : SubscriptionsOnboardingRepository {

    override suspend fun getOnboarding(type: OnboardingType): Onboarding? {
        // The remote config can switch each kind of onboarding off ("0"/"false").
        val switch = configParameterProvider.getConfigParameter("onboarding_${type.name.lowercase()}_enabled")
        // Only "0" and "false" in any letter case stop the request; any other value, such as "1"
        // or "true", lets it go out.
        if (switch == "0" || switch.equals("false", ignoreCase = true)) return null
        // lowercase() does not depend on the device locale, so PREMIUM gives the config key
        // onboarding_premium_enabled and the query type=premium. Errors from this call are not
        // caught here and reach the caller.
        return subscriptionsOnboardingApi.getOnboarding(type.name.lowercase()).toDomain()
    }
}
