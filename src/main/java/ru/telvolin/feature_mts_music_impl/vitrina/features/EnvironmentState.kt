package ru.telvolin.feature_mts_music_impl.vitrina.features

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

/** What the vitrina depends on outside the music service: the profile, its age rating and the network. */
data class EnvironmentState(
    val currentProfile: ProfileForUI,
    val parentControlRating: ParentControlRating,
    val isInternetAvailable: Boolean,
) {
    fun isGuest(): Boolean = currentProfile.isGuest()
}
