/*
 * Hosts the subscriptions screens in a navigation-driven activity. It places the fragments
 * directly in the window content, sets the subscriptions list as root on a fresh start, and
 * reports a start metric built from the creation time carried by the launching intent.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.os.Bundle
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.SubscriptionsFragmentScreen
import ru.telvolin.mtstv.core.perf_metrics.api.SubscriptionsScreenStartIntent

class SubscriptionsActivity : BaseCiceroneActivity() {
    override fun getScreenName() = "/more/subscription"
    /**
     * Fragments go straight into the window's content view, so the activity needs no layout of its
     * own.
     */
    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start sets the subscriptions screen as root; recreation keeps the restored stack.
        if (savedInstanceState == null) {
            router.newRootScreen(SubscriptionsFragmentScreen())
        }

        // Without the extra the value is -1, and the metric point is still sent with it.
        val intentCreateTime = intent.getLongExtra("intent_create_time", -1)
        trySendPoint(SubscriptionsScreenStartIntent(intentCreateTime))
    }

    companion object
}
