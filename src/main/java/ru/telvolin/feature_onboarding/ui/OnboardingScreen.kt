/*
 * Wraps one mapped onboarding model in a navigation screen whose fragment is chosen by the model's
 * runtime class.
 */
package ru.telvolin.feature_onboarding.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.feature_onboarding.ui.convergent.ConvergentOnboardingFragment
import ru.telvolin.feature_onboarding.ui.convergent.ConvergentOnboardingFragment.Companion.convergentOnboarding
import ru.telvolin.feature_onboarding.ui.purchased.PurchasedSubscriptionOnboardingFragment
import ru.telvolin.feature_onboarding.ui.purchased.PurchasedSubscriptionOnboardingFragment.Companion.purchasedOnboarding
import ru.telvolin.feature_onboarding.ui.subscription.SubscriptionsOnboardingFragment
import ru.telvolin.feature_onboarding.ui.subscription.SubscriptionsOnboardingFragment.Companion.subscriptionsOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The onboarding screen that shows [onboarding]; the three kinds each have their own fragment. */
internal class OnboardingScreen(private val onboarding: Any) : SupportAppScreen() {
    /**
     * Each call builds a new fragment and puts the model into its arguments through the property
     * in that fragment's companion, and the fragment reads it back from there. A model of any
     * other class gives a null fragment.
     */
    override fun getFragment(): Fragment? = when (onboarding) {
        is ConvergentOnboarding -> ConvergentOnboardingFragment().apply {
            // The arguments are set before the fragment is added, and the fragment keeps them when
            // it is recreated.
            arguments = Bundle().apply { convergentOnboarding = onboarding }
        }
        is PurchasedOnboarding -> PurchasedSubscriptionOnboardingFragment().apply {
            arguments = Bundle().apply { purchasedOnboarding = onboarding }
        }
        is SubscriptionsOnboarding -> SubscriptionsOnboardingFragment().apply {
            arguments = Bundle().apply { subscriptionsOnboarding = onboarding }
        }
        else -> null
    }
}
