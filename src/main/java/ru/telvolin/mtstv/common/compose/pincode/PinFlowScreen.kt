/*
 * Describes the pin screen for the router: a fixed screen key, and a factory that creates
 * BasePinCodeFragment with the flow type, title and description as arguments under the keys the
 * fragment reads.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.core.os.bundleOf
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PinFlowScreen(
    private val title: String? = null,
    private val description: String? = null,
    private val pinFlowType: PinFlowType = PinFlowType.ENTER_PIN
) : SupportAppScreen() {
    override fun getScreenKey() = "PinDialogFragment"


    override fun getFragment(): BasePinCodeFragment {
        return BasePinCodeFragment().apply {
            arguments = bundleOf(
                BasePinCodeFragment.PIN_TYPE to pinFlowType,
                BasePinCodeFragment.PIN_TITLE to title,
                BasePinCodeFragment.PIN_DESCRIPTION to description
            )
        }
    }
}
