/*
 * Cicerone screen for one subscription's details. It creates the details fragment with the
 * subscription, a promo flag and optional shelf analytics data in its arguments, and reports a
 * fixed analytics screen name.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.app.SubscriptionDetailsFragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.feature_purchases_api.select_product.models.ShelfAnalyticsData
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SubscriptionDetailsScreen(
    val subscription: SubscriptionForUi,
    val shelfAnalyticsData: ShelfAnalyticsData? = null,
    val isPromo: Boolean = false
) : SupportAppScreen(), GaScreenNameOwner {

    override fun getFragment(): Fragment {
        return SubscriptionDetailsFragment().apply {
            // Key case differs ("subscription" against "IsPromo" and "ShelfAnalyticsData"), so
            // readers must match each key exactly. A null shelfAnalyticsData is stored as a null
            // entry, not left out.
            arguments = bundleOf(
                "subscription" to subscription,
                "IsPromo" to isPromo,
                "ShelfAnalyticsData" to shelfAnalyticsData
            )
        }
    }

    override fun getScreenNameParams(): Map<String, String> =
            mapOf("screen" to SCREEN_NAME)

    private companion object {
        private const val SCREEN_NAME = "/more/subscription/about"
    }
}
