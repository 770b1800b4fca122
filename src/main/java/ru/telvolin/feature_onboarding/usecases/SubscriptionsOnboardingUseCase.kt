package ru.telvolin.feature_onboarding.usecases

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.feature_onboarding.repositories.SubscriptionsOnboardingRepository
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.OnboardingType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase

/**
 * The onboarding shown after sign-in: premium users see what their subscription includes, the others
 * the subscriptions on offer. Null when the backend has none for the user.
 */
class SubscriptionsOnboardingUseCase(
    private val subscriptionsOnboardingRepository: SubscriptionsOnboardingRepository,
    private val huaweiProfilesUseCase: HuaweiProfilesUseCase,
) : BaseCoroutineUseCase<Unit, Onboarding?>() {
    override suspend fun run(params: Unit): Onboarding? {
        val type = if (huaweiProfilesUseCase.getCustomerType().isPremium()) OnboardingType.PURCHASE else OnboardingType.SUBSCRIPTION
        return subscriptionsOnboardingRepository.getOnboarding(type)
    }
}
