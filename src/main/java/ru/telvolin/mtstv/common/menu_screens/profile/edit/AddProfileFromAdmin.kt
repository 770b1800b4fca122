/*
 * Adds the profile directly; on success it reports creation and publishes the new profile,
 * otherwise it posts the error.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import okio.profileFromUI
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

internal suspend fun EditProfileViewModel.addProfileFromAdmin(profile: ProfileForUI) {
    profilesUseCase.addProfile(profile.profileFromUI())
        .onSuccess {
            sendCreateFinished(profile)
            liveProfileAdded.postValue(profile)
        }
        .onFailure {
            liveErrorNotifier.postValue(it)
        }
}
