/*
 * Cicerone screen for resetting a profile PIN. It creates the reset fragment, hands it the
 * optional PIN picker dialog and reports a fixed analytics screen name.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import ru.telvolin.feature_navigation_api.GaScreenNameOwner
import ru.telvolin.mtstv.common.menu_screens.profile.resetpin.ResetProfilePinFragment
import ru.telvolin.mtstv.common.ui.picker_dialogs.PinPickerDialog
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ResetProfilePinScreen(
    val pinPickerDialog: PinPickerDialog? = null
) : SupportAppScreen(), GaScreenNameOwner {

    override fun getFragment(): Fragment = ResetProfilePinFragment().apply {
        // A WeakReference is created even when the dialog is null, so the fragment always gets a
        // reference object whose get() may return null, and that reference alone does not keep the
        // dialog alive.
        this.pinPickerDialog = WeakReference(this@ResetProfilePinScreen.pinPickerDialog)
    }

    override fun getScreenNameParams(): Map<String, String> =
            mapOf("screen" to SCREEN_NAME)

    private companion object {
        private const val SCREEN_NAME = "/profile/pin/reset"
    }
}
