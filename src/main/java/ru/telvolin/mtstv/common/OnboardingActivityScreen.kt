/*
 * Activity-based Cicerone screen that starts OnboardingActivity. It attaches an Onboarding model
 * to the intent through a property declared in the activity's companion object.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.popup.activity.OnboardingActivity
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding
import ru.terrakok.cicerone.android.support.SupportAppScreen

class OnboardingActivityScreen(val onboarding: Onboarding) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, OnboardingActivity::class.java).apply {
            with(OnboardingActivity) {
                // Both sides are called onboarding, so the labels pick the Intent's property on
                // the left and the screen's own field on the right.
                this@apply.onboarding = this@OnboardingActivityScreen.onboarding
            }
        }
    }
}
