/*
 * Base activity for login flows that controls when the user may leave. Subclasses or callers set
 * three flags. finishAfterTransition is ignored on the first stage unless exiting without login is
 * allowed. On that stage, back either shows or closes an exit screen, or finishes after shutting
 * down billing, or does nothing. After the first stage, back falls through to the base activity.
 */
package ru.telvolin.mtstv.common.login

import ru.telvolin.mtstv.common.utils.finishActivitySafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.analytics.service.sendPopupClose

abstract class BaseLoginActivity : BaseCiceroneActivity() {

    var canExitWithoutLogin = false
    var isStartup = false
    var isFirstStage = true

    override val internetDebounceTimeoutOnStart: Long = Long.MAX_VALUE

    private val startupVM by viewModel<StartupViewModel>()

    override fun finishAfterTransition() {
        // After the first stage, finishing is always allowed. On the first stage, only
        // canExitWithoutLogin permits it.
        if (canExitWithoutLogin || !isFirstStage) super.finishAfterTransition()
    }

    override fun onBackPressed() {
        // The popup close event is sent on every back press during startup, before any stage
        // check.
        if (isStartup) startupVM.analyticService.sendPopupClose(
            startupVM.getPopupName(),
            elementName = "back",
            elementType = "назад",
        )
        if (isFirstStage) {
            // The exit screen is used only when exit is allowed, this is startup and the config
            // requires auth.
            if (canExitWithoutLogin && isStartup && (startupVM.configParameterProvider as ConfigParameterProviderImpl).isMustAuth()) {
                val router = get<AppendRouter>()
                val fm = supportFragmentManager
                // An already shown exit screen is closed, otherwise it is opened
                val needAddExitFragment = if (fm.findFragmentByTag((ExitFragmentScreen::class.java.canonicalName)) != null) {
                    // The result is only checked for null: the else branch gives null, and that is
                    // what triggers adding the screen below.
                    router.backTo(null)
                } else {
                    null
                }

                if (needAddExitFragment == null) router.addFragmentIfNotExists(ExitFragmentScreen())
            } else {
                // Without permission to exit, a back press on the first stage does nothing beyond
                // the analytics event.
                if (canExitWithoutLogin) {
                    finishActivitySafely {
                        startupVM.closeBillingService()
                    }
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun baseBackPress() {
        nativeBackPressed()
    }
}
