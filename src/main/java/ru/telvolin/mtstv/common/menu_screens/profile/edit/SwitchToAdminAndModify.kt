/*
 * Switches to the admin profile, then writes the askPINToPay flag into the target profile and
 * switches back to it. The switched-to profile is posted to liveTargetProfile. Each failed step
 * posts its exception to liveErrorNotifier.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

internal suspend fun EditProfileViewModel.switchToAdminAndModify(
    adminProfile: ProfileForUI,
    isEnabled: Boolean,
    profile: ProfileForUI
) {
    val swithProfileResult = profilesUseCase.switchProfile(adminProfile)
    if (swithProfileResult.isSuccess) {
        val namedParameter = NamedParameter("askPINToPay", listOf(if (isEnabled) "1" else "0"))
        // Any existing askPINToPay entry is dropped before the new one is added, so only one
        // remains, such as ["1"] when isEnabled is true.
        val customFieldsList = profile.customFields.toMutableList().apply {
            removeIf { it.key == namedParameter.key }
            add(namedParameter)
        }
        // The modify and switch-back steps run in a new coroutine, so this suspend function
        // returns before they finish.
        viewModelScope.launch(cHandler) {
            val result = profilesUseCase.modifyProfile(profile.copy(customFields = customFieldsList))
            if (result.isSuccess) {
                // The profile used for the switch back carries only the id, with blank fields and
                // a non-admin default role.
                val switchResult = profilesUseCase.switchProfile(
                    ProfileForUI(
                        profile.id,
                        "",
                        "",
                        "",
                        isAdmin = false,
                        parentControlLevel = "",
                        familyRole = FamilyRole.default_
                    )
                )
                switchResult.exceptionOrNull()?.let {
                    liveErrorNotifier.postValue(it)
                }
                if (switchResult.isSuccess) {
                    val targetProfile = switchResult.getOrNull()
                    liveTargetProfile.postValue(targetProfile!!)
                }
            }
            result.exceptionOrNull()?.let {
                liveErrorNotifier.postValue(it)
            }
        }
    }
    swithProfileResult.exceptionOrNull()?.let {
        liveErrorNotifier.postValue(it)
    }
}
