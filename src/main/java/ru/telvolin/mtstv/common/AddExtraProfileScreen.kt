/*
 * Navigation screen that builds the new-profile fragment, passing it the profile and a startup
 * flag as arguments, and names the analytics path for it.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.profile.edit.AddNewProfileFragment
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AddExtraProfileScreen(private val profile: ProfileForUI, private val isOnStartup: Boolean) : SupportAppScreen(),
    GaScreenNameOwner {
    override fun getFragment(): Fragment {
        return AddNewProfileFragment().apply {
            // The fragment must read back these exact keys; each call builds a fresh fragment and
            // bundle.
            arguments =
                bundleOf(
                    "profileKey" to profile,
                    "isOnStartup" to isOnStartup
                )
        }
    }

    override fun getScreenNameParams() = mapOf("screen" to "/profile/new")
}
