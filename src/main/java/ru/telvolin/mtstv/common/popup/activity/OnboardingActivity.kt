/*
 * Shows an onboarding flow chosen from the launching Intent. onCreate reads an Onboarding value
 * from the Intent and maps the convergent, subscriptions and purchased variants to an
 * OnboardingScreen, which becomes the router's new root. A missing or unrecognised value closes
 * the activity at once.
 */
package ru.telvolin.mtstv.common.popup.activity

import android.content.Intent
import android.os.Bundle

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_onboarding.ui.OnboardingScreen
import ru.telvolin.feature_onboarding.ui.convergent.ConvergentOnboardingFragment
import ru.telvolin.feature_onboarding.ui.purchased.PurchasedSubscriptionOnboardingFragment
import ru.telvolin.feature_onboarding.ui.subscription.SubscriptionsOnboardingFragment
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.ConvergentOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.PurchasedOnboarding
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.SubscriptionsOnboarding

class OnboardingActivity : BaseCiceroneActivity() {

    companion object {
        /**
         * Extension property on Intent, read and written through PrsIntentDelegate; onCreate reads
         * it, so the launching Intent must carry it.
         */
        var Intent.onboarding by PrsIntentDelegate<Onboarding>()
    }

    override fun getScreenName(): String = "/onboarding"

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When no onboarding value is present, the trailing elvis calls finish().
        intent.onboarding?.let {
            val screen = when (it) {
                is ConvergentOnboarding -> OnboardingScreen(it)

                is SubscriptionsOnboarding -> OnboardingScreen(it)

                is PurchasedOnboarding -> OnboardingScreen(it)

                else -> null
            }

            if (screen != null) {
                router.newRootScreen(screen)
            } else {
                // Reached for any Onboarding subtype other than the three handled, so nothing is
                // shown.
                finish()
            }
        } ?: finish()
    }
}
