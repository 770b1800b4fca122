/*
 * Shows the free premium gift popup and reports its show and close to analytics through the popup
 * view model's analyticService. The fragment consumes back presses: each one logs a close, exits
 * the router, then runs the navigation command stored in its arguments, if any.
 */
package ru.telvolin.mtstv.common.menu_screens.premium

import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.common.premium.SubscriptionPremiumPopupViewModel

class FreePremiumFragment : BaseFragment() {

    override fun shouldConsumeBackPress(): Boolean = true

    private val vm: SubscriptionPremiumPopupViewModel by viewModel()

    override fun onBackPressed() {
        vm.analyticService.sendPopupClose("premium_gift", "close", buttonText = "Назад")
        router.exit()
        // Runs only when arguments exist and hold a command, and always after router.exit().
        arguments?.navigationCommand?.let { navigationCommandsExecutor.execute(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.analyticService.sendPopupShow(screenName = "premium_gift")
    }

    private val navigationCommandsExecutor: NavigationCommandsExecutor by inject()

    companion object {
        // Kept in the arguments Bundle through PrsBundleDelegate, so set it before the fragment is
        // shown for onBackPressed to find it.
        var Bundle.navigationCommand: NavigationCommand? by PrsBundleDelegate()
    }
}
