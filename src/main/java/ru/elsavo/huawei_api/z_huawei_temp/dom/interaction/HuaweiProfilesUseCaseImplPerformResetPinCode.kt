/*
 * Resets the PIN code under the admin profile, switching to the admin first when the current
 * profile is not one.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

internal suspend fun HuaweiProfilesUseCaseImpl.performResetPinCode(newPinCode: String): Boolean {
    val currentProfile = getCurrentLocalProfileSuspend().getOrThrow()
    return if (currentProfile.isAdmin) {
        profilesRepo.resetPinCode(currentProfile.id, newPinCode)
    } else {
        val adminProfile = getAdminProfile() ?: return false
        switchToAdmin(adminProfile)
        // The finally block restores the earlier profile even when the reset throws.
        try {
            profilesRepo.resetPinCode(adminProfile.id, newPinCode)
        } finally {
            // switch back to the profile that was active before
            switchProfile(currentProfile)
        }
    }
}
