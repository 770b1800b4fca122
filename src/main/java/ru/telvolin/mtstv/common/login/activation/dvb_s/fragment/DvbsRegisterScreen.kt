package ru.telvolin.mtstv.common.login.activation.dvb_s.fragment

import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The DVB-S sign-in: the phone number step. */
class DvbsRegisterScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = DvbsRegisterFragment()
}
