package ru.telvolin.mtstv.huawei.api.domain.usecase

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/**
 * Profiles of the account and the per-session flags around them (first launch, guest, profile
 * choice on start). Backend calls return a [Result]; a failure carries the backend error.
 */
interface HuaweiProfilesUseCase {

    fun onProfileSwitched(): Flow<ProfileForUI>

    /** Adds [profile]; the result is the backend's order id ("" when it gives none). */
    suspend fun addProfile(profile: Profile): Result<String>

    suspend fun saveSelectProfileFlag(isAsk: Boolean)

    suspend fun saveAskPinFlag(isAsk: Boolean)

    suspend fun deleteAccount(): Result<Unit>

    suspend fun deleteProfile(profileId: String): Result<Any?>

    suspend fun getCurrentLocalProfileSuspend(): Result<ProfileForUI>

    suspend fun getCurrentProfile(): Result<ProfileForUI>

    suspend fun getProfiles(): Result<List<ProfileForUI>>

    fun getProfilesList(): Flow<List<ProfileForUI>>

    suspend fun modifyProfile(profile: ProfileForUI): Result<Any?>

    suspend fun resetPinCode(newPinCode: String): Result<Boolean>

    suspend fun tryToSwitchToStoredProfileOrRequestNew(): Result<Any?>

    suspend fun notifyProfileUpdate(profile: ProfileForUI): Result<Any?>

    suspend fun switchProfile(profileToSwitchTo: ProfileForUI): Result<ProfileForUI>

    fun getAskPinFlag(): Boolean

    fun getSelectProfileFlag(isLauncher: Boolean): Boolean

    suspend fun saveUserAgreementChange(): Result<Any?>

    /** True while a user-agreement change is waiting to be shown. */
    suspend fun getUserAgreementChange(): Result<Boolean>

    fun clearUserAgreementChange()

    fun getCustomerType(): CustomerType

    fun isGuest(): Boolean

    fun getWebSSOId(): String?

    fun getAdminEcoName(): String?

    fun setAdminEcoName(name: String)

    fun getAdminEcoAvatar(): String?

    fun setAdminEcoAvatar(avatar: String)

    fun notFirstLaunch()

    fun isFirstLaunch(): Boolean

    fun isFirstEPGShow(): Boolean

    fun setFirstEPGShown()

    fun saveLogged(wasLogged: Boolean)

    /** Emits when the app must show the profile choice. */
    fun getProfileSelectionNavigationSubject(): Flow<*>

    fun clearCachedProfiles()

    fun getUserPhone(): String

    fun isLauncherShown(): Boolean

    fun toggleShowLauncher()

    fun wasLoggedOnce(): Boolean

    fun saveCachedProfiles(cachedProfiles: List<ProfileForUI>)

    fun getCachedProfiles(): List<ProfileForUI>?

    fun setProfileWasSelected(wasSelected: Boolean)

    fun isPassthroughShown(): Boolean

    fun isPassthroughShownCurrentLogin(): Boolean

    fun passthroughShown()

    fun isFirstLogin(): Boolean

    fun setFirstLoginComplete()
}

/** The ecosystem name of the account's admin, null when it has none. */
val HuaweiProfilesUseCase.adminEcoName: String?
    get() = getAdminEcoName()

/** The ecosystem avatar of the account's admin, null when it has none. */
val HuaweiProfilesUseCase.adminEcoAvatar: String?
    get() = getAdminEcoAvatar()

val HuaweiProfilesUseCase.userPhone: String
    get() = getUserPhone()
