/*
 * Cicerone navigation screen that creates the SMS code fragment for the given phone number.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.fragment

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class DvbsSmsScreen(val phoneNumber: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = DvbsSmsCodeFragment.newInstance(phoneNumber)
}
