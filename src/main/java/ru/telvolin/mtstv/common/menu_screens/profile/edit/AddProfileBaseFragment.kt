/*
 * Runs a leanback guided-step screen that creates a new profile. onCreate reads the passed profile
 * into targetProfile and registers on the EventBus. Avatar and rating events then change
 * targetProfile until onDestroy unregisters and clears it. Saving copies targetProfile into a
 * profile with a fresh id, asks for a PIN when needed, and adds it through the admin or non-admin
 * path. The screen closes when profileAdded fires.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.os.Build
import android.os.Bundle
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.SelectAvatarSlideFragment
import ru.telvolin.mtstv.common.parentcontrol.ParentsControlFragment
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.utils.showSnackbar

open class AddProfileBaseFragment : EditProfileFragment() {

    /**
     * Read once, on first access; missing arguments or key give false. When true, saveProfile
     * always asks for the PIN.
     */
    protected val isOnStartup by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean("isOnStartup", false) ?: false }

    /**
     * Set in onCreate, replaced by liveModifyProfileNext and changed by the bus events;
     * saveProfile does nothing while it is null.
     */
    internal var targetProfile: ProfileForUI? = null

    override val fragmentTitleResourceId: Int = R.string.title_addprofile
    /**
     * If the view model already holds a target profile, the fields are filled from it; otherwise
     * it is fetched for targetProfile. When both are null nothing happens.
     */
    final override fun loadProfile() {
        val profile = profileVM.liveTargetProfile.value
        if (profile == null) targetProfile?.let { profileVM.getTargetProfile(it) }
        else populateProfileData(profile)
    }

    @Suppress("DEPRECATION")
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getParcelable; older ones use the untyped call with a
        // safe cast, so a value of another type gives null.
        targetProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("profileKey", ProfileForUI::class.java)
        } else arguments?.getParcelable("profileKey") as? ProfileForUI
        // The two onMessageEvent handlers receive events only after this registration.
        EventBus.getDefault().register(this)
    }

    /**
     * Actions appear in this order, with save last; the child-profile action is added only when
     * the switch is enabled.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(userNameAction)
        actions.add(userAvatarAction)
        actions.add(parentControlAction)
        if (profileVM.isChildSwitchEnabled) actions.add(childProfileAction)
        actions.add(saveProfileAction)
    }

    private val saveProfileAction by lazy {
        createNoDescriptionAction(R.string.action_title_saveprofile, SAVE_PROFILE_ACTION_ID)
    }

    private val privateModeAction by lazy {
        createNoDescriptionAction(R.string.action_title_privatemode, PRIVATE_MODE_ACTION_ID)
    }

    private val violentDetentAction by lazy {
        createNoDescriptionAction(R.string.action_title_violentcontent, VIOLENT_DETENT_ACTION_ID)
    }

    val askPinToPayAction by lazy {
        createNoDescriptionAction(R.string.action_title_purchasecontroll, ASK_PIN_TO_PAY_ACTION_ID).apply {
            // The initial state comes from the view model's target profile at first access; a null
            // profile leaves it unchecked.
            isChecked = profileVM.liveTargetProfile.value?.isAskPinToPay() == true
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            SAVE_PROFILE_ACTION_ID -> saveProfile()
            // Turning purchase control off (checked to unchecked) needs the PIN first; turning it
            // on applies at once.
            ASK_PIN_TO_PAY_ACTION_ID -> if (askPinToPayAction.isChecked) askPinCode { changeParentPurchaseControl(false) }
            else changeParentPurchaseControl(true)
            else -> super.onGuidedActionClicked(action)
        }
    }

    fun changeParentPurchaseControl(isYes: Boolean) {
        askPinToPayAction.isChecked = isYes
        // The row is refreshed by its index in actions, then the setting is saved against the
        // admin profile.
        notifyActionChanged(actions.indexOf(askPinToPayAction))

        val admin = selectProfileVm.findAdminProfile()
        profileVM.saveAskPinToPay(admin, isYes)
    }

    override fun initListeners() {
        super.initListeners()
        // Bound to the fragment lifecycle rather than the view, so the view is checked before use.
        profileVM.liveModifyProfileNext.observe(this, {
            // The new profile is not on the server yet: its edits (the name) are kept for saving.
            if (view != null) targetProfile = it.profile
        })
        // Keeps the purchase-control checkbox in step with each new target profile.
        profileVM.liveTargetProfile.observe(
            this,
            {
                it.let {
                    askPinToPayAction.isChecked = it.isAskPinToPay()
                }
            }
        )

        // Bound to viewLifecycleOwner, so it is delivered only while the view exists.
        profileVM.profileAdded.observe(
            viewLifecycleOwner,
            {
                // The profile is added (a failure comes through the errors): the screen closes.
                activity?.let {
                    val msg = getString(R.string.profile_created_successfully_message)
                    view?.showSnackbar("${getString(R.string.profile_created_successfully_title)}. $msg")
                    router.exit()
                }
            }
        )
    }

    /**
     * Нужно ли запрашивать пин-код перед сохранением профиля
     */
    private suspend fun isShouldAskPinBeforeSave(profile: ProfileForUI): Boolean {
        // getOrThrow throws on failure, ending the coroutine launched with cHandler.
        val currentProfile = profileVM.getCurrentLocalProfile().getOrThrow()
        // A PIN is needed whenever the rating control may not be switched from the current profile
        // to the new one.
        return !SelectProfileViewModel.isRatingControlAllowedToSwitch(currentProfile, profile)
    }

    open fun saveProfile() {
        val target = targetProfile ?: return
        if (!validateProfileName(target.id, target.name)) return
        // The new profile gets a fresh random id and is never the admin. Name, avatar and rating are
        // taken from targetProfile, which the bus events below may have changed since onCreate.
        val newProfile = ProfileForUI(
            id = UUID.randomUUID().toString(),
            name = target.name,
            subscriberID = target.subscriberID,
            parentControlLevel = target.parentControlLevel,
            avatar = target.avatar,
            familyRole = target.familyRole,
            isAdmin = false
        )
        lifecycleScope.launch(cHandler) {
            // Example: outside startup, with the switch allowed, the profile is added at once; in
            // every other case the PIN comes first.
            if (!isShouldAskPinBeforeSave(newProfile) && !isOnStartup) {
                onAddProfile(newProfile)
            } else {
                askPinCode { onAddProfile(newProfile) }
            }
        }
    }

    private fun onAddProfile(profileToAdd: ProfileForUI) {
        lifecycleScope.launch(cHandler) {
            val currentProfile = profileVM.getCurrentLocalProfile().getOrThrow()
            // An admin adds the profile directly; otherwise the admin profile is looked up and
            // passed along with it.
            if (currentProfile.isAdmin) {
                profileVM.addProfileFromAdmin(profileToAdd)
            } else {
                val admin = selectProfileVm.findAdminProfile()
                profileVM.addProfileFromNotAdmin(admin, profileToAdd)
            }
        }
    }

    fun askPinCode(onSuccess: () -> Unit) {
        // Returns silently when detached; onSuccess runs only through the dialog's success
        // callback.
        if (context == null) return
        val pinDialog = PinCodeExperimentWrapper(
            fragmentManager = parentFragmentManager,
            context = requireContext(),
            onSuccess = { onSuccess() }
        )
        pinDialog.showPinCode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SelectAvatarSlideFragment.AvatarChangedEvent) {
        // No effect while targetProfile is null.
        targetProfile?.avatar = event.avatar
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ParentsControlFragment.ParentControlChangedEvent) {
        // The rating's numeric value is stored as text, so a value of 12 becomes "12".
        targetProfile?.parentControlLevel = event.rating.value.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in onCreate; targetProfile is then cleared.
        EventBus.getDefault().unregister(this)
        targetProfile = null
    }

    companion object {
        /**
         * Ids matched in onGuidedActionClicked; any other id is passed to super.
         */
        const val SAVE_PROFILE_ACTION_ID = 88888L
        const val ASK_PIN_TO_PAY_ACTION_ID = 99993L
        const val PRIVATE_MODE_ACTION_ID = 11111L
        const val VIOLENT_DETENT_ACTION_ID = 22222L
    }
}
