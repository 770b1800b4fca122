/*
 * Runs a leanback guided step that collects a phone number and requests an SMS code for DVB-S
 * activation. When the activity is created it subscribes to the view model's events and then tries
 * zero-touch login. A zero-touch event opens the welcome screen, a next event opens the SMS screen
 * with the entered phone, and a back event reopens the number picker. The phone field cannot be
 * typed into, so its value comes only from the picker dialog, whose callback stores the number and
 * re-checks the get-code button. Clicking get-code validates the number for region RU, disables
 * the button, and asks the view model for a code.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.fragment

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import atv.version.mts.R

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.common.WelcomeNoProfileScreen
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.MaskedGuideAction
import ru.telvolin.mtstv.common.login.activation.dvb_s.stylist.DvbsActivationGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.dvb_s.vm.DvbsRegisterViewModel
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.PhoneFigurePickerDialog
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.terrakok.cicerone.Router

import timber.log.Timber
import ru.telvolin.mtstv.common.login.activation.dvb_s.vm.getSmsCode

class DvbsRegisterFragment : TitledStepFragment(false) {

    val vm by sharedViewModel<DvbsRegisterViewModel>()
    private val activationResultVM by sharedViewModel<ActivationResultViewModel>()

    /**
     * Not editable inline; editTitle is filled by the picker callback, and the allowed symbols and
     * mask shape what that field accepts.
     */
    val phoneNumberAction: MaskedGuideAction by lazy {
        MaskedGuideAction.Builder(context)
            .id(BUTTON_ID_PHONE_NUMBER)
            .editable(false)
            .title(getString(R.string.regdvbs_enterphonenumber_button_title))
            .allowedSymbols("1234567890+-() ")
            .mask("7[0000000000]")
            .build()
    }

    val getCodeAction: GuidedAction by lazy {
        GuidedAction.Builder(context)
            .id(BUTTON_ID_GET_CODE)
            .title(getString(R.string.regott_enterphonenumber_button_getcode_title))
            .description(R.string.regott_enterphonenumber_button_getcode_description)
            .build()
    }

    private val router: Router by inject(Router::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.liveNext.observe(viewLifecycleOwner) {
            val phone = phoneNumberAction.editTitle.toString()
            router.navigateTo(DvbsSmsScreen(phone))
            // Re-enables the button that was disabled before the request, so it is usable again
            // when the user comes back to this step.
            getCodeAction.isEnabled = true
            notifyActionChanged(actions.indexOf(getCodeAction))
        }
        vm.errors.observe(viewLifecycleOwner) { error ->
            if (error.message == ERROR_ZERO_TOUCH) return@observe
            showError(error)
        }
        vm.liveZeroTouchEvent.observe(viewLifecycleOwner) {
            router.navigateTo(WelcomeNoProfileScreen())
        }
        vm.liveBack.observe(viewLifecycleOwner) {
            showPhoneNumberPickerDialog(phoneNumberAction)
        }
        // Called after every observer is registered, so the events it triggers are received.
        vm.tryToLogInByZeroTouch()
    }

    fun checkFieldsAndEnableNext() {
        // A null or empty editTitle disables the button; any value enables it, and full validation
        // waits for the click.
        getCodeAction.isEnabled = !phoneNumberAction.editTitle.isNullOrEmpty()
        notifyActionChanged(actions.indexOf(getCodeAction))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = getString(R.string.regdvbs_fragment_title)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(phoneNumberAction)
        actions.add(getCodeAction)
        // Sets the button's starting state, disabled unless a number is already present.
        checkFieldsAndEnableNext()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            BUTTON_ID_GET_CODE -> {
                val phone = phoneNumberAction.editTitle?.toString() ?: ""
                // The entered digits are checked as an international number for the Russian region
                val isValid = phone.isNotEmpty() && try {
                    val phoneNumberUtil = PhoneNumberUtil.getInstance()
                    // An entry such as 79161234567 is parsed as +79161234567, so the leading 7 is
                    // read as the country code; a parse failure is logged and counts as invalid.
                    phoneNumberUtil.isValidNumberForRegion(phoneNumberUtil.parse("+$phone", null), "RU")
                } catch (e: NumberParseException) {
                    Timber.i(e)
                    false
                }
                if (isValid) {
                    getCodeAction.isEnabled = false
                    // Index 1 is getCodeAction's position, given the order actions are added in
                    // onCreateActions.
                    notifyActionChanged(1)
                    // The raw editTitle is sent, without the + added for validation.
                    vm.getSmsCode(phoneNumberAction.editTitle.toString())
                } else {
                    view?.showSnackbar(
                        requireContext().getString(R.string.phone_is_not_valid)
                    )
                }
            }
            BUTTON_ID_PHONE_NUMBER -> {
                showPhoneNumberPickerDialog(action)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activationResultVM.onStageChanged(true)
    }

    fun showPhoneNumberPickerDialog(action: GuidedAction) {
        val errorMessage = getString(R.string.regdvbs_enterphonenumber_button_error)
        PhoneFigurePickerDialog(requireContext())
            .apply {
                setNewErrorMessage(errorMessage)
                // Pre-fills the dialog with the current label1, or an empty string when none is
                // set.
                showDialogNumberPicker(
                    action.label1?.toString() ?: ""
                ) { phoneNumber ->
                    action.label1 = phoneNumber
                    // label1 holds the displayed number, while editTitle is what the enable check,
                    // validation and navigation read, so both must be updated.
                    action.editTitle = phoneNumber
                    notifyActionChanged(actions.indexOf(action))
                    checkFieldsAndEnableNext()
                }
            }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = DvbsActivationGuidanceStylist()

    companion object {

        private const val ERROR_ZERO_TOUCH = "zeroTouch_NeedsLogin"
        private const val BUTTON_ID_PHONE_NUMBER = 111L
        private const val BUTTON_ID_GET_CODE = -2L
    }
}
