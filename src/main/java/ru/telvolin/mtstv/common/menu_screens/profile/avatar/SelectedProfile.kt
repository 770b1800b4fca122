package ru.telvolin.mtstv.common.menu_screens.profile.avatar

import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/** A profile that was changed and the position it holds in the profile list. */
data class SelectedProfile(
    val selectedPosition: Int,
    val profileForUI: ProfileForUI,
) {
    val profile: ProfileForUI get() = profileForUI

    val position: Int get() = selectedPosition
}
