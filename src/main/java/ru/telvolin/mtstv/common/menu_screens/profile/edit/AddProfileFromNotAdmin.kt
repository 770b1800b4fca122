/*
 * Adds a profile when the current profile is not the admin. If an admin profile is given, it
 * switches to the admin, adds the profile, then switches back to the profile that was current.
 * Without one, it falls back to the direct add in a new coroutine.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okio.profileFromUI
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

internal suspend fun EditProfileViewModel.addProfileFromNotAdmin(adminProfile: ProfileForUI?, newProfile: ProfileForUI) {
    // Throws before any switch or add if the current profile cannot be read.
    val profile = getCurrentLocalProfile().getOrThrow()
    if (adminProfile != null) {
        switchToAdminThanAddProfile(newProfile, profile, adminProfile)
    } else {
        // Launched, not awaited, so this function returns before the add finishes.
        viewModelScope.launch(cHandler) {
            addProfileFromAdmin(newProfile)
        }
    }
}

private suspend fun EditProfileViewModel.switchToAdminThanAddProfile(
    newProfile: ProfileForUI,
    profile: ProfileForUI,
    adminProfile: ProfileForUI
) {
    profilesUseCase.switchProfile(adminProfile)
        .onSuccess {
            addProfileAndSwitchToCurrentProfile(newProfile, profile)
        }
        .onFailure {
            liveErrorNotifier.postValue(it)
        }
}

private suspend fun EditProfileViewModel.addProfileAndSwitchToCurrentProfile(
    newProfile: ProfileForUI,
    profile: ProfileForUI
) {
    // The add runs while the admin profile is active, then switches back, also after a failed
    // add. If either step fails, one error is posted.
    runCatching {
        val addResult = profilesUseCase.addProfile(newProfile.profileFromUI())
        val switchedProfile = profilesUseCase.switchProfile(profile).getOrThrow()
        addResult.getOrThrow()
        // Receives the profile switched back to, while the direct add path passes the new profile.
        sendCreateFinished(switchedProfile)
        liveProfileAdded.postValue(newProfile)
    }.onFailure {
        liveErrorNotifier.postValue(it)
    }
}
