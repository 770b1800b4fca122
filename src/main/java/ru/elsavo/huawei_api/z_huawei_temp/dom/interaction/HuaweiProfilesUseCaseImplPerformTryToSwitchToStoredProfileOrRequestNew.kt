/*
 * A readable stored profile is reactivated and announced; if reading it fails, the current profile
 * is announced when it is a guest, and otherwise profile selection is requested.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import timber.log.Timber

internal suspend fun HuaweiProfilesUseCaseImpl.performTryToSwitchToStoredProfileOrRequestNew(): ProfileForUI {
    return runCatching { profilesRepo.getCurrentLocalProfileSuspend() }
        .onFailure { error ->
            Timber.e(error)
            val currentProfileUnsafe = getCurrentProfile()
                .onFailure { Timber.e(it) }
                .getOrThrow()
            val guestOrNull = currentProfileUnsafe.takeIf { it.isGuest() }
            if (guestOrNull != null) {
                notifyProfileUpdate(guestOrNull).getOrThrow()
                // This return exits the whole function from inside onFailure, so mapCatching never
                // runs on this path.
                return guestOrNull
            }
            goToProfileSelectionFlow.emit(Unit)
            return currentProfileUnsafe
        }
        .mapCatching { currentProfile ->
            val currentProfileRemote = if (currentProfile.isAdmin || isGuest() || currentProfile.isGuest()) {
                getCurrentProfile()
            } else {
                switchProfile(currentProfile)
            }.getOrThrow()
            notifyProfileUpdate(currentProfileRemote).getOrThrow()
            currentProfile
        }
        .getOrThrow()
}
