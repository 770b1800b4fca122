package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.login.activation.websso.PopupLoginChannelFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PopupLoginChannelFragmentScreen : SupportAppScreen() {
    // No arguments: the popup shows its channel text.
    override fun getFragment(): Fragment = PopupLoginChannelFragment()
}
