/*
 * Cicerone screen that opens SubscriptionDetailsActivity with only a productId extra, so checkUser
 * takes the product lookup and hideOnBack stays false.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SubscriptionIndependentDetailsScreenByProduct(val productId: String) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, SubscriptionDetailsActivity::class.java).apply {
            putExtra("productId", productId)
        }
    }
}
