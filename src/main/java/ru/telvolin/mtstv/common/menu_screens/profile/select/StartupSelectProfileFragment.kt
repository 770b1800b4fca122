/*
 * Runs the startup profile chooser. setListener sets up the exit, help and back buttons according
 * to the AUTH_NOT_ASK_AGAIN experiment and the device type. Choosing or editing a profile goes
 * through a PIN check unless the profile is a non-admin child or PIN asking is turned off. When
 * the "don't ask again" box is ticked, that choice is saved before the profile is selected. After
 * selection the screen either opens the PIN passthrough onboarding or finishes through the
 * activity-scoped auth view model. It also refetches cached profiles when the parental rating
 * changes or the connection returns.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.select

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import com.arkivanov.essenty.lifecycle.essentyLifecycle

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.PinPassthroughScreen
import ru.telvolin.mtstv.common.SupportReferenceScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeFragment
import ru.telvolin.mtstv.common.login.OttAuthWebSSOViewModel
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.telvolin.mtstv.core.perf_metrics.api.SelectStartupProfileScreenShowed
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.elsavo.huawei_api.HuaweiApiImpl
import okio.isDvbOrIptv
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class StartupSelectProfileFragment : SelectProfileFragment() {

    /**
     * Activity-scoped, so it is shared with the hosting activity; here it is used only by finish.
     */
    private val vm: OttAuthWebSSOViewModel by activityViewModel()
    /**
     * Written only by the checkbox callback and read when a profile is chosen; it stays false if
     * the checkbox is never shown.
     */
    var isSkipProfile = false
    /**
     * Both argument flags are read on first access; missing arguments or a missing key give false.
     */
    private val goToLauncher: Boolean by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean(GO_TO_LAUNCHER) ?: false }
    private val isNewLogin: Boolean by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean(IS_NEW_LOGIN) ?: false }

    companion object {
        private const val GO_TO_LAUNCHER = "goToLauncher"
        private const val IS_NEW_LOGIN = "isNewLogin"
    }

    /**
     * There are two layouts. With the experiment on, exit and help are hidden and the back button
     * logs out of the account. With it off, back opens the exit screen, help opens support, and
     * the exit button changes the account.
     */
    override fun setListener() {
        val configParameterProvider =
            (selectProfileVm.configParameterProvider as ConfigParameterProviderImpl)
        val isAuthNotAskAgainEnabled =
            configParameterProvider.getBooleanExperimentValue(ConfigParameterProviderImpl.AUTH_NOT_ASK_AGAIN)
        if (isAuthNotAskAgainEnabled) {
            binding.selectProfileBtnExit.hide(gone = true)
            binding.selectProfileBtnHelp.hide(gone = true)
            // Passing null skips the child-profile shortcut, so the checkbox appears only when the
            // PIN onboarding would not be shown.
            if (!isShouldShowPassthrough(null)) {
                binding.selectProfileSkipCheck.rootView.show()
                // The callback returns true and mirrors each toggle into isSkipProfile.
                DcCheckBoxController(
                    lifecycle = this.essentyLifecycle(),
                    mainView = binding.selectProfileSkipCheck.rootView,
                    onCheckChange = { _, checked -> isSkipProfile = checked; true },
                )
                // This analytics event fires once, when the checkbox is shown, not from its click
                // handler.
                analyticService.sendButtonClick(
                    "/profile",
                    "not_ask_again",
                    "\u0411\u043e\u043b\u044c\u0448\u0435 \u043d\u0435 \u0441\u043f\u0440\u0430\u0448\u0438\u0432\u0430\u0442\u044c",
                )
            }
            // DVB and IPTV devices get no logout control here; on other devices, back sets
            // toRelogin and then exits the account.
            if (!getDeviceType.unsafeDeviceType.isDvbOrIptv()) {
                binding.backButton.setImageResource(R.drawable.kion_btn_exit_selector)
                binding.backButton.setOnClickListener {
                    toRelogin = true
                    exitAccount()
                }
            } else {
                binding.backButton.hide(gone = true)
            }
        } else {
            App.getInstance()
            binding.backButton.setOnClickListener {
                exitApp()
            }
            binding.backButton.setImageResource(R.drawable.kion_btn_exit_selector)
            binding.selectProfileBtnHelp.apply {
                show()
                setOnClickListener {
                    router.navigateTo(SupportReferenceScreen(false))
                }
            }
            if (!getDeviceType.unsafeDeviceType.isDvbOrIptv()) {
                binding.selectProfileBtnExit.text = getString(R.string.select_profile_btn_change_account)
                binding.selectProfileBtnExit.setOnClickListener {
                    toRelogin = true
                    exitAccount()
                }
            } else {
                binding.selectProfileBtnExit.hide(gone = true)
            }
        }
    }

    // When "don't ask again" is checked, stop asking for a profile and, for non-child profiles, for the PIN
    private suspend fun evaluateSkipCheckBox(profile: ProfileForUI) {
        // Runs only after the PIN check passes. The select-profile flag is cleared in every case,
        // while the ask-PIN flag is kept for non-admin child profiles.
        if (!isSkipProfile) return
        selectProfileVm.saveSelectProfileFlagSuspend(false)
        if (!profile.isChildPC() || profile.isAdmin) {
            selectProfileVm.saveAskPinFlagSuspend(false)
        }
    }

    /**
     * Back never pops this screen; it always leads to the exit screen.
     */
    override fun onBackPressed() {
        App.getInstance()
        exitApp()
    }

    override fun shouldConsumeBackPress() = true

    override fun selectProfile(profile: ProfileForUI) {
        // Sent before the PIN check, so it is reported even if the PIN is never entered.
        selectProfileVm.sendIsChosen(profile)
        checkParentControl(profile) {
            evaluateSkipCheckBox(profile)
            selectProfileVm.selectProfile(profile)
        }
    }

    override fun editProfile(profile: ProfileForUI) {
        // Non-admin child profiles are edited directly; any other profile needs a PIN first.
        if (profile.isChildPC() && !profile.isAdmin) {
            goToEditProfile(profile)
        } else {
            checkPinDialog({ goToEditProfile(profile) }, true)
        }
    }

    override fun checkParentControl(profile: ProfileForUI, onSuccess: suspend () -> Unit) {
        // && binds tighter than ||, so the check is skipped for (child and not admin) or when
        // ask-PIN is off. For example, an admin child profile with ask-PIN on gets false || false,
        // so the PIN dialog is shown.
        if (profile.isChildPC() && !profile.isAdmin || !selectProfileVm.profilesUseCase.getAskPinFlag()) {
            // onSuccess is a suspend function, so it is launched in lifecycleScope with chandler.
            lifecycleScope.launch(chandler) {
                onSuccess()
            }
            return
        }
        checkPinDialog({ onSuccess() }, false)
    }

    override fun checkPinDialog(onSuccess: suspend () -> Unit, isCheckParentControl: Boolean) {
        val configParameterProvider = selectProfileVm.configParameterProvider as ConfigParameterProviderImpl
        val isAuthPinRedesignEnabled = configParameterProvider.isAuthPinRedesignEnabled()
        // The redesign flag chooses between the routed PIN screen and the legacy dialog; on a
        // failed or cancelled PIN, onSuccess is simply not run.
        if (isAuthPinRedesignEnabled) {
            BasePinCodeFragment.showPin(router, requireActivity()) { _, success ->
                if (success) lifecycleScope.launch(chandler) {
                    onSuccess()
                }
            }
        } else {
            val pinPickerDialog = PinPickerDialog(
                requireActivity(),
                getString(R.string.check_pin_title),
                getString(R.string.forget_pin_description),
                getString(R.string.pin_government_requirement)
            )
            pinPickerDialog.setNewErrorMessage(getString(R.string.incorrect_pin_title))
            // The dialog hands over the entered PIN; onSuccess runs only for a verified one.
            pinPickerDialog.showDialogNumberPicker("") { pin ->
                lifecycleScope.launch(chandler) {
                    if (parentControlVM.verifyPin(pin)) onSuccess()
                }
            }
        }
    }

    /**
     * Child profiles never get the onboarding. The config value is parsed strictly, so only "true"
     * enables it; "TRUE" or any other text gives null and then false.
     */
    fun isShouldShowPassthrough(profile: ProfileForUI?): Boolean {
        if (profile != null && profile.isChildPC()) return false
        val configParameterProvider = selectProfileVm.configParameterProvider as ConfigParameterProviderImpl
        val shouldShowPinOnboarding = configParameterProvider
            .getConfigParameter("Auth_pin_onboarding")
            .toBooleanStrictOrNull() ?: false
        return shouldShowPinOnboarding && !selectProfileVm.profilesUseCase.isPassthroughShown()
    }

    /**
     * Refreshing goes through the cached-profiles path of selectProfileVm.
     */
    override fun fetchProfiles() {
        selectProfileVm.fetchCachedProfiles()
    }

    fun exitApp() {
        // The exit screen is found by its canonical class name as the tag. If it is already
        // present, the router goes back instead of adding a second copy.
        if (parentFragmentManager.findFragmentByTag(ExitFragmentScreen::class.java.canonicalName) != null) {
            router.backTo(null)
        } else {
            router.addFragmentIfNotExists(ExitFragmentScreen())
        }
    }

    override fun finish() {
        // Passes the two argument flags read from arguments, with the last parameter fixed to
        // false.
        vm.navigatePopupScreenOrFinish(this, goToLauncher, isNewLogin, false)
    }

    override fun onProfileSelected(profile: ProfileForUI) {
        // Each selection ends here, either with the passthrough onboarding or with finish.
        if (isShouldShowPassthrough(profile = profile)) {
            router.navigateTo(PinPassthroughScreen())
        } else {
            finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the perf point on every view creation, including after the view is recreated.
        trySendPoint(SelectStartupProfileScreenShowed())
        (api as HuaweiApiImpl).parentControlRatingObservable
            .asFlow()
            .distinctUntilChanged()
            .onEach {
                // distinctUntilChanged limits this to real rating changes. It refetches when no
                // profiles are loaded yet or when a cached list exists, and collection ends with
                // the view lifecycle.
                if (selectProfileVm.liveProfiles.value == null || selectProfileVm.profilesUseCase.getCachedProfiles() != null) {
                    selectProfileVm.fetchCachedProfiles()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Uses the same refetch condition when the connection comes back.
        selectProfileVm.internetChecker(onReconnect = {
            if (selectProfileVm.liveProfiles.value == null || selectProfileVm.profilesUseCase.getCachedProfiles() != null) {
                selectProfileVm.fetchCachedProfiles()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selected flag is reset on every fragment creation, so a recreated screen starts as
        // unselected.
        parentControlVM.profilesUseCase.setProfileWasSelected(false)
    }
}
