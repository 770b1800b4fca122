/*
 * Adds the device name and SDK level from Media3 `Util` to the front of each analytics event's
 * parameters.
 */
package ru.drateza.drateza_player.analytics

import androidx.media3.common.util.Util
import ru.drateza.drateza_player_utils.analytics.AnalyticsEvent

abstract class AnalyticsEventWithDeviceParam(eventName: String) : AnalyticsEvent(eventName) {

    abstract fun getParams(): Map<String, Any?>
    /**
     * Map plus lets `getParams` entries win, so a subclass key DEVICE or SDK replaces these
     * values.
     */
    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            DEVICE_PARAM to Util.DEVICE,
            SDK to Util.SDK_INT
        ) + getParams()
    }

    private companion object {
        const val DEVICE_PARAM = "DEVICE"
        const val SDK = "SDK"
    }
}
