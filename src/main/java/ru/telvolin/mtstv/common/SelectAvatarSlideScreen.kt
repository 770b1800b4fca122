/*
 * Cicerone screen for choosing a profile avatar. It builds the slide fragment with the profile in
 * its arguments and reports a fixed analytics screen name.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.SelectAvatarSlideFragment
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SelectAvatarSlideScreen(
    val profile: ProfileForUI,
) : SupportAppScreen(), GaScreenNameOwner {

    override fun getFragment(): Fragment {
        return SelectAvatarSlideFragment().apply {
            // bundleOf accepts only types a Bundle can hold, such as Parcelable or Serializable,
            // and throws IllegalArgumentException for any other type when the fragment is built.
            arguments = bundleOf("profile" to profile)
        }
    }

    override fun getScreenNameParams(): Map<String, String> =
            mapOf("screen" to SCREEN_NAME)

    private companion object {
        private const val SCREEN_NAME = "/avatar_change"
    }
}
