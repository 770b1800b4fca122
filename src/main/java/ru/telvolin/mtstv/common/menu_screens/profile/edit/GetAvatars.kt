package ru.telvolin.mtstv.common.menu_screens.profile.edit

/**
 * Admin profiles get the main avatar set; others get the regular set.
 */
private suspend fun EditProfileViewModel.getAvatars(isAdmin: Boolean) {
    val list = if (isAdmin) {
        getMainAvatarsUseCase()
    } else {
        getAvatarsUseCase()
    }
    avatarFlow.value = list
}
