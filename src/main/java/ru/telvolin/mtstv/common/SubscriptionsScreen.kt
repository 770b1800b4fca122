/*
 * Cicerone screen that opens the subscriptions activity and stamps the intent with its creation
 * time.
 */
package ru.telvolin.mtstv.common

import android.content.Intent
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionsActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SubscriptionsScreen : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity) =
        Intent(context, SubscriptionsActivity::class.java).apply {
            // The value is uptime in milliseconds since boot, not wall-clock time, so it can only
            // be compared with other uptimeMillis readings from the same boot.
            putExtra("intent_create_time", SystemClock.uptimeMillis())
        }
}
