/*
 * Navigation screen that opens the cancel-subscription fragment, writing the subscription and an
 * immediate-cancel flag into its arguments through setters from the fragment's companion.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.subscriptions.CancelSubscriptionFragment
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Defaults to false, so callers that omit it get the non-immediate case.
 */
class CancelSubscriptionScreen(
    private val subscription: SubscriptionForUi,
    private val cancelImmediately: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = CancelSubscriptionFragment().apply {
        arguments = bundleOf().also { bundle ->
            with(CancelSubscriptionFragment) {
                // Qualified so the screen's own property is read inside the companion's with
                // block.
                bundle.cancelImmediately = this@CancelSubscriptionScreen.cancelImmediately
                bundle.subscription = this@CancelSubscriptionScreen.subscription
            }
        }
    }
}
