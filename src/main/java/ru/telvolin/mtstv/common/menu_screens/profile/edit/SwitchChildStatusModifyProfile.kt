/*
 * Saves a profile in a coroutine with a new family role, parental level and avatar. The change is
 * tagged as FAMILY_ROLE, and the local profile is then refreshed.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

internal fun EditProfileViewModel.switchChildStatusModifyProfile(
    newFamilyRole: FamilyRole,
    newRate: ParentControlRating,
    newAvatarUrl: String?,
    profile: ProfileForUI
) {
    viewModelScope.launch(cHandler) {
        // The rating is stored as the string of its value, and a null avatar is stored as an empty
        // string.
        modifyProfile(
            profile.copy(
                familyRole = newFamilyRole,
                parentControlLevel = newRate.value.toString(),
                avatar = newAvatarUrl.orEmpty()
            ),
            ProfileActionField.FAMILY_ROLE,
        )

        // If modifyProfile throws, cHandler receives the failure and this refresh does not run.
        updateLocalProfile()
    }
}
