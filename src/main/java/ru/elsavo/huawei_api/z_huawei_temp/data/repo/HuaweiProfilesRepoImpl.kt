/*
 * Implements the profiles repository by combining a remote profile source, a network client for
 * subscriber updates and local storage for the current profile and various flags. Reading the
 * current profile fetches the first platform profile, maps it, and stores both its
 * parental-control rating and the profile itself locally. The current-profile flow comes from a
 * separate local store instead. Custom-field writes all go through modifyProfile, and the
 * user-agreement checks read the locally stored profile, not the network. A profile list can be
 * held in memory between saveCachedProfiles and clearCachedProfiles; most other members pass
 * straight through to local storage.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import atv.version.mts.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okio.mapProfile
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.data.entity.ModifyProfileResponse
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.data.entity.profile.SwitchProfileResponse
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.Subscriber
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.data.ProfileLocalStore
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.DeleteProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.PasswordType
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ProfilesRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ResetPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.SwitchProfileRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions.SubscriberImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper.ProfilesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class HuaweiProfilesRepoImpl(
    private val source: HuaweiProfilesSource,
    private val local: HuaweiLocalStorage,
    private val huaweiNetworkClient: HuaweiNetworkClient,
    private val stringProvider: StringProvider,
    private val dispatcherIo: DispatcherIo,
    profileLocalStore: ProfileLocalStore,
) : HuaweiProfilesRepo {

    /**
     * In-memory copy of a profile list, filled only by saveCachedProfiles; null means nothing is
     * cached, and getCachedProfiles then returns null.
     */
    private var cachedProfiles: List<ProfileForUI>? = null

    override fun getCachedProfiles(): List<ProfileForUI>? = cachedProfiles

    companion object {
        const val CHILD_PROFILE_CREATED_KEY = "childProfileCreated"
        private const val PAO_ALERT_APPROVED_KEY = "pao_alert_approved"
        private const val PAO_ALERT_APPROVED_VALUE = "yes"
        private const val CHILD_AVATAR = "avatar9"
    }

    private suspend fun getPlatformProfile(): Profile {
        // Takes the first profile of the response; first() throws NoSuchElementException if the
        // list is empty, so callers such as getCurrentProfile fail in that case.
        return source.getProfiles(ProfilesRequest(0, 50, 0)).profiles.first()
    }

    /**
     * mapNotNull drops null emissions, so collectors only ever receive a profile once the local
     * store holds one.
     */
    private val currentProfileFlow = profileLocalStore.profileFlow.mapNotNull { it }

    override fun getCurrentProfileFlow(): Flow<ProfileForUI> = currentProfileFlow

    /**
     * The mapped profile is written to local storage, rating first and then the profile, before it
     * is returned, so a successful read always refreshes the stored copy.
     */
    private suspend fun saveProfile(profile: Profile): ProfileForUI {
        return profile.mapProfile().also {
            local.saveParentControlRating(it)
            local.saveCurrentProfile(it)
        }
    }

    /**
     * Each map entry becomes a parameter with a one-element value list, e.g. mapOf("k" to "v") is
     * sent as NamedParameter("k", listOf("v")); only the ID and these fields are set on the
     * profile.
     */
    private suspend fun saveProfileCustomFields(profileId: String, params: Map<String, String>) {
        modifyProfile(
            ModifyProfileRequest(
                profile = Profile(
                    profileId = profileId,
                    customFields = params.map { NamedParameter(it.key, listOf(it.value)) }
                )
            )
        )
    }

    override suspend fun addProfile(request: AddProfileRequest): String {
        // A null profile ID in the response comes back as an empty string instead of null.
        return source.addProfile(request).profileID.orEmpty()
    }

    // Creates an empty child profile on application start and marks the subscriber accordingly
    override suspend fun createChildProfileOnStart(subscriber: Subscriber) {
        addProfile(
            AddProfileRequest(
                profile = Profile(
                    profileId = "",
                    familyRole = FamilyRole.CHILD.value,
                    playSubjectFilter = ParentControlRating._0.value.toString(),
                    nickName = stringProvider.getString(R.string.default_child_profile_name),
                    icon = CHILD_AVATAR
                ),
                correlator = userPassword,
                verifyType = 1,
                emptyList()
            )
        )

        // The subscriber must be a SubscriberImpl, or the cast throws ClassCastException. The flag
        // is appended to a copy of its custom fields, starting from an empty list when there are
        // none, and await suspends until the Rx call finishes, rethrowing its error.
        huaweiNetworkClient.updateSubscriber(
            (subscriber as SubscriberImpl).copy(
                customFields = (subscriber.customFields?.toMutableList() ?: mutableListOf())
                    .apply {
                        add(NamedParameter(CHILD_PROFILE_CREATED_KEY, listOf("1")))
                    },
                subscriberId = subscriber.subscriberId
            )
        ).await()
    }

    /**
     * Always asks the source, never the in-memory cache, and saves the result locally through
     * saveProfile.
     */
    override suspend fun getCurrentProfile(): ProfileForUI {
        val profile = getPlatformProfile()
        return saveProfile(profile)
    }

    /**
     * Same request as getPlatformProfile except that the first argument is 1, and the whole list
     * is mapped instead of only the first entry.
     */
    override suspend fun getProfilesList(): List<ProfileForUI> {
        return ProfilesMapper.fromNetwork(
            source.getProfiles(
                ProfilesRequest(
                    1,
                    50,
                    0
                )
            )
        )
    }

    /**
     * Runs on the IO dispatcher; any failure, such as no stored profile, is logged and reported as
     * true, so errors count as already shown.
     */
    override suspend fun getUserAgreementChangeShown(): Boolean = withContext(dispatcherIo) {
        runCatching {
            val profile = getCurrentLocalProfileSuspend()
            // Not shown only for an admin profile whose approval field isn't set yet
            !(profile.isAdmin && findCustomFieldStringByName(PAO_ALERT_APPROVED_KEY, profile.customFields) != PAO_ALERT_APPROVED_VALUE)
        }.onFailure {
            Timber.e(it)
        }.getOrDefault(true)
    }

    override suspend fun resetPinCode(profileId: String, newPinCode: String): Boolean {
        val response = source.resetPassword(
            ResetPasswordRequest(
                profileId,
                PasswordType.PARENTAL_CONTROL,
                resetPwd = newPinCode,
                adminProfilePassword = userPassword,
                extensionFields = null
            )
        )
        // Success means an exact match of the return code with this string; any other code gives
        // false rather than an exception.
        return response.result.retCode == "000000000"
    }

    override suspend fun saveCurrentProfile(profileForUI: ProfileForUI) = local.saveCurrentProfile(profileForUI)

    /**
     * Local storage is updated only after the remote call returns; if modifyProfile throws, the
     * stored payment method stays as it was.
     */
    override suspend fun saveDefaultPaymentType(id: String, paymentType: DefaultPaymentType): ModifyProfileResponse {
        val response = modifyProfile(
            ModifyProfileRequest(
                Profile(
                    profileId = id,
                    customFields = paymentType.toCustomFields()
                )
            )
        )
        local.updatePaymentMethod(paymentType)
        return response
    }

    /**
     * Failures are logged and swallowed, so callers cannot tell whether the fields were saved.
     */
    override suspend fun saveProfileOptions(profileId: String, params: Map<String, String>) {
        withContext(dispatcherIo) {
            runCatching {
                saveProfileCustomFields(profileId, params)
            }
            .onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Uses the same admin-and-not-approved test as getUserAgreementChangeShown and only then
     * writes the approval field to the server; any failure is logged and dropped.
     */
    override suspend fun saveUserAgreementChangeShown() { //Сохранить показ ПОП
        withContext(dispatcherIo) {
            runCatching {
                val profile = getCurrentLocalProfileSuspend()
                if (profile.isAdmin
                    && findCustomFieldStringByName(PAO_ALERT_APPROVED_KEY, profile.customFields) != PAO_ALERT_APPROVED_VALUE
                ) {
                    saveProfileCustomFields(
                        profileId = profile.id,
                        params = mapOf(PAO_ALERT_APPROVED_KEY to PAO_ALERT_APPROVED_VALUE)
                    )
                }
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    override fun clearCachedProfiles() {
        cachedProfiles = null
    }

    override suspend fun deleteProfile(profileId: String): BaseHuaweiResponse {
        // Wraps the single ID in a list, because the request takes many IDs.
        return source.deleteProfiles(DeleteProfilesRequest(listOf(profileId)))
    }

    /**
     * These read and write local storage on every access; nothing is cached here.
     */
    override fun getAdminEcoAvatar(): String? = local.getAdminEcoAvatar()
    override fun setAdminEcoAvatar(adminEcoAvatar: String?) = local.setAdminEcoAvatar(adminEcoAvatar)
    override fun getAdminEcoName(): String? = local.getAdminEcoName()
    override fun setAdminEcoName(adminEcoName: String?) = local.setAdminEcoName(adminEcoName)
    override fun getAskPinFlag(): Boolean = local.getAskPinFlag()
    override suspend fun getCurrentLocalProfileSuspend(): ProfileForUI = local.getCurrentProfileSuspend()
    override fun getCustomerType(): CustomerType = local.customerType
    override fun setCustomerType(customerType: CustomerType) { local.customerType = customerType }
    override fun getSelectProfileFlag(): Boolean = local.getSelectProfileFlag()

    override fun getWebSSOId(): String? = local.getWebSSOId()

    /**
     * A null ID is ignored, leaving any stored value unchanged.
     */
    override fun setWebSSOId(id: String?) { id?.let { local.setWebSSOId(it) } }

    override fun getUserPassword(): String = local.getUserPassword()
    override fun getUserPhone(): String = local.getUserPhone()

    override fun isAllowAdvertising(): Boolean = local.isAllowAdvertising()
    override fun isFirstEPGShow(): Boolean = local.isFirstEPGShow()
    override fun isFirstLaunch(): Boolean = local.isFirstLaunch()
    override fun isGuest(): Boolean = local.isGuest()
    override fun isLauncherShown(): Boolean = local.isLauncherShown()
    override fun isPassthroughShown(): Boolean = local.isPassthroughShown()
    override suspend fun modifyProfile(request: ModifyProfileRequest): ModifyProfileResponse {
        return source.modifyProfile(request)
    }

    override fun notFirstLaunch() = local.notFirstLaunch()

    override fun saveAllowAdvertising(allowAdvertising: Boolean) = local.saveAllowAdvertising(allowAdvertising)

    override fun saveAskPinFlag(isAsk: Boolean) = local.saveAskPinFlag(isAsk)

    override fun saveCachedProfiles(cachedProfiles: List<ProfileForUI>) {
        // toList stores a new list, so later changes to the caller's list don't alter the cache.
        this.cachedProfiles = cachedProfiles.toList()
    }

    override fun saveLogged(wasLogged: Boolean) = local.saveLogged(wasLogged)

    override fun saveSelectProfileFlag(isAsk: Boolean) = local.saveSelectProfileFlag(isAsk)
    override fun setFirstEPGShown() = local.setFirstEPGShown()

    override fun setPassthroughShown() {
        local.setPassthroughShown()
    }

    override fun setProfileWasSelected(wasSelected: Boolean) {
        local.setProfileWasSelected(wasSelected)
    }

    override fun setSaleBlock(saleBlock: String?) = local.setSaleBlock(saleBlock)

    /**
     * Only forwards the request; nothing is saved locally, so the stored current profile is not
     * updated here.
     */
    override suspend fun switchProfile(profileId: String, profilePassword: String): SwitchProfileResponse {
        return source.switchProfile(
            SwitchProfileRequest(
                profileID = profileId,
                password = profilePassword
            )
        )
    }

    override fun toggleShowLauncher() = local.toggleShowLauncher()

    override fun wasLoggedOnce(): Boolean = local.wasLoggedOnce()

    /**
     * Not an override, so it is reachable only through this class, not through HuaweiProfilesRepo.
     */
    fun wasProfileSelected(): Boolean = local.wasProfileSelected()
}
