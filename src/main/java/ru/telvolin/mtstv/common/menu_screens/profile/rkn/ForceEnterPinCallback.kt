/*
 * Passes a PIN check result to the owning fragment: on success the fragment completes its flow,
 * and on failure the create button is shown again and the router exits.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import ru.telvolin.mtstv.common.compose.pincode.model.PinCallback
import ru.telvolin.mtstv.core.view_utils.show

class ForceEnterPinCallback(
    val fragment: ForceEnterPinFragment
) : PinCallback {
    override suspend fun invoke(pin: String, success: Boolean) {
        if (success) {
            fragment.finish()
        } else {
            fragment.binding.forceStartPinCreatePinBtn.show()
            fragment.router.exit()
        }
    }

}
