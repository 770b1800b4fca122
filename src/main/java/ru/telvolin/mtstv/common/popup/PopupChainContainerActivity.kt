/*
 * Hosts a chain of popup banners and leaves once the view model reports the Idle node. When
 * leaving, it either restarts the launcher as a new task, forwarding the data URI of the pending
 * intent it was started with, or finishes itself. The first back press adds an exit dialog, and
 * later presses hand off to onBackPressed while that dialog exists. Every resume asks the view
 * model to check banners again.
 */
package ru.telvolin.mtstv.common.popup

import ru.telvolin.mtstv.common.utils.finishActivitySafely
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.ui.ExitDialogFragmentNew
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.core.perf_metrics.api.StartPopupScreenLoaded
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint

@Suppress("TooManyFunctions")
class PopupChainContainerActivity : BaseCiceroneActivity() {

    private val vm: PopupBannersViewModel by viewModel()
    private val authVm: OttAuthWebSSOViewModel by viewModel()

    override fun getFragmentContainerId(): Int =
        R.id.fragment_container

    override fun getScreenName(): String = ANALYTICS_PAGE_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup_banner_chain)

        // Only the Idle node acts here, and this observer ignores every other node.
        vm.bannersObserve(this) {
            if (it == PopupChainNode.Idle) {
                if (intent.goToLauncher) {
                    startActivity(
                        authVm.getLauncherIntent(this).apply {
                            // NEW_TASK with CLEAR_TASK removes the existing task, including this
                            // activity, so the launcher starts as the new root.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            // Only the data URI of the pending intent is forwarded, and it is null
                            // when no intent was passed in.
                            data = this@PopupChainContainerActivity.intent.pendingLauncherIntent?.data
                        }
                    )
                } else {
                    finishActivitySafely(authVm::getLauncherIntent)
                }
            }
        }

        // This callback replaces the default back handling. It looks up the dialog by tag on each
        // press to decide which branch to take.
        onBackPressedDispatcher.addCallback {
            val isExitFragmentCreated =
                supportFragmentManager.findFragmentByTag(ExitFragmentScreen::class.java.canonicalName) != null
            run {
                if (isExitFragmentCreated) {
                    // The dialog is already shown, so this delegates instead of adding a second
                    // copy.
                    onBackPressed()
                } else {
                    // The same tag is used for the fragment and its back stack entry, so the
                    // lookup above finds it and popping the back stack removes it.
                    supportFragmentManager.beginTransaction().apply {
                        add(
                            R.id.fragment_container,
                            ExitDialogFragmentNew(),
                            ExitFragmentScreen::class.java.canonicalName
                        )
                        addToBackStack(ExitFragmentScreen::class.java.canonicalName)
                    }.commit()
                }
            }
        }

        // Sends the popup-screen-loaded metric point on every onCreate, including when the
        // activity is recreated.
        StartPopupScreenLoaded().trySendPoint()
    }

    override fun onResume() {
        // Runs before super.onResume on every resume, so the check repeats after returning from
        // another screen.
        vm.checkBanners()
        super.onResume()
    }

    companion object {
        /**
         * Delegated extension properties on Intent. goToLauncher reads as true when it was never
         * set.
         */
        private var Intent.pendingLauncherIntent: Intent? by PrsIntentDelegate()
        private var Intent.goToLauncher: Boolean by BoolIntentDelegate(defaultValue = true)

        private const val ANALYTICS_PAGE_NAME = "/popup"

        /**
         * The given intent is stored as the pending launcher intent, and its data is later
         * attached to the relaunch.
         */
        fun getStartIntent(context: FragmentActivity, intent: Intent?, goToLauncher: Boolean): Intent =
            Intent(context, PopupChainContainerActivity::class.java).apply {
                pendingLauncherIntent = intent
                this.goToLauncher = goToLauncher
            }
    }
}
