/*
 * Runs a TV guided-step screen where the user edits a profile's name, avatar, phone, parental
 * control level and child status, switches profile or logs out. Each guided action carries a fixed
 * numeric id, and onGuidedActionClicked dispatches on that id to navigation, dialogs or view-model
 * calls. Profile data comes from EditProfileViewModel LiveData and is pushed into both the side
 * panel views and the action rows by populateProfileData. Views are bound in onViewCreated, the
 * LiveData observers are attached in onStart and detached in onStop, and one-off events arrive
 * through a flow collected only while the view is STARTED.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxkotlin.subscribeBy
import jp.wasabeef.glide.transformations.MaskTransformation
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.common.EditPhoneActivityScreen
import ru.telvolin.mtstv.common.SelectAvatarSlideScreen
import ru.telvolin.mtstv.common.SelectProfileScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialog
import ru.telvolin.mtstv.common.compose.dialog.ProfileComposeDialogModel
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.SelectedProfile
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentsControlFragment
import ru.telvolin.mtstv.core.view_utils.GlideApp
import ru.telvolin.mtstv.core.view_utils.GlideRequest
import ru.telvolin.mtstv.core.view_utils.heprers.AvatarDrawableUtil
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.huawei.api.domain.usecase.adminEcoAvatar
import ru.telvolin.mtstv.huawei.api.domain.usecase.adminEcoName
import ru.telvolin.mtstv.huawei.api.domain.usecase.userPhone
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.dom.interaction.edit_phone.UpdateProfileForIptvUseCaseImpl
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.utils.nonNull

open class EditProfileFragment : BaseGuidedStepFragment() {
    internal val selectProfileVm: SelectProfileViewModel by activityViewModel()
    internal val profileVM: EditProfileViewModel by viewModel()
    private var userPhoto: ImageView? = null
    internal val router: Router by inject()
    private val playActivityProvider: PlayActivityProvider by inject()
    private var rightpanelTitle: TextView? = null
    private var sRightpanelTitle: TextView? = null
    private var userPhone: TextView? = null
    private var userName: TextView? = null
    /**
     * Holds the nonNull wrappers created in initListeners so onStop can detach exactly those
     * observers and forget them before the next onStart adds new ones.
     */
    private val startedObservables = mutableListOf<LiveData<*>>()
    /**
     * Falls back to an empty string when the fragment has no arguments or no "profileId" key, and
     * loadProfile passes that value on unchanged.
     */
    private val targetProfileId by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("profileId", "") ?: "" }

    /**
     * The only editable action; its editTitle is the text read back by updateProfile when the name
     * row is clicked.
     */
    internal val userNameAction by lazy(LazyThreadSafetyMode.NONE) {
        GuidedAction.Builder(context)
            .editable(true)
            .id(66666L)
            .title(getString(R.string.action_title_profilename)).build()
    }

    internal val userPhoneAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.action_title_user_phone, 0L)
    }

    internal val userAvatarAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.action_title_avatar, 5555L)
    }

    internal val parentControlAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.action_title_parentscontroll, 44444444L)
    }

    private val changeProfileAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.action_title_changeprofile, 3333333L)
    }

    private val exitProfileAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.action_title_exitprofile, 77777L)
    }

    /**
     * Building this action also starts a coroutine that reads the current local profile and ticks
     * the switch for a CHILD role; a failing getOrThrow goes to cHandler and is only logged,
     * leaving the switch unticked.
     */
    internal val childProfileAction by lazy(LazyThreadSafetyMode.NONE) {
        createNoDescriptionAction(R.string.child_profile, 99994L).apply {
            lifecycleScope.launch(cHandler) {
                val profile = profileVM.getCurrentLocalProfile().getOrThrow()
                this@apply.isChecked = profile.familyRole == FamilyRole.CHILD
                notifyActionChanged(actions.indexOf(this@apply))
            }
        }
    }

    /**
     * Open so a subclass can show another title; onViewCreated puts it into both title views.
     */
    open val fragmentTitleResourceId: Int = R.string.title_editprofile

    /**
     * Shared builder for the read-only rows; the id is what onGuidedActionClicked matches on, so
     * each id must stay unique across actions.
     */
    internal fun createNoDescriptionAction(titleResId: Int, id: Long): GuidedAction =
        GuidedAction.Builder(context)
            .id(id)
            .editable(false)
            .title(getString(titleResId))
            .build()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRootView(inflater, container, savedInstanceState, EditProfileGuidanceStylist())
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userPhoto = view.findViewById(R.id.userPhoto)
        rightpanelTitle = view.findViewById(R.id.rightpanel_title)
        sRightpanelTitle = view.findViewById(R.id.s_rightpanel_title)
        userPhone = view.findViewById(R.id.userPhone)
        userName = view.findViewById(R.id.userName)
        rightpanelTitle?.setText(fragmentTitleResourceId)
        sRightpanelTitle?.setText(fragmentTitleResourceId)
        loadProfile()
        // The cast exposes updateNumberObservable; each new number goes to the view model, and the
        // disposable is kept in the view model's disposables, which ties its lifetime to the view
        // model rather than to this view.
        val phoneNumberDisposable = (profileVM.updateProfileUseCase as UpdateProfileForIptvUseCaseImpl)
            .updateNumberObservable
            .subscribe { newNumber -> profileVM.onPhoneUpdated(newNumber) }
        profileVM.disposables.add(phoneNumberDisposable)

        profileVM.phoneNumber.observe(viewLifecycleOwner) {
            // Skips the update when the fragment is no longer attached, because the snackbar text
            // needs a context.
            if (context != null) {
                view?.let { view ->
                    view.showSnackbar(requireContext().getString(R.string.iptv_number_was_changed))
                }
                userPhone?.text = it
                userPhoneAction.description = it
                notifyActionChanged(actions.indexOf(userPhoneAction))
            }
        }

        // Collection pauses below STARTED, so an event is not handled while the screen is stopped
        // and its view is not shown.
        profileVM.event
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(::onEventFetched)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onEventFetched(event: EditProfileEvent) {
        when (event) {
            is EditProfileEvent.ShowComposeSnackbar -> requireView().showSnackbar(event.snackbar)
            is ShowPinToEvent -> PinCodeExperimentWrapper(
                fragmentManager = parentFragmentManager,
                context = requireContext(),
                onSuccess = event.onPinConfirmed
            ).showPinCode()
        }
    }

    open fun loadProfile() {
        profileVM.getTargetProfile(targetProfileId)
    }

    /**
     * The order of the adds is the order of rows on screen; the child switch row appears only when
     * the view model enables it.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(userNameAction)
        actions.add(userAvatarAction)
        actions.add(changeProfileAction)
        actions.add(exitProfileAction)
        actions.add(parentControlAction)

        if (profileVM.isChildSwitchEnabled) {
            actions.add(childProfileAction)
        }
    }

    final override fun onCreateActionsStylist(): GuidedActionsStylist {
        return EditProfileGuidedActionsStylist().apply { fixed = true }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            // Saving a name runs as a coroutine with cHandler, so a failure inside updateProfile
            // is logged rather than thrown.
            66666L -> {//change name
                lifecycleScope.launch(cHandler) { updateProfile() }
            }
            5555L -> {//change avatar
                // Avatar selection and profile switching open only after the target profile has
                // loaded; before that the click does nothing.
                val deeplink = profileVM.liveTargetProfile.value
                if (deeplink != null)
                    router.navigateTo(SelectAvatarSlideScreen(deeplink))
            }
            3333333L -> {//change profile
                if (profileVM.liveTargetProfile.value != null)
                    router.navigateTo(SelectProfileScreen())
            }
            77777L -> {
                // Logout happens only when the confirmation dialog returns isOk, and the avatar
                // and name shown in it fall back to empty strings when the admin values are null.
                val onConfirmed = {
                    profileVM.logout()
                }
                val model = ProfileComposeDialogModel(
                    title = getString(R.string.exit_account_description),
                    okText = getString(R.string.exit_confirmation_button),
                    avatarUrl = profileVM.profilesUseCase.adminEcoAvatar ?: "",
                    avatarName = profileVM.profilesUseCase.adminEcoName ?: "",
                )
                ProfileComposeDialog.showDialog(
                    activity = requireActivity(),
                    tag = "profile_dialog_exit_tag",
                    model = model,
                    onResult = { isOk, _ -> if (isOk) onConfirmed() })
            }
            0L -> { //change phone number
                val profile = profileVM.liveTargetProfile.value
                if (profile != null) {
                    // newChain returns the Cicerone stack to its root before opening the phone
                    // screen, unlike navigateTo used for the avatar row.
                    router.newChain(EditPhoneActivityScreen(profile))
                }
            }
            44444444L ->
                navigateToParentControl()
            99994L -> {
                profileVM.executeIntent(SwitchChildStatusIntent)
            }
        }
    }

    /**
     * Opens the parental control step with the loaded profile's id, avatar, name, rating and a
     * CHILD flag as arguments; with no profile loaded nothing opens.
     */
    open fun navigateToParentControl() {
        profileVM.liveTargetProfile.value?.let { profile ->
            ParentsControlFragment().let { fragment ->
                fragment.arguments = bundleOf(
                    "id" to profile.id,
                    "avatar" to profile.avatar,
                    "name" to profile.name,
                    "rating" to profile.parentControlLevel,
                    "isChild" to (profile.familyRole == FamilyRole.CHILD)
                )
                GuidedStepSupportFragment.add(fragmentManager, fragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and above needs the typed getParcelable; older versions use the untyped call
            // with a safe cast, so a wrong type yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("fromChannel", ChannelForPlaying::class.java)
            else @Suppress("DEPRECATION") it.getParcelable("fromChannel") as? ChannelForPlaying
        }?.let {
            // The back callback is registered only when a "fromChannel" channel was passed in, and
            // it is bound to this fragment's lifecycle; without that argument back handling stays
            // the default.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                lifecycleScope.launch {
                    // Back reopens the player on that channel when the profile may play and the
                    // channel has a non-empty platormId; otherwise the whole activity finishes.
                    if (selectProfileVm.canPlay() && it.platormId.isNotEmpty()) {
                        // The player starts again on the channel the screen was opened from.
                        playActivityProvider.getStartIntent(requireContext(), it).let { intent ->
                            startActivity(intent)
                        }
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        // Observers are attached on every start and detached in onStop, so repeated start and stop
        // cycles do not stack duplicate observers.
        initListeners()
        profileVM.executeIntent(OnStart)
    }

    final override fun onResume() {
        super.onResume()
        // Refreshes the rows from the last loaded profile when coming back to the screen; if
        // nothing has loaded yet, the LiveData observer fills them later.
        profileVM.liveTargetProfile.value?.let { profile -> populateProfileData(profile) }
    }

    /**
     * Open so subclasses can fill extra fields, but they should keep the notifyActionChanged
     * calls, because changing an action's text alone does not redraw its row.
     */
    open fun populateProfileData(profile: ProfileForUI): Unit = with(profile) {
        this@EditProfileFragment.userName?.text = name
        userNameAction.editTitle = name
        userNameAction.description = name
        notifyActionChanged(actions.indexOf(userNameAction))

        // The phone comes from the profiles use case, not from the profile argument, and becomes
        // an empty string when the formatter returns null.
        val phone = Utils.formatPhoneFromRaw(profileVM.profilesUseCase.userPhone) ?: ""
        this@EditProfileFragment.userPhone?.text = phone

        // Runs only when a level is set. DISABLED shows the disabled label, and any other level
        // gets a plus sign, so a level of "16" shows as "+16".
        this@EditProfileFragment.profileVM.liveTargetProfile.value?.parentControlLevel?.let {
            parentControlAction.description = if (ParentControlRating.fromString(it) == ParentControlRating.DISABLED) {
                getString(R.string.control_disabled)
            } else {
                "+" + this@EditProfileFragment.profileVM.liveTargetProfile.value?.parentControlLevel
            }
            notifyActionChanged(actions.indexOf(parentControlAction))
        }
        userPhoneAction.description = phone
        notifyActionChanged(actions.indexOf(userPhoneAction))

        // No request is built for an empty avatar string or a detached fragment, which leads to
        // the default stub.
        val avatarRequest = if (avatar.isNotEmpty()) {
            activity?.let { activity -> AvatarDrawableUtil.getAvatarRequest(activity, avatar) }
        } else null
        activity?.apply {
            // While the real avatar loads, the stub shows as a thumbnail, and it also serves as
            // the error image; the mask shapes the picture, and RESOURCE caching stores the
            // transformed result.
            val stubRequest: GlideRequest<Drawable> = GlideApp.with(this).load(R.drawable.select_avatar_stub)
            try {
                if (avatarRequest != null) {
                    userPhoto?.let { iv ->
                        avatarRequest
                            .thumbnail(stubRequest)
                            .error(R.drawable.select_avatar_stub)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transform(MaskTransformation(R.drawable.content_screen_person_mask))
                            .into(iv)
                    }
                } else loadDefaultAva()
            } catch (exc: Exception) {
                loadDefaultAva()
            }
        }
    }

    private fun loadDefaultAva() {
        userPhoto?.let {
            context?.let { context ->
                Glide.with(context)
                    .load(R.drawable.select_avatar_stub)
                    .into(it)
            }
        }
    }

    final override fun onStop() {
        // These calls drop observers registered with the fragment itself as owner; the tracked
        // wrappers below were registered with viewLifecycleOwner and are removed separately.
        profileVM.liveModifyProfileNext.removeObservers(this)
        profileVM.liveTargetProfile.removeObservers(this)
        profileVM.errors.removeObservers(this)
        startedObservables.forEach { it.removeObservers(viewLifecycleOwner) }
        startedObservables.clear()
        super.onStop()
    }

    open fun initListeners() {
        // Each nonNull wrapper is recorded before it is observed, so onStop can detach it; the
        // callbacks then run only for non-null values.
        profileVM.liveModifyProfileNext.nonNull().also { startedObservables.add(it) }.observe(viewLifecycleOwner) { selected: SelectedProfile ->
            populateProfileData(selected.profile)
        }

        // A loaded target profile both refills the rows and syncs the child switch with its family
        // role.
        profileVM.liveTargetProfile.nonNull().also { startedObservables.add(it) }.observe(viewLifecycleOwner) { profile ->
            populateProfileData(profile)
            val role = profile.familyRole
            updateFamilyRole(role)
        }

        profileVM.errors.nonNull().also { startedObservables.add(it) }.observe(viewLifecycleOwner) { errorText ->
            errorText?.localizedMessage?.let { message ->
                val view = view ?: return@let
                view.showSnackbar(message)
            }
        }
    }

    /**
     * Returns false without a message when the fragment is detached. Otherwise it rejects an empty
     * name, and also any name equal, ignoring case, to another profile's name among
     * profilesOnEditTime. For example, renaming a profile "Anna" to "anna" passes because the
     * match has the same id, but another profile called "ANNA" blocks it.
     */
    internal fun validateProfileName(targetProfileId: String, targetProfileName: String): Boolean {
        val context = context ?: return false

        if (targetProfileName.isEmpty()) {
            view?.let {
                it.showSnackbar(context.getString(R.string.enter_profile_name))
            }
            return false
        }

        if (profileVM.profilesOnEditTime.any { it.name.equals(targetProfileName, true) && it.id != targetProfileId }) {
            view?.let {
                it.showSnackbar(context.getString(R.string.profile_name_exists))
            }
            return false
        }

        return true
    }

    private suspend fun updateProfile() {
        // A null editTitle means there is nothing to save, so the method returns silently.
        val editableProfileName = userNameAction.editTitle?.toString() ?: return

        // Works on a copy, so the LiveData value keeps the old name until a save succeeds and the
        // view model publishes a new one.
        val target = profileVM.liveTargetProfile.value?.copy(name = editableProfileName)

        val avatarRaw = profileVM.liveTargetProfile.value?.avatar ?: ""
        // Index of the current avatar in the built-in avatar name list for analytics; an avatar
        // not in the list gives -1.
        val positionAmongAvatars = requireContext().resources.getStringArray(R.array.avatar_names).indexOf(avatarRaw)
        if (target != null && validateProfileName(target.id, target.name)) {
            val info = EditProfileViewModel.ProfileAnalyticsInfo(
                profile = target,
                action = ProfileActionField.USERNAME,
                selectedPosition = positionAmongAvatars,
                targetProfileId = target.name,
            )
            // A profile that is not yet saved on the server is not sent anywhere here; the view
            // model is only notified with the analytics info.
            if (target.isProfileNotSavedOnServer()) {
                profileVM.notify(info)
            } else {
                var isProcessed = false
                // An admin with a non-blank ecosystem name is renamed through the ecosystem patch
                // when the "ecosystem_profile" config value is on, with true passed as the
                // fallback. Every other case falls through to modifyProfile.
                if (target.isAdmin) {
                    val hasEcoName = !profileVM.profilesUseCase.adminEcoName.isNullOrBlank()
                    if (hasEcoName) {
                        val configParameterProvider = profileVM.configParameterProvider as ConfigParameterProviderImpl
                        val isEcoProfileEnabled = configParameterProvider
                            .getConfigParameter("ecosystem_profile")
                            .toBooleanByOneOrDefault(true)
                        if (isEcoProfileEnabled) {
                            // Errors are posted to the view model's error notifier, and completion
                            // reports success with the same analytics info; the disposable is kept
                            // by the view model.
                            val disposable = profileVM.patchEcoProfileUseCase.invoke(target.name)
                                .subscribeBy(
                                    onError = profileVM.liveErrorNotifier::postValue,
                                    onComplete = { profileVM.editAvatarSuccess(info) }
                                )
                            profileVM.disposables.add(disposable)
                            isProcessed = true
                        }
                    }
                }
                if (!isProcessed) {
                    profileVM.modifyProfile(target, ProfileActionField.USERNAME, positionAmongAvatars, target.name)
                }
            }
        }
    }

    /**
     * Sets the switch from the role and redraws its row; reading childProfileAction here may build
     * it first, which also starts its own fetch of the local profile.
     */
    private fun updateFamilyRole(profileRole: FamilyRole) {
        lifecycleScope.launch(cHandler) {
            childProfileAction.isChecked = profileRole == FamilyRole.CHILD
            actions.indexOf(childProfileAction).let { notifyActionChanged(it) }
        }
    }

    /**
     * Logs failures from coroutines launched with it instead of letting them crash the app. It is
     * declared last but read only from lazy blocks and lifecycle callbacks, which run after
     * construction, so it is set by the time any of them uses it.
     */
    val cHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }
}
