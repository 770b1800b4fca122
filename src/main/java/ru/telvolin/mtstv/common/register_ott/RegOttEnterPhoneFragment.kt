/*
 * The fragment builds two guided actions: a read-only phone row and a Get code row. Clicking the
 * phone row opens a digit picker, whose result becomes the row's label1. Clicking Get code checks
 * the length and disables itself, then asks the shared OttAuthViewModel for a code with the 7
 * prefix. On an error the fragment shows a snackbar. On success it opens the code screen with the
 * bare number and a display line.
 */
package ru.telvolin.mtstv.common.register_ott

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.RegOttEnterSmsCodeScreen
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.login.OttAuthViewModel
import ru.telvolin.mtstv.common.ui.RegOttEnterPhoneGuidedActionsStylist
import ru.telvolin.mtstv.common.ui.picker_dialogs.PhoneFigurePickerDialog
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.inject
import ru.terrakok.cicerone.Router

/**
 * First step of OTT registration: enter the phone number (10 digits after the fixed +7) and ask
 * for the SMS code; once it is sent, the code step opens.
 */
class RegOttEnterPhoneFragment : BaseGuidedStepFragment() {

    /**
     * sharedViewModel gives the activity's instance, so state from this step outlives the
     * fragment.
     */
    private val vm: OttAuthViewModel by sharedViewModel()
    private val router: Router by inject()

    /**
     * Not editable: digits come only from the picker dialog and are kept in label1. The title is
     * the constant prefix text.
     */
    private val phoneAction: GuidedAction by lazy {
        GuidedAction.Builder(context)
            .id(ID_PHONE)
            .editable(false)
            .title(getString(R.string.regott_enterphonenumber_button_enterphone_constantprefix))
            .build()
    }

    private val getCodeAction: GuidedAction by lazy {
        GuidedAction.Builder(context)
            .id(ID_GET_CODE)
            .title(getString(R.string.regott_enterphonenumber_button_getcode_title))
            .description(R.string.regott_enterphonenumber_button_getcode_description)
            .build()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(getString(R.string.regott_enterphonenumber_fragment_title), null, null, null)

    override fun onCreateActionsStylist(): GuidedActionsStylist = RegOttEnterPhoneGuidedActionsStylist()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Get code is disabled while a request runs; either answer enables it again.
        vm.errors.observe(viewLifecycleOwner) {
            view?.showSnackbar(requireContext().getString(R.string.regott_enterphonenumber_button_enterphone_error))
            setGetCodeEnabled(true)
        }
        vm.liveGetSmsNext.observe(viewLifecycleOwner) {
            setGetCodeEnabled(true)
            val phone = phoneAction.label1?.toString().orEmpty()
            // The second argument is the prefix title and the number joined by a space.
            router.navigateTo(RegOttEnterSmsCodeScreen(phone, "${phoneAction.title} $phone"))
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(phoneAction)
        actions.add(getCodeAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ID_PHONE -> PhoneFigurePickerDialog(requireContext()).apply {
                setNewErrorMessage(getString(R.string.regott_enterphonenumber_button_enterphone_error))
                // The picker opens on the current number, or on an empty one the first time. Its
                // callback overwrites label1 and refreshes the row so the new digits show.
                showDialogNumberPicker(action.label1?.toString() ?: "") { phone ->
                    action.label1 = phone
                    notifyActionChanged(findActionPositionById(ID_PHONE))
                }
            }
            ID_GET_CODE -> {
                val phone = phoneAction.label1?.toString().orEmpty()
                // For example, "9991234567" has 10 characters and is sent as "79991234567". A
                // nine-character entry gets the not-valid snackbar, and no request is made.
                if (phone.length == PHONE_LENGTH) {
                    setGetCodeEnabled(false)
                    vm.getSmsCode("$RUS_PREFIX_CODE$phone")
                } else {
                    view?.showSnackbar(requireContext().getString(R.string.phone_is_not_valid))
                }
            }
        }
    }

    private fun setGetCodeEnabled(enabled: Boolean) {
        // Changing isEnabled alone does not redraw the row; notifyActionChanged rebinds it at its
        // position.
        getCodeAction.isEnabled = enabled
        notifyActionChanged(findActionPositionById(ID_GET_CODE))
    }

    companion object {
        private const val ID_PHONE = 1L
        private const val ID_GET_CODE = 2L
        /**
         * The length counts only the part after the prefix. The prefix is prepended without a plus
         * sign.
         */
        private const val PHONE_LENGTH = 10
        private const val RUS_PREFIX_CODE = "7"
    }
}
