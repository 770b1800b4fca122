package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ChangePasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.CheckPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.PasswordType
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/**
 * Parental control: the PIN is checked and changed on the platform, the entered PIN, the profile's
 * age rating and the RKN cache flag are kept locally.
 */
class HuaweiParentControlRepo(
    private val huaweiNetworkClientTvApp: HuaweiNetworkClient,
    private val huaweiLocalStorage: HuaweiLocalStorage,
) {

    /** The current profile's age limit. */
    val rating: ParentControlRating
        get() = huaweiLocalStorage.getParentControlRating()

    /** Completes when the platform accepts [password] as the parental control PIN. */
    fun checkPassword(password: String): Completable =
        huaweiNetworkClientTvApp.checkPassword(CheckPasswordRequest(password, PasswordType.PARENTAL_CONTROL))
            .ignoreElement()

    fun changePassword(oldPassword: String, newPassword: String): Completable =
        huaweiNetworkClientTvApp.changePassword(
            ChangePasswordRequest(oldPassword, newPassword, newPassword, PasswordType.PARENTAL_CONTROL)
        ).ignoreElement()

    suspend fun savePin(pin: String) {
        huaweiLocalStorage.saveParentControlPinCode(pin)
    }

    /** The PIN entered last, "" when none is kept. */
    fun getCurrentSavedPin(): String? = runBlocking { huaweiLocalStorage.getParentControlPinCode() }

    fun clearPin(): Completable = huaweiLocalStorage.clearParentControlPinCode()

    suspend fun getCurrentSavedProfile(): ProfileForUI = huaweiLocalStorage.getCurrentProfileSuspend()

    /** The stored age rating on each change. */
    fun subscribeToParentControl(): Observable<String> = huaweiLocalStorage.subscribeToParentControl()

    /** The stored age rating id, null when none is stored. */
    fun getRaringIdStr(): String? = huaweiLocalStorage.getAgeRating().takeIf { it.isNotEmpty() }

    fun getRknUseCacheFlag(): Boolean? = huaweiLocalStorage.getRknCacheFlag()

    fun setRknUseCacheFlag(isCacheEnabled: Boolean) {
        huaweiLocalStorage.saveRknCacheFlag(isCacheEnabled)
    }

    fun clearRknUseCache() {
        huaweiLocalStorage.clearRknPinCache()
    }
}
