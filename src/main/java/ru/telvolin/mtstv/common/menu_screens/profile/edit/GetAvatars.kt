/*
 * Loads avatars in a coroutine, using the main avatar set for admins, and publishes the list to
 * avatarFlow.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun EditProfileViewModel.getAvatars(isAdmin: Boolean) {
    viewModelScope.launch(cHandler) {
        val list = if (isAdmin) {
            getMainAvatarsUseCase()
        } else {
            getAvatarsUseCase()
        }
        avatarFlow.value = list
    }
}
