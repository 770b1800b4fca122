/*
 * Hosts the auto-subscription screen. onCreate opens it as the navigation root with the
 * PromoSubscription extra, or exits when the extra is missing. Back presses go to the router's
 * exit.
 */
package ru.telvolin.mtstv.common.ui.auto_subscription

import android.os.Bundle

import androidx.activity.addCallback

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.AutoSubscriptionScreen
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription

class AutoSubscriptionActivity : BaseCiceroneActivity() {

    override fun getScreenName(): String
        = "AUTOSUBSCRIPTION_PARTNER_SCREEN"

    override fun getFragmentContainerId(): Int
        = android.R.id.content

    companion object {
        const val ARGS_KEY_AUTO_SUBSCRIPTION = "auto subscription key"
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This one-argument getParcelable is deprecated on newer Android versions, which the
        // suppression above covers.
        val subscriptionData = intent.extras?.getParcelable<PromoSubscription>(ARGS_KEY_AUTO_SUBSCRIPTION)
        if (subscriptionData != null) {
            router.newRootScreen(AutoSubscriptionScreen(subscriptionData))
        } else {
            router.exit()
        }
        onBackPressedDispatcher.addCallback {
            router.exit()
        }
    }
}
