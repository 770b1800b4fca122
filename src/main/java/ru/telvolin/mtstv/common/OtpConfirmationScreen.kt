/*
 * Cicerone screen that opens OtpConfirmationFragment, handing over an optional array of strings
 * under the key "productsToCancel".
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.purchase.vod.OtpConfirmationFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen
import okio.bundleArgs

class OtpConfirmationScreen(val productsToCancel: Array<String>? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return OtpConfirmationFragment().apply {
            // With the default constructor argument, null is passed under this key.
            bundleArgs("productsToCancel" to productsToCancel)
        }
    }
}
