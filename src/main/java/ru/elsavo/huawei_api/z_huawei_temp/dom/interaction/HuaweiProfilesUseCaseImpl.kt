/*
 * Manages viewer profiles on top of the Huawei profile repository, the auth repository and local
 * storage, running suspend work with dispatcherIo through runCatchingWithScope. Each profile
 * change goes through notifyProfileUpdate, which pushes it into a state flow read by
 * onProfileSwitched and caches fully initialised profiles locally. getCurrentProfile prefers that
 * cache and falls back to the platform. Switching sends an admin or secondary switch request, then
 * reloads the platform's current profile and notifies. Admin profiles get the stored eco name and
 * avatar whenever they are listed or emitted.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import android.util.Log

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.utils.runCatchingWithScope
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.profileFromUI
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.account.UpdateAccountOptionUseCase

internal class HuaweiProfilesUseCaseImpl(
    private val authLocalRepo: TvHouseAuthRepo,
    internal val profilesRepo: HuaweiProfilesRepo,
    private val checkAccountUseCase: HuaweiCheckAccountCachedUseCase,
    internal val updateAccountOptionUseCase: UpdateAccountOptionUseCase,
    internal val local: HuaweiLocalStorage,
    private val resourcesDelegate: ResourcesDelegate,
    private val dispatcherIo: DispatcherIo,
) : HuaweiProfilesUseCase, BaseUseCase() {

    /**
     * With no replay and one extra buffer slot dropping the oldest, an emit never suspends and at
     * most one pending signal is held; a newer signal replaces one not yet consumed. Nothing in
     * this class emits into it.
     */
    internal val goToProfileSelectionFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Starts at null, which onProfileSwitched filters out, so observers get nothing until the
     * first notifyProfileUpdate. As a StateFlow it skips a value equal to the current one, so
     * re-notifying an equal profile is not delivered again.
     */
    private val profileSwitchedFlow = MutableStateFlow<ProfileForUI?>(null)
    /**
     * Kept only in memory for this instance, unlike the repository's persisted passthrough flag,
     * so it reads false again after the object is recreated.
     */
    private var isPassthroughShown = false

    /**
     * updateAdminIfNeed changes the profile object in place, so the admin overrides are also
     * written into the value held by the state flow.
     */
    override fun onProfileSwitched(): Flow<ProfileForUI> = profileSwitchedFlow
        .asSharedFlow()
        .filterNotNull()
        .map { updateAdminIfNeed(it) }

    /**
     * The Result of getProfiles is not inspected, so a failed reload of the list does not fail the
     * add.
     */
    override suspend fun addProfile(profile: Profile) = runCatchingWithScope(dispatcherIo) {
        // The new profile is confirmed with the account password, as the child profile on start is.
        val result = profilesRepo.addProfile(AddProfileRequest(profile, profilesRepo.userPassword, 1))
        getProfiles()
        // Yields an empty string when the platform returned no id.
        result
    }

    override suspend fun saveSelectProfileFlag(isAsk: Boolean) {
        runCatchingWithScope(dispatcherIo) {
            performSaveSelectProfileFlag(isAsk)
        }
    }

    override suspend fun saveAskPinFlag(isAsk: Boolean) {
        runCatchingWithScope(dispatcherIo) {
            performSaveAskPinFlag(isAsk)
        }
    }

    override suspend fun deleteAccount() = runCatchingWithScope(dispatcherIo) {
        val response = authLocalRepo.deleteAccount(local.getUserId())
        // Response.isSuccessful holds only for HTTP codes 200 to 299; for any other code this
        // throws IllegalStateException carrying that code, e.g. "delete account failed: 500".
        check(response.isSuccessful) { "delete account failed: ${response.code()}" }
        Unit
    }

    override suspend fun deleteProfile(profileId: String) = runCatchingWithScope(dispatcherIo) {
        // checkResult throws on any retCode other than RET_CODE_SUCCESS, so a platform refusal is
        // not reported as success.
        profilesRepo.deleteProfile(profileId).result.checkResult("delete profile failed")
    }

    /**
     * Returns the first admin profile from [getProfiles],
     * or null if there is none or the profiles could not be loaded.
     */
    internal suspend fun getAdminProfile(): ProfileForUI? =
        getProfiles().getOrNull()?.find { it.isAdmin }

    override suspend fun getCurrentLocalProfileSuspend() = runCatchingWithScope(dispatcherIo) {
        profilesRepo.getCurrentLocalProfileSuspend()
    }

    /**
     * 1. save set currentProfile
     * 2. notify who need
     */
    override suspend fun getCurrentProfile() = runCatchingWithScope(dispatcherIo) {

        // With no local profile (a first start) or one not fully initialised, the platform's
        // current profile is fetched and stored.
        val currentLocalProfile = withContext(dispatcherIo) { getCurrentLocalProfileSuspend() }
            .getOrNull()

        // For example, a cached profile with id "p1" and a blank subscriberID fails isFullInited
        // and is replaced by the platform's current profile.
        if (currentLocalProfile == null || !isFullInited(currentLocalProfile)) {
            // The repository saves the platform profile before the full-init check, so a partial
            // profile is still persisted when this call fails.
            val currentServerProfile = profilesRepo.getCurrentProfile()

            // A platform profile still missing its id or subscriber is neither emitted nor cached
            // here, and the call fails with the error below.
            if (isFullInited(currentServerProfile)) {
                notifyProfileUpdate(currentServerProfile)
                currentServerProfile
            } else {
                error("profile must be fully inited")
            }
        } else {
            currentLocalProfile
        }
    }

    /**
     * Every listed profile passes through updateAdminIfNeed, so the admin entry carries the eco
     * name and avatar when these are set.
     */
    override suspend fun getProfiles(): Result<List<ProfileForUI>> = withContext(dispatcherIo) {
        runCatchingWithScope(dispatcherIo) {
            profilesRepo.getProfilesList()
                .map { updateAdminIfNeed(it) }
        }
    }

    private suspend fun switchToSecondaryProfile(profile: ProfileForUI) =
        profilesRepo.switchProfile(profile.id, "")

    /**
     * The admin profile is the only one switched with the stored user password as the second
     * argument.
     */
    internal suspend fun switchToAdmin(adminProfile: ProfileForUI) =
        profilesRepo.switchProfile(adminProfile.id, profilesRepo.getUserPassword())

    /**
     * The flow is cold: each collection reloads the list, and getOrThrow rethrows a load failure
     * to the collector.
     */
    override fun getProfilesList() = flow {
        emit(getProfiles().getOrThrow())
    }

    override suspend fun modifyProfile(profile: ProfileForUI) = runCatchingWithScope(dispatcherIo) {
        profilesRepo.modifyProfile(ModifyProfileRequest(profile.profileFromUI()))
            .also { response ->
                if (response.result.isSuccess()) notifyProfileUpdate(profile).onFailure { error ->
                    Log.e("ProfileError_", error.message, error)
                }
                else {
                    // Reached only on a failed result, so checkResult always throws here with the
                    // retCode and retMsg.
                    response.result.checkResult("modify profile failed")
                }
            }
    }

    override suspend fun resetPinCode(newPinCode: String) = runCatchingWithScope(dispatcherIo) {
        performResetPinCode(newPinCode)
    }

    override suspend fun tryToSwitchToStoredProfileOrRequestNew() = runCatchingWithScope(dispatcherIo) {
        performTryToSwitchToStoredProfileOrRequestNew()
    }

    override suspend fun notifyProfileUpdate(profile: ProfileForUI) =
        runCatchingWithScope(dispatcherIo) {
            // Every profile is emitted, but only fully initialised ones are cached locally.
            profileSwitchedFlow.emit(profile)
            if (isFullInited(profile)) {
                local.saveCurrentProfile(profile)
            }
        }

    /**
     * Switches to [profileToSwitchTo] and notifies about the update.
     * @return current profile
     */
    override suspend fun switchProfile(profileToSwitchTo: ProfileForUI) = runCatchingWithScope(dispatcherIo) {
        // Temporary profile values are reset before the switch request, so they are cleared even
        // when the switch fails.
        // Secondary profiles are switched with an empty pin code. Only an OK error code proceeds
        // to reload the profile.
        if (withContext(dispatcherIo) {
                // The isAdmin flag alone picks the request: the admin path sends the password, any
                // other profile sends an empty string.
                if (profileToSwitchTo.isAdmin) switchToAdmin(profileToSwitchTo)
                else switchToSecondaryProfile(profileToSwitchTo)
            }.result.isSuccess()) {
            // The platform's current profile is now the switched one (the stored one is the previous).
            val switchedProfile = profilesRepo.getCurrentProfile()
            notifyProfileUpdate(switchedProfile)

            switchedProfile
        } else {
            // On a failed switch nothing is emitted or cached, so observers keep the previous
            // profile.
            error("Failed to switch profile to ${profileToSwitchTo.id}")
        }
    }

    override fun getAskPinFlag(): Boolean {
        return profilesRepo.askPinFlag
    }

    override fun getSelectProfileFlag(isLauncher: Boolean): Boolean {
        // A launcher caller always gets false, whatever the stored flag says.
        return profilesRepo.selectProfileFlag && !isLauncher
    }

    override suspend fun saveUserAgreementChange() = runCatchingWithScope(dispatcherIo) {
        performSaveUserAgreementChange()
    }

    /**
     * True while the agreement change is shown neither on this device nor on the admin profile.
     */
    override suspend fun getUserAgreementChange() = runCatchingWithScope(dispatcherIo) {
        // Either source marking it shown hides the change: local false and repository true gives
        // false; only both false gives true.
        !(local.getUserAgreementChangeShown() || profilesRepo.getUserAgreementChangeShown())
    }

    override fun clearUserAgreementChange() = local.clearUserAgreementChange()

    private fun updateAdminIfNeed(profile: ProfileForUI): ProfileForUI {
        if (profile.isAdmin) {
            // Blank or null stored values are ignored, so the platform name and avatar stay until
            // a non-blank override is set.
            getAdminEcoName()?.takeUnless { it.isBlank() }?.let { ecoName -> profile.name = ecoName }
            getAdminEcoAvatar()?.takeUnless { it.isBlank() }?.let { ecoAvatar -> profile.avatar = ecoAvatar }
        }
        return profile
    }

    /**
     * A missing stored type is read as STANDARD without being written back.
     */
    override fun getCustomerType(): CustomerType = profilesRepo.customerType ?: CustomerType.STANDARD

    fun setCustomerType(customerType: CustomerType) {
        profilesRepo.customerType = customerType
    }

    override fun isGuest() = profilesRepo.isGuest

    override fun getWebSSOId(): String? = profilesRepo.webSSOId

    fun setWebSSOId(id: String) {
        profilesRepo.webSSOId = id
    }

    override fun getAdminEcoName() = profilesRepo.getAdminEcoName()

    override fun setAdminEcoName(name: String) = profilesRepo.setAdminEcoName(name)

    override fun getAdminEcoAvatar(): String? = profilesRepo.getAdminEcoAvatar()

    override fun setAdminEcoAvatar(avatar: String) = profilesRepo.setAdminEcoAvatar(avatar)

    override fun notFirstLaunch() = profilesRepo.notFirstLaunch()

    override fun isFirstLaunch(): Boolean = profilesRepo.isFirstLaunch()

    override fun isFirstEPGShow(): Boolean = profilesRepo.isFirstEPGShow()

    override fun setFirstEPGShown() = profilesRepo.setFirstEPGShown()

    override fun saveLogged(wasLogged: Boolean) = profilesRepo.saveLogged(wasLogged)

    /**
     * debounce(1000L) delivers a signal only after one second with no newer one, so several
     * signals in quick succession reach the collector as the last one only.
     */
    override fun getProfileSelectionNavigationSubject() = goToProfileSelectionFlow
        .asSharedFlow()
        .debounce(1000L)

    override fun clearCachedProfiles() = profilesRepo.clearCachedProfiles()

    override fun getUserPhone(): String = profilesRepo.userPhone

    override fun isLauncherShown(): Boolean = profilesRepo.isLauncherShown()

    override fun toggleShowLauncher() = profilesRepo.toggleShowLauncher()

    override fun wasLoggedOnce(): Boolean = profilesRepo.wasLoggedOnce()

    override fun saveCachedProfiles(cachedProfiles: List<ProfileForUI>) = profilesRepo.saveCachedProfiles(cachedProfiles)

    override fun getCachedProfiles(): List<ProfileForUI>? = profilesRepo.getCachedProfiles()

    override fun setProfileWasSelected(wasSelected: Boolean) = profilesRepo.setProfileWasSelected(wasSelected)

    override fun isPassthroughShown() = profilesRepo.isPassthroughShown()

    override fun isPassthroughShownCurrentLogin() = isPassthroughShown

    override fun passthroughShown() {
        // Sets both the in-memory flag for this login and the repository's persisted flag, which
        // isPassthroughShown and isPassthroughShownCurrentLogin read separately.
        isPassthroughShown = true
        profilesRepo.setPassthroughShown()
    }

    override fun isFirstLogin() = authLocalRepo.isFirstLogin

    override fun setFirstLoginComplete() = authLocalRepo.saveFirstLogin(isFirstLogin = false)

    /**
     * A profile read back from the platform carries its id and subscriber; a stored one missing
     * either is reloaded.
     */
    private fun isFullInited(profile: ProfileForUI) =
        profile.id.isNotBlank() && profile.subscriberID.isNotBlank()

    /**
     * The retCode is compared as a string, so only the exact nine-character value counts; "0" or a
     * null retCode is treated as a failure.
     */
    private fun BaseHuaweiResponse.Result.isSuccess() = retCode == RET_CODE_SUCCESS

    private fun BaseHuaweiResponse.Result.checkResult(message: String) {
        // The message ends with the code and text, e.g. "delete profile failed: " followed by
        // retCode, a space and retMsg.
        if (!isSuccess()) error("$message: $retCode $retMsg")
    }

    private companion object {
        const val RET_CODE_SUCCESS = "000000000"
    }
}
