/*
 * Navigation screen that launches the auto-subscription flow as its own activity rather than a
 * fragment, carrying the promo subscription in the intent.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.ui.auto_subscription.AutoSubscriptionActivity
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AutoSubscriptionStandaloneScreen(
    private val subscription: PromoSubscription
) : SupportAppScreen() {

    override fun getActivityIntent(context: FragmentActivity) =
        Intent(context, AutoSubscriptionActivity::class.java).apply {
            // The activity must read this exact key, spaces included.
            putExtra("auto subscription key", subscription)
        }

}
