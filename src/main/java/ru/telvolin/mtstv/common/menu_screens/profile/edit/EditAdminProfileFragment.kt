/*
 * Builds the leanback guided-action list for editing the admin profile and handles clicks on the
 * admin-only entries: PIN change, the two start-up flags, and account deletion. onCreateActions
 * decides which actions appear from the profile view model flags and the box device type, and
 * onGuidedActionClicked dispatches by action id. The two flag actions read their stored value on
 * first access and write it back through selectProfileVm on each toggle. PIN change either opens
 * the redesigned pin dialog or chains three PinPickerDialog instances through listener objects
 * that receive this fragment.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.leanback.widget.GuidedAction
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialog
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialogModel
import ru.telvolin.mtstv.common.compose.pincode.BasePinCodeDialog
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import android.os.Bundle

class EditAdminProfileFragment : EditExtraProfileFragment() {

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it is not
     * private because ModifyPinListener reaches parentControlUseCase through it.
     */
    val parentControlVm: ParentControlViewModel by activityViewModel()
    private val getDeviceType: GetDeviceType by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Lazy without synchronization, so first access must come from a single thread; each action is
     * created once per fragment, and the click handler later finds that same instance with
     * indexOf.
     */
    private val changePinAction: GuidedAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.change_pin_code, ACTION_CHANGE_PIN)
    }

    /**
     * The checked state is read from the use case only once, on first access; after that the click
     * handler keeps it in step instead of reading it again.
     */
    private val askPinAction: GuidedAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.pin_passthrough_enable_description, ACTION_ASK_PIN)
            .apply {
                isChecked = selectProfileVm.profilesUseCase.getAskPinFlag()
            }
    }

    private val selectProfileAction: GuidedAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.pin_passthrough_show_profile_description, ACTION_SELECT_PROFILE)
            .apply {
                isChecked = selectProfileVm.profilesUseCase.getSelectProfileFlag(false)
            }
    }

    private val deleteAction: GuidedAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(
            R.string.action_title_delete_account, ACTION_DELETE_ACCOUNT
        )
    }

    /**
     * The order of adds is the on-screen order. Phone appears only on IPTV boxes. Ask-pin and
     * select-profile appear together only when isAuthStartProfileChoose is set. Delete needs both
     * the feature flag and an OTT or TVSET device, so an IPTV box with deletion enabled still
     * shows no delete entry.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(userNameAction)
        if (getDeviceType.unsafeDeviceType == BoxDeviceType.IPTV) {
            actions.add(userPhoneAction)
        }
        actions.add(userAvatarAction)
        actions.add(parentControlAction)
        if (profileVM.isChildSwitchEnabled) actions.add(childProfileAction)
        actions.add(changePinAction)
        if (profileVM.isAuthStartProfileChoose) {
            actions.add(askPinAction)
            actions.add(selectProfileAction)
        }

        if (profileVM.isDeleteAccountEnabled
            && listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET).contains(getDeviceType.unsafeDeviceType)
        ) {
            actions.add(deleteAction)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            ACTION_CHANGE_PIN -> {
                activity?.let { activity ->
                    if ((parentControlVm.configParameterProvider as ConfigParameterProviderImpl).isAuthPinRedesignEnabled()) {
                        BasePinCodeDialog.showPinDialog(parentFragmentManager, PinFlowType.CHANGE_PIN)
                    } else {
                        val newPinDialog = PinPickerDialog(
                            context = activity,
                            title = getString(R.string.modify_pin_title)
                        )
                        // setCancelable(false) keeps the user from backing out of the old-pin
                        // check and the repeat step once the chain has started.
                        val checkOldPinDialog = PinPickerDialog(
                            context = activity,
                            title = getString(R.string.check_old_pin_title)
                        ).apply { setCancelable(false) }
                        val repeatPinDialog = PinPickerDialog(
                            context = activity,
                            title = getString(R.string.repeat_pincode_entering)
                        ).apply { setCancelable(false) }
                        // Only newPinDialog is shown here; the other two dialogs reach the later
                        // steps through VerifyOldPinAction, which ModifyOldPinListener receives.
                        val onNewPinEntered = VerifyOldPinAction(this, checkOldPinDialog, repeatPinDialog)
                        newPinDialog.setNewErrorMessage(getString(R.string.reset_pin_dialog_toast_not_full_pin))
                        newPinDialog.showDialogNumberPicker(
                            previousValue = "",
                            listener = ModifyOldPinListener(this, newPinDialog, onNewPinEntered)
                        )
                    }
                }
                // смена пин-кода не передаётся в базовый обработчик
                return
            }
            ACTION_ASK_PIN -> {
                // The handler toggles the flag, redraws the row at its current index, then
                // persists it, so the screen and the stored flag agree; for example, an unchecked
                // row becomes checked and saveAskPinFlag(true) is called.
                askPinAction.isChecked = !askPinAction.isChecked
                notifyActionChanged(this.actions.indexOf(askPinAction))
                selectProfileVm.saveAskPinFlag(askPinAction.isChecked)
            }
            ACTION_SELECT_PROFILE -> {
                selectProfileAction.isChecked = !selectProfileAction.isChecked
                notifyActionChanged(this.actions.indexOf(selectProfileAction))
                selectProfileVm.saveSelectProfileFlag(selectProfileAction.isChecked)
            }
            ACTION_DELETE_ACCOUNT -> {
                // Deletion is offered only from a BaseCiceroneActivity; in any other host the
                // click goes straight to the base handler.
                val activity = activity
                if (activity is BaseCiceroneActivity) {
                    val controller = AccountDeleteController(
                        activity,
                        profileVM,
                        selectProfileVm,
                        targetProfile
                    )
                    // Guards the dialog callback so deleteAccount runs at most once, even if a
                    // confirm is reported more than once.
                    var isDeleteConfirmed = false
                    controller.analyticService.onScreenOpened(mapOf("screen" to "/account_deletion"))
                    val fragmentActivity = controller.fragmentActivity
                    val profile = controller.targetProfile
                    // A missing target profile gives an empty avatar URL and a null name.
                    val model = ProfileComposeDialogModel(
                        fragmentActivity.getString(R.string.delete_account),
                        fragmentActivity.getString(R.string.delete_account_description),
                        fragmentActivity.getString(R.string.action_title_delete_account),
                        avatarUrl = profile?.avatar ?: "",
                        avatarName = profile?.name
                    )
                    ProfileComposeDialog.showDialog(fragmentActivity, "delete_dialog", model) { isOk, _ ->
                        if (isOk && !isDeleteConfirmed) {
                            isDeleteConfirmed = true
                            controller.deleteAccount()
                        }
                    }
                }
            }
        }
        // Every id except ACTION_CHANGE_PIN reaches this call, including unknown ids and a null
        // action, so the base class still handles its own actions.
        super.onGuidedActionClicked(action)
    }

    companion object {
        /**
         * The when above dispatches on these ids, so they must differ from each other and from the
         * ids of actions the base class adds.
         */
        private const val ACTION_ASK_PIN = 99991L
        private const val ACTION_CHANGE_PIN = 99992L
        private const val ACTION_SELECT_PROFILE = 99995L
        private const val ACTION_DELETE_ACCOUNT = 99996L
    }
}
