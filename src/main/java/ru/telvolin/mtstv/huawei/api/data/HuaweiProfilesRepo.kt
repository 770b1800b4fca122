package ru.telvolin.mtstv.huawei.api.data

import kotlinx.coroutines.flow.Flow
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.data.entity.ModifyProfileResponse
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest
import ru.telvolin.mtstv.huawei.api.data.entity.profile.SwitchProfileResponse
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.Subscriber
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/** Profiles of the account: the current profile, local flags of the session and profile edits. */
interface HuaweiProfilesRepo {

    var cachedProfiles: List<ProfileForUI>?

    val currentProfileFlow: Flow<ProfileForUI>

    suspend fun addProfile(request: AddProfileRequest): String

    suspend fun createChildProfileOnStart(subscriber: Subscriber)

    suspend fun getCurrentProfile(): ProfileForUI

    suspend fun getProfilesList(): List<ProfileForUI>

    suspend fun getUserAgreementChangeShown(): Boolean

    suspend fun resetPinCode(profileId: String, newPinCode: String): Boolean

    suspend fun saveCurrentProfile(profileForUI: ProfileForUI)

    suspend fun saveDefaultPaymentType(id: String, paymentType: DefaultPaymentType): ModifyProfileResponse

    suspend fun saveProfileOptions(profileId: String, params: Map<String, String>)

    suspend fun saveUserAgreementChangeShown()

    fun clearCachedProfiles()

    suspend fun deleteProfile(profileId: String): BaseHuaweiResponse

    var adminEcoAvatar: String?

    var adminEcoName: String?

    val askPinFlag: Boolean

    suspend fun getCurrentLocalProfileSuspend(): ProfileForUI

    var customerType: CustomerType

    val selectProfileFlag: Boolean

    val webSSOId: String?

    fun setWebSSOId(id: String)

    val userPassword: String

    val userPhone: String

    val isAllowAdvertising: Boolean

    val isFirstEPGShow: Boolean

    val isFirstLaunch: Boolean

    val isGuest: Boolean

    val isLauncherShown: Boolean

    val isPassthroughShown: Boolean

    suspend fun modifyProfile(request: ModifyProfileRequest): ModifyProfileResponse

    fun notFirstLaunch()

    fun saveAllowAdvertising(allowAdvertising: Boolean)

    fun saveAskPinFlag(isAsk: Boolean)

    fun saveCachedProfiles(cachedProfiles: List<ProfileForUI>)

    fun saveLogged(wasLogged: Boolean)

    fun saveSelectProfileFlag(isAsk: Boolean)

    fun setFirstEPGShown()

    fun setPassthroughShown()

    fun setProfileWasSelected(wasSelected: Boolean)

    fun setSaleBlock(saleBlock: String?)

    suspend fun switchProfile(profileId: String, profilePassword: String): SwitchProfileResponse

    fun toggleShowLauncher()

    fun wasLoggedOnce(): Boolean
}
