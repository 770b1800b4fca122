/*
 * A Cicerone screen that creates a new DvbMsisdnSelectFragment, with no arguments, each time it
 * opens.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbMsisdnSelectFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class DvbMsisdnSelectScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = DvbMsisdnSelectFragment()
}
