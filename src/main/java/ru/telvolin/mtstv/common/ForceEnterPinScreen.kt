/*
 * Opens ForceEnterPinFragment, passing an optional title and delay together with two flags through
 * bundleArgs.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment

import okio.bundleArgs

import ru.telvolin.mtstv.common.menu_screens.profile.rkn.ForceEnterPinFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class ForceEnterPinScreen(
    @JvmField val title: String? = null,
    @JvmField val welcomePinDelay: Int? = null,
    @JvmField val isPopup: Boolean = false,
    @JvmField val goToLauncher: Boolean = true
    ): SupportAppScreen() {
    override fun getFragment(): Fragment {
        return ForceEnterPinFragment().apply {
            // title and welcomePinDelay go to bundleArgs even when they are null, so the fragment
            // has to cope with missing values. isPopup defaults to false and goToLauncher to true.
            bundleArgs(
                "welcome_title" to title,
                "welcomePinDelay" to welcomePinDelay,
                "is_popup" to isPopup,
                "go_to_launcher" to goToLauncher
            )
        }
    }
}
