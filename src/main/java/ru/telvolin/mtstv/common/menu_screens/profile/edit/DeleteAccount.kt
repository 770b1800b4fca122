/*
 * Deletes the account, switching to the admin profile first if needed. After a successful delete
 * it logs out to a guest session, then reports the outcome through onComplete.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import kotlinx.coroutines.rx2.awaitFirst
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.telvolin.mtstv.huawei.api.isLoginStatusObservable

internal suspend fun EditProfileViewModel.deleteAccount(onComplete: (success: Boolean) -> Unit) {
    val currentProfile = getCurrentLocalProfile().getOrThrow()

    // Сначала нужно выйти на админа
    if (!currentProfile.isAdmin) {
        // If no admin profile is found, the function returns and onComplete is never called.
        getAdminProfile()?.let { adminProfile ->
            profilesUseCase.switchProfile(adminProfile)
                .onFailure {
                    onComplete(false)
                    // Returns from deleteAccount itself, so the delete request is skipped.
                    return
                }
        } ?: return
    }

    // Затем отправить запрос
    val result = profilesUseCase.deleteAccount()
    if (result.isSuccess) {
        analyticService.sendBeforeLogout()
        val huaweiApi = huawei as HuaweiApiImpl
        huaweiApi.logoutAndLoginWithGuest()
        // Suspends until the login-status observable emits, so onComplete(true) comes after the
        // guest login.
        huaweiApi.isLoginStatusObservable.awaitFirst()
        onComplete(true)
    }
    result.onFailure {
        onComplete(false)
    }
}
