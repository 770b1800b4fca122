/*
 * Makes the user create a PIN before moving on. The button opens a picker for a new PIN, then a
 * second picker to repeat it. A mismatch shows an error, waits, and restarts at the TRY_AGAIN
 * stage. A match is saved through the parent-control view model, and finish then navigates
 * according to the fragment arguments. While this screen is shown, back presses open the exit
 * screen, and focus stays locked while the fragment is resumed.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.WelcomeNoProfileScreen
import ru.telvolin.mtstv.common.databinding.FragmentForceEnterPinBinding
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.ui.BaseLauncherActivity
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.viewbinding_delegate.viewBinding

class ForceEnterPinFragment : BaseFragment(R.layout.fragment_force_enter_pin) {

    private val parentControlVm by activityViewModel<ParentControlViewModel>()
    private val authVm by activityViewModel<OttAuthWebSSOViewModel>()
    private val popupVm by activityViewModel<PopupBannersViewModel>()

    internal val binding by KionViewBindingWrapperProperty(
        viewBinding(FragmentForceEnterPinBinding::bind)
    )
    private val analyticService: AnalyticService by inject()
    /**
     * Only one picker exists at a time: createPinDialog dismisses the previous one before
     * replacing it, and confirmRepeatedPin shows its toasts in the current one.
     */
    private var dialog: ForceCreatePinPickerDialog? = null

    /**
     * Logs any exception from the confirm coroutine, so a failing PIN save does not propagate
     * further.
     */
    private val cHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }
    /**
     * This is -1 when there are no arguments and 0 when the key is missing; only a positive value
     * sends finish to the welcome screen.
     */
    private val welcomePinDelay by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(ARG_WELCOME_PIN_DELAY) ?: -1
    }
    private val welcomeTitle by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(ARG_WELCOME_TITLE)
    }

    private val isPopup: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(ARG_IS_POPUP) ?: false
    }

    private val goToLauncher: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // This defaults to true when there are no arguments and is passed on to
        // navigatePopupScreenOrFinish.
        arguments?.getBoolean(ARG_GO_TO_LAUNCHER) ?: true
    }

    override fun onDestroy() {
        // A popup instance clears the banner view model's waiting flag and asks it to check
        // banners again as it goes away.
        if (isPopup) {
            popupVm.waitingDestroyFlag = false
            popupVm.checkBanners()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // If the exit screen is already present, the router goes back with backTo(null); otherwise
        // the exit screen is added.
        if (parentFragmentManager.findFragmentByTag(ExitFragmentScreen::class.java.canonicalName) != null) {
            router.backTo(null)
        } else {
            router.addFragmentIfNotExists(ExitFragmentScreen())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticService.sendPopupShow(popup = "age_control")
        // The first entry from the picker goes to repeatPin, which opens the REPEAT stage.
        binding.forceStartPinCreatePinBtn.setOnClickListener { createPinDialog(CreateStage.SET_NEW, ::repeatPin) }
    }

    private fun repeatPin(pin: String) {
        // The first PIN is held in this closure. The comparison runs in a coroutine because the
        // mismatch path suspends on delay.
        createPinDialog(CreateStage.REPEAT, { repeatPin ->
            lifecycleScope.launch(cHandler) { confirmRepeatedPin(pin, repeatPin) }
        })
    }

    private suspend fun confirmRepeatedPin(newPin: String, repeatedPin: String) {
        if (newPin != repeatedPin) {
            dialog?.showCustomToast(getString(R.string.force_start_pin_create_error))
            // Keeps the error visible for 1.5 seconds before the picker is replaced at the
            // TRY_AGAIN stage, which feeds repeatPin again.
            delay(1500)
            createPinDialog(CreateStage.TRY_AGAIN, ::repeatPin)
            return
        }
        // Finishes as well when the error could not be shown in the dialog
        val errorShown = parentControlVm.createNewPin("00" + newPin)?.let {
            Timber.e(it)
            binding.forceStartPinCreatePinBtn.show()
            dialog?.showCustomToast(getString(R.string.server_error_toast))
        }
        // When createNewPin returns null, the let block is skipped and errorShown stays null, so
        // the picker is closed before finishing.
        if (errorShown == null) {
            dialog?.dismiss()
            finish()
        }
    }

    internal fun finish() {
        // ForceEnterPinCallback also calls this after a successful check. For example, a
        // welcomePinDelay of 3 opens the welcome screen. A delay of 0 outside a launcher activity,
        // when not a popup, hands off to the auth view model. Every other case exits.
        parentControlVm.profilesUseCase.setFirstLoginComplete()
        if (welcomePinDelay > 0) {
            router.replaceScreen(WelcomeNoProfileScreen(welcomeTitle, welcomePinDelay))
        } else if (requireActivity() !is BaseLauncherActivity && !isPopup) {
            authVm.navigatePopupScreenOrFinish(this, goToLauncher, true, true)
        } else {
            router.exit()
        }
    }

    private fun createPinDialog(stage: CreateStage, callback: (String) -> Unit) {
        dialog?.dismiss()
        dialog = ForceCreatePinPickerDialog(requireContext(), stage)
        dialog?.showDialogNumberPicker("", callback)
    }

    override fun onPause() {
        // Focus is released and the create button shown while the fragment is paused; onResume
        // locks focus again after the base resume.
        freeFocus()
        binding.forceStartPinCreatePinBtn.show()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }

    override fun shouldConsumeBackPress(): Boolean {
        return true
    }

    companion object {
        /**
         * These are the argument keys read by the lazy properties above.
         */
        private const val ARG_WELCOME_PIN_DELAY = "welcomePinDelay"
        private const val ARG_WELCOME_TITLE = "welcome_title"
        private const val ARG_IS_POPUP = "is_popup"
        private const val ARG_GO_TO_LAUNCHER = "go_to_launcher"
    }
}
