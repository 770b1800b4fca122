package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Completable
import io.reactivex.Observable
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.ChangePasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.CheckPasswordRequest
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.profile.PasswordType
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/**
 * The parental-control PIN and level. The platform checks and changes the PIN (an error code
 * fails the call in the client's error parser); the level of the current profile, the PIN the
 * user last entered and the RKN cache flag are kept on the device.
 */
class HuaweiParentControlRepo(
    private val huaweiNetworkClientTvApp: HuaweiNetworkClient,
    private val huaweiLocalStorage: HuaweiLocalStorage,
) {
    /** The current profile's level. */
    val rating: ParentControlRating
        get() = huaweiLocalStorage.getParentControlRating()

    /** The current level as the platform's numeric id, for search exclusion. */
    fun getRaringIdStr(): String = rating.value.toString()

    fun checkPassword(password: String): Completable =
        huaweiNetworkClientTvApp.checkPassword(CheckPasswordRequest(password, PasswordType.PARENTAL_CONTROL)).ignoreElement()

    fun changePassword(oldPassword: String, newPassword: String): Completable =
        huaweiNetworkClientTvApp.changePassword(
            ChangePasswordRequest(oldPassword, newPassword, newPassword, PasswordType.PARENTAL_CONTROL)
        ).ignoreElement()

    suspend fun savePin(pin: String) {
        huaweiLocalStorage.saveParentControlPinCode(pin)
    }

    /** Null when no PIN has been saved. */
    suspend fun getCurrentSavedPin(): String? = huaweiLocalStorage.getParentControlPinCode().ifEmpty { null }

    fun clearPin(): Completable = huaweiLocalStorage.clearParentControlPinCode()

    /** Throws when no profile is stored yet. */
    suspend fun getCurrentSavedProfile(): ProfileForUI = huaweiLocalStorage.getCurrentProfileSuspend()

    /** The level each time it is saved, the last one first. */
    fun subscribeToParentControl(): Observable<String> = huaweiLocalStorage.subscribeToParentControl()

    fun getRknUseCacheFlag(): Boolean? = huaweiLocalStorage.getRknCacheFlag()

    fun setRknUseCacheFlag(isCacheEnabled: Boolean) = huaweiLocalStorage.saveRknCacheFlag(isCacheEnabled)

    fun clearRknUseCache() = huaweiLocalStorage.clearRknPinCache()
}
