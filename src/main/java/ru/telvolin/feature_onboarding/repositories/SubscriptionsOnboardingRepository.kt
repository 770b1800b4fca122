package ru.telvolin.feature_onboarding.repositories

import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.OnboardingType

interface SubscriptionsOnboardingRepository {
    /** The onboarding of [type] for this user, or null when there is none to show. */
    suspend fun getOnboarding(type: OnboardingType): Onboarding?
}
