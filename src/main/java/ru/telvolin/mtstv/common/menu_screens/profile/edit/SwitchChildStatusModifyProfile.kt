package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

internal fun EditProfileViewModel.switchChildStatusModifyProfile(
    newFamilyRole: FamilyRole,
    newParentRating: ParentControlRating,
    newAvatar: Ref.ObjectRef<String>,
    targetProfile: ProfileForUI
) {
    // The avatar ref is read when this coroutine runs, not when the function is called.
    viewModelScope.launch(cHandler) {
        modifyProfile(
            targetProfile.copy(
                familyRole = newFamilyRole,
                parentalRating = newParentRating.value.toString(),
                avatar = newAvatar.element
            ),
            ProfileActionField.FAMILY_ROLE,
            value = newFamilyRole.value,
            sendAnalytics = true,
        )

        // This runs after modifyProfile returns, in the same coroutine.
        updateLocalProfile()
    }
}
