/*
 * Puts the avatar screen into its error state and forwards clicks on the refresh button to the
 * owner's onRefresh callback.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.avatar

import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.common.databinding.FragmentSlideSelectAvatarBinding

class AvatarErrorController(
    private val binding: FragmentSlideSelectAvatarBinding,
    private val onRefresh: () -> Unit,
) {
    fun onError() {
        binding.apply {
            avatarMotionLayout.hide(true)
            avatarErrorLayout.show()
            selected.hide(true)

            // Down-navigation from the close button is pointed at the refresh button, so D-pad
            // focus can reach it while the carousel layout is hidden.
            closeImageButton.nextFocusDownId = avatarErrorRefresh.id
            avatarErrorRefresh.requestFocus()
        }
    }

    init {
        binding.avatarErrorRefresh.setOnClickListener {
            onRefresh.invoke()
        }
    }
}
