/*
 * Builds the Cicerone fragment screen for a trial subscription offer: getFragment creates a new
 * TrialSubscriptionFragment and passes it the trial period through its arguments bundle.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.TrialSubscriptionFragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonRowItem
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class TrialSubscriptionScreen(val trial: ButtonRowItem.TrialPeriod) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = TrialSubscriptionFragment()
        // The key comes from the new fragment's own trialArg property instead of a string literal.
        fragment.arguments = bundleOf(
            fragment.trialArg to trial,
        )
        return fragment
    }
}
