/*
 * Describes a Cicerone screen that, when navigated to, creates an InputSmsCodeFragment carrying
 * the phone number in its arguments.
 */
package ru.telvolin.mtstv.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.menu_screens.profile.edit.InputSmsCodeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class InputSmsCodeScreen(val phone: String) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return InputSmsCodeFragment().apply {
            // Each call builds a new fragment and a fresh bundle, with the number stored under the
            // key "phoneNumber".
            arguments = bundleOf("phoneNumber" to phone)
        }
    }
}
