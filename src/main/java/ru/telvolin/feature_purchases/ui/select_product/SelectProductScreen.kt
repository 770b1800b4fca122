/*
 * Describes the product selection destination for Cicerone navigation. It holds the launch values
 * and, when a fragment is requested, packs them into the arguments of a new SelectProductFragment
 * under that fragment's companion keys.
 */
package ru.telvolin.feature_purchases.ui.select_product

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class SelectProductScreen(
    private val initializeParams: InitialParams,
    private val analyticsData: PurchaseAnalyticsData,
    private val navigationCommand: NavigationCommand?,
    private val useCommandOnBackPressed: Boolean
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return SelectProductFragment().apply {
            // Each call creates a fresh fragment. A null navigationCommand is stored as null, and
            // the fragment then reads no command.
            arguments = bundleOf(
                SelectProductFragment.ARG_INITIAL_PARAMS to initializeParams,
                SelectProductFragment.ARG_ANALYTICS_DATA to analyticsData,
                SelectProductFragment.ARG_NAVIGATION_COMMAND to navigationCommand,
                SelectProductFragment.ARG_USE_NAVIGATION_COMMAND_ON_BACK_PRESSED to useCommandOnBackPressed
            )
        }
    }

    override fun getScreenKey(): String {
        // The same constant for every instance, so screens with different parameters share one
        // key.
        return "SELECT_PRODUCT_SCREEN"
    }
}
