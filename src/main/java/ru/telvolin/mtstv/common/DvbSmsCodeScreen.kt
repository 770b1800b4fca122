/*
 * Opens DvbSmsCodeFragment with the account number as its only argument.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

import ru.telvolin.mtstv.common.login.activation.dvb.fragment.DvbSmsCodeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class DvbSmsCodeScreen(
    @JvmField val accountNumber: String,
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return DvbSmsCodeFragment().apply {
            // The account number is stored under the key "phoneNumberOrigin", so the fragment
            // finds it by that name and not as accountNumber.
            arguments = bundleOf("phoneNumberOrigin" to accountNumber)
        }
    }
}
