/*
 * Decides whether this device needs the video codec workaround, using three separate checks that
 * callers combine: a supplied list prefix-matched against device and model, a fixed set of device
 * codes, and a stored preference flag that defaults to false. appliedByDefault is shared mutable
 * state that this object only stores and never reads.
 */
package ru.valvonex.player.adapter

import ru.valvonex.logging.L
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.utils.BrandModelProvider

object VideoCodecWorkaroundChecker {
    @JvmStatic
    var appliedByDefault: Boolean = false

    @JvmStatic
    fun shouldApplyFromList(devicesToWorkaround: Array<String>?): Boolean {
        if (devicesToWorkaround != null) {
            val device = BrandModelProvider.getDevice()
            val model = BrandModelProvider.getModel()
            // Matches like the cache policy check but leaves out the brand: an entry counts when
            // it prefixes the lowercased device or model, so entries must be lowercase to match
            // letters.
            for (devicePolicy in devicesToWorkaround) {
                if (device.lowercase().startsWith(devicePolicy)
                    || model.lowercase().startsWith(devicePolicy)
                ) {
                    L.l4(
                        "device found in workaround list",
                        device,
                        model,
                        devicePolicy
                    )
                    return true
                }
            }
        }
        return false
    }

    // Huawei and Samsung devices known to need the workaround.
    @JvmStatic
    fun shouldApplyForHardcoded(): Boolean {
        // This is an exact, case-sensitive match on the device string only; the model is logged
        // but never compared.
        when (BrandModelProvider.getDevice()) {
            "HWHRY-HF", "a3y17lte", "JSN-L21", "SM-A520F",
            "HWCOL", "HWEML", "COL-L29", "HWHRY-H", "HWJSN-H", "HWBAH2" -> {
                L.l4(
                    "device found in hardcoded workaround list",
                    BrandModelProvider.getDevice(),
                    BrandModelProvider.getModel()
                )
                return true
            }

            else -> {}
        }
        return false
    }

    @JvmStatic
    fun shouldApplyFromPrefs(): Boolean =
        PreferencesManager.getInst().get(PREF_KEY, false)

    private const val PREF_KEY: String = "pref_use_video_codec_workaround"
}
