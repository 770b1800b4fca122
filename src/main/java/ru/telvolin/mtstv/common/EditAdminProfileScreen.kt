/*
 * Shows EditAdminProfileFragment for the given ProfileForUI and reports the "/profile/edit" path
 * for analytics.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditAdminProfileFragment
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class EditAdminProfileScreen(
    @JvmField val profile: ProfileForUI
) : SupportAppScreen(), GaScreenNameOwner {
    override fun getFragment(): Fragment {
        return EditAdminProfileFragment().apply {
            // The profile goes under "profileKey". bundleOf requires it to be a type a Bundle can
            // hold, or it throws when the fragment is built.
            arguments = bundleOf("profileKey" to profile)
        }
    }

    /**
     * EditExtraProfileScreen reports this same path, so this parameter alone does not tell the two
     * edit screens apart.
     */
    override fun getScreenNameParams(): Map<String, String> = mapOf(
        "screen" to "/profile/edit"
    )
}
