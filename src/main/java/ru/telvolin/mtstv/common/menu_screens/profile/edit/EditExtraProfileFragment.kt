/*
 * Provides the edit screen for an extra profile as a guided list of actions: name, avatar and
 * parental control, an optional child switch, an optional pin-to-pay switch, and a delete action
 * that always comes last. Deleting goes through a confirmation dialog and then a pin check, and
 * profileVM carries out the removal. The profileDeleted flow, collected from initListeners, closes
 * the screen once removal is reported. The pin-to-pay switch needs the config flag and a
 * parental-control level below the 18 rating; onCreateActions applies this rule to the profile in
 * the arguments, and populateProfileData applies it again when profile data arrives.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.content.DialogInterface
import android.os.Build
import android.os.Parcelable
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialog
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialogModel
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import android.os.Bundle

open class EditExtraProfileFragment : AddProfileBaseFragment() {

    private var pinDialogInterface: DialogInterface? = null
    private var profileDeletedJob: Job? = null

    private val configParameterProvider: ConfigParameterProvider by inject()

    /**
     * Built on first use and without locking, so it must be touched only from the main thread once
     * the fragment is attached, because requireContext throws before that.
     */
    private val deleteProfileAction by lazy(LazyThreadSafetyMode.NONE) {
        GuidedAction.Builder(requireContext())
            .id(DELETE_PROFILE_ID)
            .title(getString(R.string.action_title_deleteprofile))
            .hasNext(true)
            .description(getString(R.string.action_info_deleteprofile))
            .build()
    }

    override fun initListeners() {
        super.initListeners()
        // Once deletion completes, this screen closes (the flow starts with false). The collector
        // of an earlier start is cancelled, so one exit is made.
        profileDeletedJob?.cancel()
        profileDeletedJob = profileVM.profileDeleted.onEach {
            if (it) router.exit()
        }.launchIn(lifecycleScope)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(userNameAction)
        actions.add(userAvatarAction)
        actions.add(parentControlAction)
        if (profileVM.isChildSwitchEnabled) {
            actions.add(childProfileAction)
        }

        // the typed getParcelable is only available from API 33
        val profile = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("profileKey", ProfileForUI::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("profileKey") as? ProfileForUI
            }
        }
        // Null when the arguments hold no profile, and a null level keeps the pin-to-pay switch
        // out.
        val parentControlRating = profile?.parentControlLevel?.toInt()

        // The injected provider must be ConfigParameterProviderImpl, because the flag is read
        // through this cast. For example, level 12 adds the switch, and a level equal to the 18
        // rating does not.
        if ((configParameterProvider as ConfigParameterProviderImpl).isPinToPayEnabled() && parentControlRating != null && parentControlRating < ParentControlRating._18.value) {
            actions.add(askPinToPayAction)
        }
        // Delete must stay the last action, because populateProfileData inserts the pin-to-pay
        // switch at size - 1, just before it.
        actions.add(deleteProfileAction)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            DELETE_PROFILE_ID -> {
                // Only a confirmed result moves on to the pin step, and a cancelled one does
                // nothing. The dialog is passed along so the pin step can dismiss it.
                ProfileComposeDialog.showDialog(
                    activity = requireActivity(),
                    tag = "delete_dialog_tag",
                    model = ProfileComposeDialogModel(
                        title = getString(R.string.delete_profile_description),
                        description = getString(R.string.delete_profile_info),
                        okText = getString(R.string.action_title_deleteprofile),
                        avatarUrl = targetProfile?.avatar.orEmpty(),
                        avatarName = targetProfile?.name.orEmpty(),
                    ),
                    onResult = { isOk, dialog -> if (isOk) askPinToDelete(dialog) }
                )
            }

            else -> super.onGuidedActionClicked(action)
        }
    }

    // the profile is removed once the pin has been entered in the dialog
    private fun askPinToDelete(dialog: ProfileComposeDialog) {
        // The confirmation dialog stays open until the pin succeeds. Deletion also passes the
        // admin profile found by selectProfileVm, and if targetProfile is null the dialog closes
        // and nothing is deleted.
        PinCodeExperimentWrapper(
            fragmentManager = parentFragmentManager,
            context = requireContext(),
            onSuccess = {
                dialog.dismiss()
                targetProfile?.let { profile ->
                    profileVM.deleteProfileUI(profile, selectProfileVm.findAdminProfile())
                }
            }
        ).showPinCode()
    }

    override fun populateProfileData(profile: ProfileForUI) {
        super.populateProfileData(profile)
        // add pin to pay switch only if appropriate flag is on
        if (!(configParameterProvider as ConfigParameterProviderImpl).isPinToPayEnabled()) return

        // reflect the profile's pin to pay setting on the switch
        askPinToPayAction.isChecked = profile.isAskPinToPay()
        // A level of 12 keeps or adds the switch, while a level at or above the 18 rating removes
        // it. Removing it is harmless if it was never in the list.
        if (profile.parentControlLevel.toInt() < ParentControlRating._18.value) {
            // If the switch is already listed, only its row is redrawn, which avoids adding it
            // twice and avoids a full setActions.
            if (actions.contains(askPinToPayAction)) {
                notifyActionChanged(actions.indexOf(askPinToPayAction))
                return
            }
            // With six actions it goes to index 5, ahead of delete.
            actions.add(actions.size - 1, askPinToPayAction)
        } else {
            actions.remove(askPinToPayAction)
        }
        // Pushes the changed list to the view after the switch is added or removed.
        setActions(actions)
    }

    override fun saveProfile() {
        // cHandler receives exceptions thrown inside modifyProfile, and nothing is saved when
        // targetProfile is null.
        lifecycleScope.launch(cHandler) {
            targetProfile?.let {
                profileVM.modifyProfile(it, ProfileActionField.SAVE)
            }
        }
    }

    override val fragmentTitleResourceId = R.string.title_editprofile

    override fun onDestroy() {
        pinDialogInterface?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Must differ from every other action id, because onGuidedActionClicked routes on this
         * value and passes every other id to the base class.
         */
        const val DELETE_PROFILE_ID: Long = 9999
    }
}
