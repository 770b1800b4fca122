/*
 * Base class for HTTP DRM callback events that adds a `createPlace` parameter beside the device
 * and SDK fields.
 */
package ru.drateza.drateza_player.analytics

import androidx.media3.common.util.Util

abstract class HttpMediaDrmCallbackEvent(
    eventName: String,
    @JvmField val createPlace: String
) : AnalyticsEventWithDeviceParam(eventName) {

    /**
     * Final, so subclasses keep `createPlace`, but their `getParams` still comes last and
     * overrides any equal key.
     */
    final override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            "DEVICE" to Util.DEVICE,
            "SDK" to Util.SDK_INT
        ) + mapOf(CREATE_PLACE to createPlace) + getParams()
    }

    private companion object {
        const val CREATE_PLACE = "createPlace"
    }
}
