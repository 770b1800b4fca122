/*
 * Shows the profile picker and reacts to it. onViewCreated builds a SelectProfileController over
 * the binding, then collects the view model's profiles flow and fills each of the controller's
 * slots with a real profile, with a "new profile" placeholder when online, or hides the slot.
 * Clicks come back through OnProfileClick. Selecting or editing a profile first passes a
 * parent-control check that may show a PIN dialog, and the action then runs in lifecycleScope.
 * When the view model reports a chosen profile, or on resume at startup for a guest, the activity
 * is finished by starting the launcher intent. An EventBus subscription, held from onCreate to
 * onDestroy, sends device-limit events to their own screen.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.select

import ru.telvolin.mtstv.common.utils.finishActivitySafely
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.common.AddExtraProfileScreen
import ru.telvolin.mtstv.common.DeviceLimitScreen
import ru.telvolin.mtstv.common.EditAdminProfileScreen
import ru.telvolin.mtstv.common.EditExtraProfileScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialog
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialogModel
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.interceptor.DevicesLimitEvent
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.core.view_utils.heprers.AvatarDrawableUtil
import ru.telvolin.mtstv.common.databinding.FragmentNewSelectProfileBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.domain.usecase.IsOnlineUseCaseImpl
import jp.wasabeef.glide.transformations.MaskTransformation
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

/**
 * The open hooks (setListener, fetchProfiles, finish, onProfileSelected, checkParentControl,
 * checkPinDialog) let subclasses change behaviour, while the lifecycle overrides are final.
 */
open class SelectProfileFragment : BaseFragment(R.layout.fragment_new_select_profile), OnProfileClick {

    /**
     * Set to null in onDestroyView, so the profiles collector, which reaches it only through
     * ?.let, skips its slot work once the view is gone.
     */
    var selectProfileController: SelectProfileController? = null
    var toRelogin: Boolean = false

    val binding: FragmentNewSelectProfileBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentNewSelectProfileBinding::bind, null)
    )
    internal val parentControlVM: ParentControlViewModel by activityViewModel()

    private val isOnlineUseCase by inject<IsOnlineUseCaseImpl>()
    val selectProfileVm: SelectProfileViewModel by activityViewModel()
    internal val api by inject<HuaweiApi>()
    internal val getDeviceType by inject<GetDeviceType>()
    private val disposables = CompositeDisposable()
    internal val analyticService by inject<AnalyticService>()
    /**
     * Read once from the arguments. Missing arguments or a missing key both give false, and that
     * disables the guest shortcut in onResume.
     */
    private val isOnStartup: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean("isOnStartup") ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hideLogoutForIptvAndDvb()

        // The online state and the AUTH_NOT_ASK_AGAIN experiment value are sampled only once,
        // here. A later connectivity change does not rebuild the controller, so the choice between
        // placeholder and hidden slot keeps the value from view creation.
        selectProfileController = SelectProfileController(
            requireContext(),
            lifecycleScope,
            binding,
            isOnlineUseCase.huaweiProfilesSource.isOnline(),
            selectProfileVm.configParameterProvider.getBooleanExperimentValue(ConfigParameterProviderImpl.AUTH_NOT_ASK_AGAIN),
            isOnStartup
        ).also {
            it.onProfileClick = this
        }

        setListener()

        // Each emission is a pair of the current profile and the list. It is launched in the
        // fragment's lifecycleScope rather than the view's, which is why onDestroyView cancels
        // that scope's children by hand.
        selectProfileVm.profiles
            .onEach { (currentProfile, profiles) ->
                selectProfileController?.let { controller ->
                    val hasChild = profiles.any { isChild(it) }
                    val bindings = controller.bindings
                    for (index in 0 until bindings.size) {
                        val (itemBinding, ambient) = bindings[index]
                        // PLACEMENT_ORDER maps a screen slot to a list position, so the on-screen
                        // order may differ from the list order. getOrNull yields null when there
                        // are fewer profiles than slots, and the placeholder or hide branches then
                        // handle the slot.
                        val profile = profiles.getOrNull(SelectProfileController.PLACEMENT_ORDER[index])
                        val context = controller.context
                        if (profile != null) {
                            val selectProfileImg = itemBinding.selectProfileImg
                            // controller.profiles is keyed by slot index, and the focus step below
                            // searches it to find which slot holds the current profile.
                            controller.profiles[index] = profile
                            // An in-memory drawable is shown directly. Otherwise Glide loads the
                            // avatar with the person mask and falls back to the stub drawable on
                            // error, and the custom target takes the ambient along.
                            if (profile.rawAvatar == null) {
                                AvatarDrawableUtil.getAvatarRequest(context, profile.avatar)
                                    .error(R.drawable.select_avatar_stub)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .transform(MaskTransformation(R.drawable.content_screen_person_mask))
                                    .into(controller.createCustomTarget(selectProfileImg, ambient))
                            } else {
                                selectProfileImg.setImageDrawable(profile.rawAvatar)
                                controller.changeAmbient(selectProfileImg, ambient)
                            }
                            itemBinding.selectProfileAvaTitle.text = profile.name
                            // Every filled slot starts with its marker hidden. Only the current
                            // profile's slot gets it back further down.
                            itemBinding.selectProfileSeletcted.hide(true)
                            selectProfileImg.tag = null
                            val selectProfileType = itemBinding.selectProfileType
                            selectProfileType.show()
                            // For example, an admin whose parentControlLevel is "18" shows the
                            // main-profile string followed by ", 18+". Admin is checked before
                            // child, so an admin never gets the child label.
                            selectProfileType.text = "${
                                selectProfileType.resources.getText(
                                    when {
                                        profile.isAdmin -> R.string.select_profile_type_main
                                        isChild(profile) -> R.string.select_profile_type_child
                                        else -> R.string.select_profile_type_extra
                                    }
                                )
                            }, ${profile.parentControlLevel}+"
                        } else if (controller.isOnline) {
                            // the third slot offers a child profile while the account has none
                            val isChildSlot = index == 2 && !hasChild
                            // Builds a placeholder with an empty id. For instance, an account with
                            // two adult profiles and no child shows slot 2 as a child placeholder
                            // with rating 12 and the CHILD role, while any other empty slot gets
                            // rating 18 and the PARENT role.
                            val newProfile = ProfileForUI(
                                "",
                                context.getString(
                                    if (isChildSlot) R.string.select_profile_new_profile_child
                                    else R.string.select_profile_new_profile
                                ),
                                "",
                                if (isChildSlot) "https://static.media.example/content/avatars/avatars_0000_9.jpg" else "",
                                isAdmin = false,
                                parentControlLevel = (if (isChildSlot) ParentControlRating._12 else ParentControlRating._18)
                                    .value.toString(),
                                familyRole = if (isChildSlot) FamilyRole.CHILD else FamilyRole.PARENT
                            )
                            // The placeholder is stored like a real profile, so later lookups by
                            // slot return it instead of a stale entry.
                            controller.profiles[index] = newProfile
                            itemBinding.selectProfileImg.setImageResource(
                                if (isChild(newProfile)) R.drawable.select_profile_new_child
                                else R.drawable.select_profile_new
                            )
                            controller.changeAmbient(itemBinding.selectProfileImg, ambient)
                            itemBinding.selectProfileAvaTitle.text = newProfile.name
                            itemBinding.selectProfileSeletcted.hide(true)
                            itemBinding.selectProfileType.hide(true)
                        } else {
                            // When offline, empty slots are hidden entirely instead of offering
                            // profile creation.
                            itemBinding.root.hide(true)
                        }
                    }
                }
                selectProfileController?.let { controller ->
                    controller.currentSavedProfile = currentProfile
                    // No match leaves focus and markers untouched. The search runs after all slots
                    // are filled, so it sees this emission's placements.
                    val entry = controller.profiles.entries.firstOrNull { it.value.id == currentProfile.id }
                    entry?.key?.let { index ->
                        controller.bindings.getOrNull(index)?.let { (itemBinding, ambient) ->
                            if (itemBinding.selectProfileImg.isFocused) {
                                controller.applyFocus(index, itemBinding, ambient)
                            } else {
                                itemBinding.selectProfileImg.requestFocus()
                            }
                            itemBinding.selectProfileSeletcted.show()
                        }
                    }
                }
                getBaseActivity()?.let { activity ->
                    val internetController = activity.internetController
                    // A connectivity check runs on every emission unless the notification state is
                    // already true, including when it is null.
                    if (internetController.internetNotificationStateFlow.value != true) {
                        internetController.internetCheck()
                    }
                }
                // The isAdded check keeps the delayed runnable from touching the binding once the
                // fragment is detached.
                binding.selectProfileBtnExit.postDelayed({
                    if (isAdded) binding.selectProfileBtnExit.isEnabled = true
                }, 10)
                // onEach runs sequentially, so this delay holds back the next emission by at least
                // half a second. Bursts of profile updates are redrawn at that pace at most.
                delay(500)
            }
            .launchIn(lifecycleScope)

        // Collected in the view's lifecycle scope, so it stops when the view is destroyed.
        // Being a state flow, an already non-null value is delivered at once on subscription.
        selectProfileVm.liveOnProfileSelected.asStateFlow()
            .filterNotNull()
            .onEach(::onProfileSelected)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only errors that carry a localized message show a snackbar. Null errors or null messages
        // are ignored.
        selectProfileVm.errors.observe(viewLifecycleOwner) { err ->
            err?.localizedMessage?.let { text ->
                this@SelectProfileFragment.view?.showSnackbar(text)
            }
        }
    }

    private fun hideLogoutForIptvAndDvb() {
        // The subscription sits in disposables, which onStop clears, so a device type that arrives
        // after stop never hides the button.
        disposables.add(getDeviceType().subscribe({
            when (it) {
                BoxDeviceType.IPTV -> binding.selectProfileBtnExit.hide(true)
                BoxDeviceType.DVBC -> binding.selectProfileBtnExit.hide(true)
                BoxDeviceType.DVBS -> binding.selectProfileBtnExit.hide(true)
                else -> {}
            }
        }, { Timber.e(it) }))
    }

    open fun setListener() {
        binding.selectProfileBtnExit.setOnClickListener {
            exitAccount()
        }
        binding.backButton.setOnClickListener {
            router.exit()
        }
    }

    /**
     * findAdminProfile is called once for the URL and once for the name. When no admin exists,
     * both fall back to empty strings.
     */
    fun exitAccount() {
        ProfileComposeDialog.showDialog(
            requireActivity(),
            PROFILE_DIALOG_EXIT_TAG,
            ProfileComposeDialogModel(
                title = getString(R.string.exit_account_description),
                okText = getString(R.string.exit_confirmation_button),
                avatarUrl = selectProfileVm.findAdminProfile()?.avatar.orEmpty(),
                avatarName = selectProfileVm.findAdminProfile()?.name.orEmpty()
            ),
        ) { _, _ -> }
    }

    final override fun onResume() {
        super.onResume()
        // A guest reaching this screen at startup skips fetching and leaves at once. In every
        // other case profiles are fetched again on each resume.
        if (isOnStartup && selectProfileVm.profilesUseCase.isGuest()) {
            finish()
        } else {
            fetchProfiles()
        }
    }

    open fun checkPinDialog(
        onSuccess: suspend () -> Unit,
        outPutCharacterRequired: Boolean
    ) {
        // The callback launches in lifecycleScope with chandler. A wrong PIN just does nothing,
        // and an exception from verifyPin or onSuccess is only logged.
        PinCodeExperimentWrapper(
            fragmentManager = parentFragmentManager,
            context = requireContext(),
            description = getString(R.string.forget_pin_description),
            title = getString(R.string.pin_government_requirement),
            callback = { pin: String ->
                lifecycleScope.launch(chandler) {
                    if (parentControlVM.verifyPin(pin)) {
                        onSuccess()
                    }
                }
            }
        ).showPinCode()
    }

    /**
     * Catches uncaught exceptions of the coroutines launched with it and logs them, so a failing
     * profile action does not crash the screen.
     */
    val chandler = CoroutineExceptionHandler { _, e ->
        Timber.e(e)
    }

    open fun fetchProfiles() {
        selectProfileVm.fetchProfiles()
    }

    open fun onProfileSelected(profile: ProfileForUI) {
        finish()
    }

    open fun finish() {
        // The launcher intent takes over the data Uri of the current activity's intent, so any
        // incoming link data travels on to the next screen.
        finishActivitySafely {
            selectProfileVm.launcherStartIntentProvider.getIntent(it).apply {
                data = requireActivity().intent?.data
            }
        }
    }

    override fun selectProfile(profile: ProfileForUI) {
        // Sent before the parent-control check, so the choice is reported even if the PIN is later
        // refused.
        selectProfileVm.sendIsChosen(profile)
        checkParentControl(profile) {
            selectProfileVm.selectProfile(profile)
        }
    }

    open fun checkParentControl(profile: ProfileForUI, onSuccess: suspend () -> Unit) {
        // When the view model has no current profile yet, nothing happens and onSuccess never
        // runs.
        val currentProfile = selectProfileVm.liveProfiles.value?.first

        currentProfile?.let {
            val isUnderParentControllLevel =
                currentProfile.id == profile.id || SelectProfileViewModel.isRatingControlAllowedToSwitch(
                    currentProfile,
                    profile
                )
            when {
                // The PIN is asked only when the ask-pin flag is set and either the target is
                // outside the allowed rating switch or it is an admin. With the flag set, choosing
                // the admin again asks for the PIN even if it is already current. With the flag
                // cleared, every switch goes straight through.
                selectProfileVm.profilesUseCase.getAskPinFlag() && (!isUnderParentControllLevel || profile.isAdmin) -> {
                    checkPinDialog({ onSuccess() }, true)
                }

                else -> {
                    lifecycleScope.launch(chandler) {
                        onSuccess()
                    }
                }
            }
        }
    }

    override fun onCreateTap(profile: ProfileForUI) {
        selectProfileVm.onCreateTap(profile)
        router.navigateTo(AddExtraProfileScreen(profile, isOnStartup))
    }

    override fun editProfile(profile: ProfileForUI) {
        // Same no-op as in checkParentControl when no current profile is known.
        val currentProfile = selectProfileVm.liveProfiles.value?.first

        currentProfile?.let {
            val isUnderParentControllLevel =
                currentProfile.id == profile.id || SelectProfileViewModel.isRatingControlAllowedToSwitch(
                    currentProfile,
                    profile
                )
            when {
                // Unlike selection, editing ignores the ask-pin flag. A non-admin editing the
                // admin profile, or editing one outside the allowed rating, always needs the PIN,
                // while an admin editing itself does not.
                !isUnderParentControllLevel || (profile.isAdmin && !currentProfile.isAdmin) -> {
                    checkPinDialog({ goToEditProfile(profile) }, true)
                }

                else -> {
                    goToEditProfile(profile)
                }
            }
        }
    }

    fun goToEditProfile(profile: ProfileForUI) {
        if (profile.isAdmin) {
            router.navigateTo(EditAdminProfileScreen(profile))
        } else {
            router.navigateTo(EditExtraProfileScreen(profile))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to the fragment instance rather than its view. Events can therefore
        // arrive while no view exists, and the handler only uses the router.
        EventBus.getDefault().register(this)
    }

    final override fun onStop() {
        // Disposes the device-type subscription so it cannot touch the binding after the fragment
        // stops.
        disposables.clear()
        super.onStop()
    }

    final override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    final override fun onDestroyView() {
        // lifecycleScope outlives the view, so its children are cancelled here: the profiles
        // collector and any pending profile action. A new view then launches a fresh collector in
        // onViewCreated.
        lifecycleScope.coroutineContext.cancelChildren()
        selectProfileController = null
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread. newChain resets navigation to the device-limit screen,
     * carrying the event's authLimit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DevicesLimitEvent) {
        router.newChain(DeviceLimitScreen(event.authLimit))
    }

    companion object {
        private const val PROFILE_DIALOG_EXIT_TAG = "profile_dialog_exit_tag"
    }
}
