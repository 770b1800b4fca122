/*
 * A Cicerone screen that creates a new WelcomeAnimationFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.login.activation.websso.WelcomeAnimationFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class WelcomeAnimationScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = WelcomeAnimationFragment()
}
