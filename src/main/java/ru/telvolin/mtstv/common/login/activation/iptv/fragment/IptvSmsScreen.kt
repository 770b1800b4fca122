/*
 * Opens the SMS code step as a Cicerone screen, passing the phone number and activation code as
 * arguments under the keys the fragment reads.
 */
package ru.telvolin.mtstv.common.login.activation.iptv.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class IptvSmsScreen(
    private val phoneNumber: String,
    private val activationCode: String
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return IptvSmsCodeFragment().apply {
            arguments = bundleOf(IptvSmsCodeFragment.PHONE_KEY to phoneNumber, IptvSmsCodeFragment.ACTIVATION_KEY to activationCode)
        }
    }
}
