/*
 * Cicerone screen for entering an SMS code during registration. It creates the fragment and passes
 * it the raw phone number and a formatted copy.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.register_ott.RegOttEnterSmsCodeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class RegOttEnterSmsCodeScreen(
    val phoneNumber: String,
    val formattedPhoneNumber: String
) : SupportAppScreen() {
    override fun getFragment(): Fragment? {
        val fragment = RegOttEnterSmsCodeFragment()
        // The raw number goes under "phoneNumberOrigin", not "phoneNumber", so the fragment must
        // read these exact key names.
        fragment.arguments = bundleOf(
            "phoneNumberOrigin" to phoneNumber,
            "formattedPhoneNumber" to formattedPhoneNumber
        )
        return fragment
    }
}
