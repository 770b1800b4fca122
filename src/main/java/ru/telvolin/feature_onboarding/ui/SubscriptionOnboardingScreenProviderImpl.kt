/*
 * Gives the onboarding screen for the three onboarding models that have a fragment; any other
 * Onboarding gets null, so the caller can skip showing it.
 */
package ru.telvolin.feature_onboarding.ui

import ru.telvolin.feature_onboarding.SubscriptionOnboardingScreenProvider
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SubscriptionOnboardingScreenProviderImpl : SubscriptionOnboardingScreenProvider {
    /**
     * Each branch smart-casts the model, so OnboardingScreen is built only with a class its
     * getFragment handles.
     */
    override fun getScreen(onboarding: Onboarding): SupportAppScreen? = when (onboarding) {
        is ConvergentOnboarding -> OnboardingScreen(onboarding)
        is PurchasedOnboarding -> OnboardingScreen(onboarding)
        is SubscriptionsOnboarding -> OnboardingScreen(onboarding)
        else -> null
    }

    private companion object {
        // Screen ids of the shared AppScreen
        const val SCREEN_CONVERGENT = 2
        const val SCREEN_PURCHASED = 3
        const val SCREEN_SUBSCRIPTIONS = 4
    }
}
