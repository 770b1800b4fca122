/*
 * Has the same shape as the admin edit screen but opens EditExtraProfileFragment, with the profile
 * under the same "profileKey" key.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditExtraProfileFragment
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class EditExtraProfileScreen(
    @JvmField val profile: ProfileForUI
) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        return EditExtraProfileFragment().apply {
            arguments = bundleOf("profileKey" to profile)
        }
    }

    /**
     * Shares "/profile/edit" with EditAdminProfileScreen, so analytics cannot tell admin and extra
     * profile edits apart by this parameter alone.
     */
    override fun getScreenNameParams(): Map<String, String> = mapOf(
        "screen" to "/profile/edit"
    )
}
