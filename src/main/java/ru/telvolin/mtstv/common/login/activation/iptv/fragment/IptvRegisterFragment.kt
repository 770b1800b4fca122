/*
 * A Leanback guided step that collects a set-top box activation code and a phone number through
 * figure-picker dialogs and then requests an SMS code. Three actions make up the list: the code
 * field, the phone field and a next button. The button is enabled only while both fields have a
 * label, and it is rechecked after each picker submit, after each error and on resume. A click on
 * next validates the phone as a Russian number and calls vm.getSmsCode. vm.liveNext then moves to
 * IptvSmsScreen with the phone and the code, and a zero-touch event goes to WelcomeNoProfileScreen
 * instead.
 */
package ru.telvolin.mtstv.common.login.activation.iptv.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import atv.version.mts.R
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.MaskedGuideAction
import ru.telvolin.mtstv.common.login.activation.NewConnectionGuidanceStylist
import ru.telvolin.mtstv.common.login.activation.iptv.vm.IptvRegisterViewModel
import ru.telvolin.mtstv.common.purchase.channel.packages.TitledStepFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.ActivationCodeFigurePickerDialog
import ru.telvolin.mtstv.common.ui.picker_dialogs.FigurePickerDialogListener
import ru.telvolin.mtstv.common.ui.picker_dialogs.PhoneFigurePickerDialog
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.WelcomeNoProfileScreen
import ru.telvolin.mtstv.common.utils.showSnackbar

class IptvRegisterFragment : TitledStepFragment() {

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * rather than to this fragment.
     */
    private val vm: IptvRegisterViewModel by sharedViewModel()
    private val activationResultVM: ActivationResultViewModel by sharedViewModel()

    private val router by inject<Router>()

    /**
     * Not editable in place. The code is typed in ActivationCodeFigurePickerDialog, kept only in
     * label1, and found by id 100 in onGuidedActionClicked.
     */
    private val stbActivationCodeAction by lazy {
        GuidedAction.Builder(context).apply {
            editable(false)
            id(100L)
            editInputType(InputType.TYPE_CLASS_NUMBER)
            description(getString(R.string.stb_activation_code_pickertitle))
        }.build()
    }

    /**
     * The picker fills two fields. label1 holds the display form, such as "+7 (900) 123 45 67",
     * and editTitle holds "7" plus the ten digits, which is the value that is validated and sent.
     */
    private val phoneNumberAction by lazy {
        MaskedGuideAction.Builder(context).apply {
            id(111L)
            editable(false)
            description(R.string.phone_number)
            allowedSymbols = "1234567890+-() "
            mask = "7[0000000000]"
        }.build()
    }

    /**
     * Its id -2 is the branch in onGuidedActionClicked that validates the number and requests the
     * SMS.
     */
    private val getCodeAction by lazy {
        GuidedAction
            .Builder(context).apply {
                id(-2L)
                title(R.string.next)
            }.build()
    }

