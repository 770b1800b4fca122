/*
 * Cicerone screen that shows startup profile selection as a fragment, passing two flags as
 * arguments and reporting "/profile" as its analytics screen.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.profile.select.StartupSelectProfileFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import okio.bundleArgs

/**
 * Defaults are goToLauncher true and isNewLogin false. Each flag is passed under a key equal to
 * its own name.
 */
class StartupProfileSelectionFragmentScreen(val goToLauncher: Boolean = true, val isNewLogin: Boolean = false) :
    SupportAppScreen(), GaScreenNameOwner {

    override fun getFragment(): Fragment {
        return StartupSelectProfileFragment().apply {
            bundleArgs("goToLauncher" to goToLauncher, "isNewLogin" to isNewLogin)
        }
    }

    override fun getScreenNameParams(): Map<String, String> =
            mapOf("screen" to "/profile")
}
