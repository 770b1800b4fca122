package ru.telvolin.feature_onboarding

import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the onboarding screen that fits [onboarding]; null for a kind with no screen. */
interface SubscriptionOnboardingScreenProvider {
    fun getScreen(onboarding: Onboarding): SupportAppScreen?
}
