/*
 * A Cicerone screen that creates a new DvbActivationFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbActivationFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class DvbRegistrationScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = DvbActivationFragment()
}
