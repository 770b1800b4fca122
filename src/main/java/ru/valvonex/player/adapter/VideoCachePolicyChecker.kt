/*
 * Decides whether this device is on a supplied video cache policy list by prefix-matching each
 * entry against its device, model and brand strings, returning false for a null list.
 */
package ru.valvonex.player.adapter

import ru.valvonex.logging.L
import ru.valvonex.utils.BrandModelProvider

object VideoCachePolicyChecker {

    @JvmStatic
    fun shouldApplyPolicyFromList(devicesToCachePolicy: Array<String>?): Boolean {
        if (devicesToCachePolicy != null) {
            val device = BrandModelProvider.getDevice()
            val model = BrandModelProvider.getModel()
            val brand = BrandModelProvider.getBrand()
            // The first entry that prefixes any of the three lowercased strings ends the search;
            // entries are not lowercased, so one with uppercase letters never matches.
            for (devicePolicy in devicesToCachePolicy) {
                if (device.lowercase().startsWith(devicePolicy)
                    || model.lowercase().startsWith(devicePolicy)
                    || brand.lowercase().startsWith(devicePolicy)
                ) {
                    L.l4(
                        "device found in cache policy list",
                        device,
                        model,
                        brand,
                        devicePolicy
                    )
                    return true
                }
            }
        }
        return false
    }
}
