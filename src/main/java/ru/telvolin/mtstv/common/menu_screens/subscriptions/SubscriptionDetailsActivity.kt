/*
 * Shows a subscription's details only to a logged-in user. Each resume runs checkUser, which
 * either starts a view-model lookup or handles a guest. A found subscription replaces the content
 * with the details fragment, and an error opens the error activity. The guest state saved in
 * onPause decides whether a later resume leaves the screen.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.HuaweiErrorActivityScreen
import ru.telvolin.mtstv.common.PopupLoginSubscriptionFragmentScreen
import ru.telvolin.mtstv.common.SubscriptionDetailsScreen
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class SubscriptionDetailsActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId(): Int = android.R.id.content
    override fun getScreenName() = "/more/subscription/about"

    private val viewModel: SubscriptionDetailsViewModel by viewModel()
    private val isGuestViewModel by viewModel<IsGuestViewModel>()
    private val authChooseViewModel by viewModel<AuthorizationChooseViewModel>()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private var isUserWasGuestLastTime = false

    private var hideOnBack: Boolean = false

    companion object {
        /**
         * The extra keys must match those read in onCreate and checkUser. No productId is set, so
         * the subject lookup runs, with a promocode that may be null.
         */
        fun getStartSubjectIntent(
            context: FragmentActivity,
            subjectId: String,
            promocode: String?,
            hideOnBack: Boolean
        ): Intent {
            return Intent(
                context,
                SubscriptionDetailsActivity::class.java,
            ).apply {
                putExtra("subjectId", subjectId)
                putExtra("hideOnBack", hideOnBack)
                putExtra("promocode", promocode)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation; a missing extra counts as false.
        hideOnBack = intent?.extras?.getBoolean("hideOnBack", false) == true
        Utils.nonNull(viewModel.liveSubscription).observe(this) {
            // Replace swaps the container content instead of stacking, so each posted subscription
            // leaves one details screen.
            navigator.applyCommands(arrayOf<Command>(Replace(SubscriptionDetailsScreen(it))))
        }
        Utils.nonNull(viewModel.errorScreen).observe(this) {
            router.navigateTo(
                HuaweiErrorActivityScreen(
                    getString(R.string.error_show_subscribe_code),
                    getString(R.string.error_title),
                    getString(R.string.error_show_subscribe)
                )
            )
        }
        // Fires when a lookup is requested after an error was already shown, so returning from the
        // error activity closes this screen.
        viewModel.finishScreenEvent.observe(this) {
            onBackPressed()
        }
    }

    private fun checkUser() {
        // A productId extra takes priority over subjectId. If both are null or blank, nothing is
        // loaded.
        if (isGuestViewModel.isNotGuest()) {
            val productId = intent?.extras?.getString("productId")
            val subjectId = intent?.extras?.getString("subjectId")
            val promocode = intent?.extras?.getString("promocode")
            if (!productId.isNullOrBlank())
                viewModel.findAndOpenSubscriptionByProductId(productId)
            else if (!subjectId.isNullOrBlank())
                viewModel.findAndOpenSubscriptionBySubjectId(subjectId, promocode)
        } else if (!isUserWasGuestLastTime) {
            if (configParameterProvider.isPopupLoginEnabled()) {
                router.addFragmentInFront(PopupLoginSubscriptionFragmentScreen())
                // Set here too, so the next resume as a guest leaves even if no pause came in
                // between.
                isUserWasGuestLastTime = true
            } else {
                authChooseViewModel.navigateToAuth(getScreenName())
            }
        } else {
            // Still a guest after the login prompt: leave the screen
            if (hideOnBack) onBackPressed()
            else finish()
        }
    }

    override fun onResume() {
        super.onResume()
        checkUser()
    }

    override fun onPause() {
        super.onPause()
        isUserWasGuestLastTime = isGuestViewModel.isGuest()
    }

    override fun onBackPressed() {
        // The flag is cleared, so only the first back press moves the task to the background;
        // super still runs afterwards.
        if (hideOnBack) {
            hideOnBack = false
            moveTaskToBack(true)
        }
        super.onBackPressed()
    }
}
