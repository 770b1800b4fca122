/*
 * A Cicerone screen that creates a new PinPassthroughFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.profile.rkn.PinPassthroughFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PinPassthroughScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = PinPassthroughFragment()
}