    /**
     * Checks label1 on both fields, not editTitle. For example, a code of "12345" with no phone
     * label leaves next disabled.
     */
    private fun checkFieldsAndEnableNext() {
        val number = phoneNumberAction.getLabel1()
        val code = stbActivationCodeAction.getLabel1()
        val hasBothNumberAndCode = !number.isNullOrEmpty() && !code.isNullOrEmpty()
        getCodeAction.isEnabled = hasBothNumberAndCode
        notifyActionChanged(actions.indexOf(getCodeAction))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vm.liveNext.observe(viewLifecycleOwner, ::onNext)
        // A failed request must turn next back on, because the click handler disabled it before
        // sending.
        vm.errors.observe(viewLifecycleOwner, {
            showError(it)
            checkFieldsAndEnableNext()
        })
        // Starting zero-touch login here can skip manual entry entirely when the view model emits
        // liveZeroTouchEvent.
        vm.liveZeroTouchEvent.observe(viewLifecycleOwner, { router.navigateTo(WelcomeNoProfileScreen()) })
        vm.zeroTouchLogin()
        vm.subscribeIsLoginStatusObservable()
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(stbActivationCodeAction)
        actions.add(phoneNumberAction)
        actions.add(getCodeAction)
        // On creation neither field has a label yet, so next starts out disabled.
        checkFieldsAndEnableNext()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            -2L -> {
                // Reads editTitle, for example "79001234567", rather than the formatted label.
                val number = phoneNumberAction.editTitle.toString()
                // The number is stored without the leading "+", validated as a Russian number
                val isValidNumber = number.isNotEmpty() && try {
                    val phoneNumberUtil = PhoneNumberUtil.getInstance()
                    // parse gets a null default region, so the "+" prefix is what lets it read the
                    // country code.
                    phoneNumberUtil.isValidNumberForRegion(phoneNumberUtil.parse("+$number", null), "RU")
                } catch (e: NumberParseException) {
                    Timber.i(e)
                    false
                }
                if (!isValidNumber) {
                    // Returns before the button is disabled, so the user can correct the number
                    // and press next again.
                    view?.showSnackbar(requireContext().getString(R.string.phone_is_not_valid))
                    return
                }
                // Disabled before the request so repeated clicks do not send more SMS requests. In
                // this class it is turned back on only through checkFieldsAndEnableNext after a
                // picker submit, an error or a return to this screen.
                getCodeAction.isEnabled = false
                // Sends the raw editTitle digits with their leading 7.
                vm.getSmsCode(phoneNumberAction.editTitle.toString())
            }
            111L -> {
                PhoneFigurePickerDialog(
                    requireContext()
                ).apply {
                    setNewErrorMessage(getString(R.string.regott_enterphonenumber_button_enterphone_error))
                }
                    .showDialogNumberPicker(
                        action.getLabel1()?.toString() ?: "",
                        object : FigurePickerDialogListener {
                            override fun onSubmit(number: String) {
                                // Worked example: picker digits "9001234567" become "(900) 123 45
                                // 67", and the label then reads "+7 (900) 123 45 67".
                                val phoneMask = Mask("([000]) [000] [00] [00]")
                                action.label1 =
                                    "+7 " + phoneMask.apply(
                                        CaretString(
                                            string = number,
                                            caretPosition = number.length,
                                            caretGravity = CaretString.CaretGravity.FORWARD(autocomplete = true)
                                        )
                                    ).formattedText.string
                                // Keeps the unformatted digits for validation and for getSmsCode,
                                // separate from the spaced display label.
                                action.editTitle = "7$number"
                                notifyActionChanged(actions.indexOf(action))
                                checkFieldsAndEnableNext()
                            }

                            override fun onCancel() {}
                        }
                    )
            }

            100L -> {
                ActivationCodeFigurePickerDialog(requireContext()).apply {
                    setNewErrorMessage(
                        getString(
                            R.string.account_number_accountnumber_errormessage
                        )
                    )
                }
                    .showDialogNumberPicker(
                        action.getLabel1()?.toString() ?: "",
                        object : FigurePickerDialogListener {
                            override fun onSubmit(number: String) {
                                // The code is kept as entered, with no mask. onNext passes it to
                                // IptvSmsScreen.
                                action.label1 = number
                                notifyActionChanged(actions.indexOf(action))
                                checkFieldsAndEnableNext()
                            }

                            override fun onCancel() {}
                        }
                    )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this stage active. onNext clears the flag before leaving.
        activationResultVM.onStageChanged(true)
        // Re-enables next on returning to this step with both fields still filled, since a
        // previous click left it disabled.
        checkFieldsAndEnableNext()
    }

    private fun updatePhoneNumber(longEvent: LiveEvent<Triple<Long, String?, Long?>>) {
        // contentIfNotHandled yields the event once, so a replayed event does not overwrite the
        // label again. Only label1 changes, and editTitle keeps its earlier digits.
        longEvent.contentIfNotHandled?.second?.let { formatedWithSpaces ->
            phoneNumberAction.label1 = formatedWithSpaces
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist =
        NewConnectionGuidanceStylist()

    /** The SMS code is sent: the code step gets the number and the box's activation code. */
    private fun onNext(sent: Unit) {
        // Clears the stage flag that onResume sets before leaving for the code screen.
        activationResultVM.onStageChanged(false)
        // A missing code label is passed as an empty string through orEmpty.
        router.navigateTo(IptvSmsScreen(phoneNumberAction.editTitle.toString(), stbActivationCodeAction.label1?.toString().orEmpty()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(getString(R.string.stb_device_actiovation))
    }
}
