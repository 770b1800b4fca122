/*
 * Backs the profile edit screens. liveTargetProfile holds the profile being edited;
 * getTargetProfile loads it and OnStart refreshes it. Pin and avatar changes build a changed
 * profile and save it through modifyProfile, which saves directly or switches the session to the
 * admin and back. A child-mode switch goes to switchChildStatusModifyProfile, and leaving child
 * mode first emits ShowPinToEvent, whose callback does the save. A finished change ends in notify,
 * which posts the profile to both LiveEvents and sends a user_profile_change event; errors go to
 * liveErrorNotifier, and a finished deletion sets profileDeleted.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.profile.ProfileChangedEventBuilder
import ru.telvolin.mtstv.analytics.feature.profile.ProfileCreateFinishedEventBuilder
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.analytics.profile.UserProfileParentType
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.SelectedProfile
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.domain.GetAvatarsUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.GetMainAvatarsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.PatchEcoProfileNameUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.PatchEcoProfileAvatarUseCase
import timber.log.Timber
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault
import ru.telvolin.mtstv.huawei.api.domain.usecase.adminEcoAvatar

class EditProfileViewModel(
    val huawei: HuaweiApi,
    val profilesUseCase: HuaweiProfilesUseCase,
    parentControlUseCase: ParentControlUseCase,
    internal val patchEcoProfileUseCase: PatchEcoProfileNameUseCase,
    val patchEcoProfileAvatarUseCase: PatchEcoProfileAvatarUseCase,
    internal val getAvatarsUseCase: GetAvatarsUseCase,
    internal val getMainAvatarsUseCase: GetMainAvatarsUseCase,
    val configParameterProvider: ConfigParameterProvider,
    internal val updateProfileUseCase: UpdateProfileForIptvUseCase,
    private val analytics: ProfileAnalytics,
    dispatcherIo: CoroutineDispatcher
) : RxViewModel() {

    /**
     * Holds the profile list from the last successful load in OnStart or either getTargetProfile.
     * Each load replaces it rather than merging, and it stays empty until the first one.
     */
    var profilesOnEditTime: List<ProfileForUI> = emptyList()

    /**
     * Cache for getAdminProfile. It is set only when an admin was found, so a failed load, or a
     * list with no admin, is retried on the next call.
     */
    private var adminProfile: ProfileForUI? = null

    /**
     * The profile the screen edits. OnStart, SwitchChildStatusIntent and saveAskPinToPay read its
     * current value and do nothing while it is null, and notify posts each changed profile back
     * here.
     */
    val liveTargetProfile = LiveEvent<ProfileForUI>()
    val liveModifyProfileNext = LiveEvent<SelectedProfile>()

    /**
     * With replay 0 and one buffer slot, tryEmit never suspends. An event emitted with no
     * collector is lost, and while a collector is busy with one event a second emit returns false
     * and is dropped.
     */
    private val eventFlow = MutableSharedFlow<EditProfileEvent>(replay = 0, extraBufferCapacity = 1)
    val event = eventFlow.asSharedFlow()

    /**
     * Set to true only by a successful deleteProfile; nothing in this class sets it back to false.
     */
    private val stateProfileDeleted = MutableStateFlow(false)

    /**
     * Config flags are read once, when the view model is built. toBooleanStrictOrNull accepts only
     * exactly "true" or "false", so a value such as "1" or "TRUE" gives null and the flag becomes
     * false.
     */
    val isChildSwitchEnabled = configParameterProvider
        .getConfigParameter("ai_voices_child_mode_slider_enabled")
        .toBooleanStrictOrNull() ?: false
    val isAuthStartProfileChoose = configParameterProvider.isAuthStartProfileChoose()
    val isDeleteAccountEnabled = configParameterProvider
        .getConfigParameter("Auth_delete_acc_enabled")
        .toBooleanStrictOrNull() ?: false

    val avatarFlow = MutableStateFlow<Result<List<String>>?>(null)

    internal val liveProfileAdded = LiveEvent<ProfileForUI>()
    val profileAdded = liveProfileAdded

    val profileDeleted = stateProfileDeleted.asStateFlow()

    private val _phoneNumber = MutableLiveData<String>()
    val phoneNumber = _phoneNumber

    /**
     * Carries one change to notify. selectedPosition -1 and a null targetProfileId are the
     * defaults when no position or id is given. onAvatarSelected puts the avatar URL in
     * targetProfileId.
     */
    data class ProfileAnalyticsInfo(
        val profile: ProfileForUI,
        val action: ProfileActionField,
        val selectedPosition: Int = -1,
        val targetProfileId: String? = null,
    )

    fun executeIntent(intent: EditProfileIntent) {
        when (intent) {
            // Reloads the target from the server by its id. If the target's id is null, or the
            // profile is missing from the loaded list, the posted value stays as it was. A failed
            // load is ignored here, since only onSuccess is handled.
            OnStart -> {
                val targetProfile = liveTargetProfile.value
                if (targetProfile != null) {
                    targetProfile.id?.let { targetProfileId ->
                        viewModelScope.launch {
                            profilesUseCase.getProfiles().onSuccess { profiles ->
                                profilesOnEditTime = profiles
                                profiles.firstOrNull { it.id == targetProfileId }
                                    ?.let { liveTargetProfile.postValue(it) }
                            }
                        }
                    }
                }
            }

            // Flips the target between PARENT and CHILD. Example: a parent with a blank avatar
            // becomes CHILD with the fixed avatar URL and rating _12. A child whose avatar is that
            // same URL becomes PARENT with an empty avatar and rating _18; any other avatar is
            // kept unchanged.
            SwitchChildStatusIntent -> {
                val targetProfile = liveTargetProfile.value
                if (targetProfile != null) {
                    val oldRate: ParentControlRating = ParentControlRating.fromString(targetProfile.parentControlLevel)
                    val newFamilyRole: FamilyRole = when (targetProfile.familyRole) {
                        FamilyRole.PARENT -> FamilyRole.CHILD

                        FamilyRole.CHILD -> FamilyRole.PARENT
                    }
                    var newAvatar: String? = targetProfile.avatar
                    val newRate: ParentControlRating = if (newFamilyRole == FamilyRole.CHILD) {
                        newAvatar = if (targetProfile.avatar.isNullOrBlank()) {
                            "https://static.cdn.example/content/avatars/avatars_0000_9.jpg"
                        } else {
                            targetProfile.avatar
                        }
                        ParentControlRating._12
                    } else {
                        newAvatar = if (targetProfile.avatar == "https://static.cdn.example/content/avatars/avatars_0000_9.jpg") {
                            ""
                        } else {
                            newAvatar
                        }
                        ParentControlRating._18
                    }

                    // Only a move to _18 from a lower rating needs the pin. In that case the save
                    // runs inside the ShowPinToEvent callback, so nothing changes until the screen
                    // invokes it. A switch to CHILD (rating _12) is saved at once.
                    if (newRate == ParentControlRating._18 && oldRate < ParentControlRating._18) {
                        // Снятие детского режима требует подтверждения пин-кодом
                        eventFlow.tryEmit(
                            ShowPinToEvent {
                                viewModelScope.launch(cHandler) {
                                    switchChildStatusModifyProfile(
                                        newFamilyRole = newFamilyRole,
                                        newRate = newRate,
                                        newAvatarUrl = newAvatar,
                                        profile = targetProfile
                                    )
                                }
                            }
                        )
                    } else {
                        viewModelScope.launch(cHandler) {
                            switchChildStatusModifyProfile(
                                newFamilyRole = newFamilyRole,
                                newRate = newRate,
                                newAvatarUrl = newAvatar,
                                profile = targetProfile
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Возвращает профиль, который является владельцем семейки. Метод кэшируется
     * @return Профиль-админ семейки, либо null, если профиль не загрузился
     */
    suspend fun getAdminProfile(): ProfileForUI? {
        // The cached admin is returned without a request. Otherwise the profiles are loaded and
        // the first with isAdmin is taken and cached. Null also results when the list loads but
        // has no admin.
        if (adminProfile != null) return adminProfile
        return profilesUseCase.getProfiles().getOrNull()?.firstOrNull { it.isAdmin }?.also { adminProfile = it }
    }

    suspend fun getCurrentLocalProfile(): Result<ProfileForUI> {
        return profilesUseCase.getCurrentLocalProfileSuspend()
    }

    /** Starts [deleteProfile] in the view model's scope (the screens call it from click callbacks). */
    fun deleteProfileUI(profile: ProfileForUI, switchToProfile: ProfileForUI?) {
        viewModelScope.launch { deleteProfile(profile, switchToProfile) }
    }

    /**
     * Удаляет профиль от имени [switchToProfile] и возвращается в исходный профиль, если удалялся не он
     */
    private suspend fun deleteProfile(profile: ProfileForUI, switchToProfile: ProfileForUI?) {
        // The current profile is read first so the session can return to it. Example: deleting B
        // while logged in as B, with switchToProfile admin A, switches to A, deletes B and stays
        // on A. Deleting B while logged in as C switches to A, deletes B, then switches back to C.
        // A null switchToProfile ends the block with no deletion and no error.
        runCatching {
            val currentProfile = profilesUseCase.getCurrentLocalProfileSuspend().getOrThrow()
            val needSwitchBack = profile.id != currentProfile.id
            if (switchToProfile == null) return@runCatching
            profilesUseCase.switchProfile(switchToProfile).getOrThrow()
            // The delete result is kept and thrown only after the switch back, so a failed delete
            // still returns the session to the original profile.
            val deleteResult = profilesUseCase.deleteProfile(profile.id)
            if (needSwitchBack) {
                profilesUseCase.switchProfile(currentProfile).getOrThrow()
            }
            deleteResult.getOrThrow()
            // The server list is reloaded and passed to saveCachedProfiles before profileDeleted
            // turns true. A failure in either step posts an error and leaves the flag false.
            profilesUseCase.saveCachedProfiles(profilesUseCase.getProfiles().getOrThrow())
            stateProfileDeleted.value = true
        }.onFailure { liveErrorNotifier.postValue(it) }
    }

    internal fun sendCreateFinished(profile: ProfileForUI) {
        val name = profile.name
        val analyticType: UserProfileParentType = profile.analyticType
        // The cast throws ClassCastException if the injected analytics is any ProfileAnalytics
        // other than ProfileAnalyticsImpl. sendProfileChanged makes the same cast.
        val analyticService = analytics as ProfileAnalyticsImpl
        analyticService.maybeSendEvent(
            analyticService.getEventBuilder(
                "profile_create_finished",
                ProfileCreateFinishedEventBuilder(analyticType, name)
            )
        )
    }

    /** Reports the saved change of one field (the action) of the profile. */
    private fun sendProfileChanged(profile: ProfileForUI, info: ProfileAnalyticsInfo) {
        val analyticService = analytics as ProfileAnalyticsImpl
        analyticService.maybeSendEvent(
            analyticService.getEventBuilder(
                "user_profile_change",
                ProfileChangedEventBuilder(info.action, profile.analyticType)
            )
        )
    }

    /**
     * huawei.updateData runs only when the current local profile can be read; a failure is only
     * logged.
     */
    internal suspend fun updateLocalProfile() {
        profilesUseCase.getCurrentLocalProfileSuspend()
            .onSuccess {
                huawei.updateData()
                Timber.d("Local profile is up to date")
            }
            .onFailure { Timber.e(it) }
    }

    suspend fun modifyProfile(
        target: ProfileForUI,
        action: ProfileActionField,
        selectedPosition: Int = -1,
        targetProfileId: String? = null,
        forceInParent: Boolean = false, // если true, то изменение идет через админа, даже для текущего профиля
    ) {
        // Example of the branches: if the current profile C edits C without forceInParent, or the
        // current profile is admin, the save is direct. If C edits another profile D, or edits C
        // with forceInParent true, the session switches to the admin, saves, switches back to C,
        // and only then throws a save error, so C is restored even if saving failed.
        runCatching {
            val currentLocalProfile: ProfileForUI = getCurrentLocalProfile().getOrThrow()
            val analyticsInfo = ProfileAnalyticsInfo(target, action, selectedPosition, targetProfileId)

            // Если профиль еще не сохранен на сервере, то только отправляем ивент, без сохранения
            if (target.isProfileNotSavedOnServer()) {
                // This return leaves modifyProfile itself, not just the inline runCatching lambda,
                // so the onSuccess notify below does not run a second time.
                notify(analyticsInfo)
                return
            }

            val usualModification = !forceInParent && (currentLocalProfile.id == target.id)
            if (usualModification || currentLocalProfile.isAdmin) {
                profilesUseCase.modifyProfile(target).getOrThrow()
            } else {
                // With no admin found, the method returns at once, with no save, no notify and no
                // error posted.
                val adminProfile = getAdminProfile() ?: return

                // Меняем ребенка на родителя
                profilesUseCase.switchProfile(adminProfile).getOrThrow()

                // Редактируем профиль, как родитель
                val modifyResult = profilesUseCase.modifyProfile(target)

                // Переключаем из родителеля в исходного ребенка
                profilesUseCase.switchProfile(currentLocalProfile).getOrThrow()
                modifyResult.getOrThrow()
            }
            analyticsInfo
        }.onSuccess {
            notify(it)
        }.onFailure {
            liveErrorNotifier.postValue(it)
        }
    }

    /**
     * Отправляет аналитику и нотифай LiveData на уведомление для всех, кто наблюдает
     */
    fun notify(info: ProfileAnalyticsInfo) {
        val targetProfile: ProfileForUI = info.profile
        // postValue hands both values to the main thread for later delivery, so notify can be
        // called from any coroutine. The analytics event is sent in a separate coroutine launched
        // after both are posted.
        liveModifyProfileNext.postValue(
            SelectedProfile(
                selectedPosition = info.selectedPosition,
                profileForUI = targetProfile
            )
        )
        liveTargetProfile.postValue(targetProfile)
        viewModelScope.launch {
            sendProfileChanged(targetProfile, info)
        }
    }

    var avatarPosition: Int = -1

    /** Loads the profiles and posts the one of [profileId] (an empty id: this session's profile) as the target. */
    fun getTargetProfile(profileId: String) {
        viewModelScope.launch(cHandler) {
            profilesUseCase.getProfiles().onSuccess { profiles ->
                profilesOnEditTime = profiles
                // An empty profileId picks the current local profile instead of searching the
                // list. An id not in the list posts nothing.
                val target = if (profileId.isEmpty()) getCurrentLocalProfile().getOrNull() else profiles.firstOrNull { it.id == profileId }
                target?.let { liveTargetProfile.postValue(it) }
            }.onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    /** Makes [profile] (one not on the server yet) the target; the stored profiles are loaded for the name check. */
    fun getTargetProfile(profile: ProfileForUI) {
        // The profile is posted at once, before the list load finishes. A failed load is ignored,
        // and profilesOnEditTime keeps its old value.
        liveTargetProfile.postValue(profile)
        viewModelScope.launch(cHandler) {
            profilesUseCase.getProfiles().onSuccess { profilesOnEditTime = it }
        }
    }

    /** Leaves the account: the session goes back to the guest. */
    fun logout() {
        analyticService.sendBeforeLogout()
        huawei.logoutAndLoginWithGuest()
    }

    /** The ecosystem profile took the change ([info]); it is reported like any saved change. */
    fun editAvatarSuccess(info: ProfileAnalyticsInfo) = notify(info)

    fun onPhoneUpdated(phone: String) {
        // postValue lets the phone be reported from any thread; if several values arrive before
        // delivery, only the last is seen.
        _phoneNumber.postValue(phone)
    }

    /** Turns the purchase pin of the target profile on or off; with an [admin] the change goes through it. */
    fun saveAskPinToPay(admin: ProfileForUI?, isAsk: Boolean) {
        // Does nothing while no target is set. Only whether admin is null matters here: it sets
        // forceInParent, and the admin used for the switch comes from getAdminProfile.
        val target = liveTargetProfile.value ?: return
        val action = if (isAsk) ProfileActionField.PIN_FOR_PAY_ON else ProfileActionField.PIN_FOR_PAY_OFF
        viewModelScope.launch(cHandler) {
            modifyProfile(target.withAskPinToPay(isAsk), action, forceInParent = admin != null)
        }
    }

    /**
     * The avatar [avatar] (item [position] after [swipeCount] swipes) is chosen for [profile]: a
     * stored profile is saved with it (an admin with an ecosystem
     * avatar through the ecosystem).
     */
    fun onAvatarSelected(profile: ProfileForUI?, avatar: String, swipeCount: Int, position: Int) {
        // The passed profile's avatar field is changed in place before the copy, so the caller's
        // object also holds the new avatar.
        profile ?: return
        // buttonText is the last path segment of the avatar, for example a/b/pic.jpg gives
        // pic.jpg; popupText is the swipe count.
        analyticService.sendPopupClose(popupName = "avatar_change", popupAction = "select", buttonText = File(avatar).name, popupText = swipeCount.toString())
        profile.avatar = avatar
        val updatedProfile = profile.copy()
        val info = ProfileAnalyticsInfo(updatedProfile, ProfileActionField.AVATAR, position, updatedProfile.avatar)
        // Three outcomes. A profile not yet on the server is only notified. An admin with a
        // non-blank adminEcoAvatar, when ecosystem_profile passes toBooleanByOneOrDefault(true),
        // is patched through the Rx use case. Any other profile is saved through modifyProfile.
        if (updatedProfile.isProfileNotSavedOnServer()) {
            notify(info)
        } else if (updatedProfile.isAdmin && !profilesUseCase.adminEcoAvatar.isNullOrBlank() &&
            configParameterProvider.getConfigParameter("ecosystem_profile").toBooleanByOneOrDefault(true)
        ) {
            // The subscription is added to disposables. An error goes to liveErrorNotifier and
            // skips notify; notify runs only on completion.
            patchEcoProfileAvatarUseCase(updatedProfile.avatar)
                .subscribeBy(onError = liveErrorNotifier::postValue, onComplete = { notify(info) })
                .let(disposables::add)
        } else {
            viewModelScope.launch(cHandler) { modifyProfile(updatedProfile, ProfileActionField.AVATAR, position, updatedProfile.avatar) }
        }
    }

    /** Reports leaving the avatar choice after [swipeCount] swipes, [enterTime] being when it opened. */
    fun onAvatarExit(swipeCount: Int, enterTime: Long) {
        // Integer division drops the fraction: opened 2,500 ms ago gives 2 seconds, and with 3
        // swipes popupText becomes 3/2.
        val seconds = (System.currentTimeMillis() - enterTime) / 1000
        analyticService.sendPopupClose(popupName = "avatar_change", popupAction = "close", popupText = "$swipeCount/$seconds")
    }

    /** Reports the failed avatar change [errorMessage] shown to the user as [shownText]. */
    fun onAvatarError(errorMessage: String, shownText: String) {
        Timber.e(errorMessage)
        analyticService.sendPopupShow(popupName = "avatar_change_error", question = shownText)
    }
}
