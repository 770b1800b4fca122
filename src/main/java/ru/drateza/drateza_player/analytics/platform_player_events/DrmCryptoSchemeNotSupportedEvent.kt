/*
 * Reports that a DRM scheme is not supported, sending the scheme uuid and error text with the
 * inherited device and SDK values.
 */
package ru.drateza.drateza_player.analytics.platform_player_events

import ru.drateza.drateza_player.analytics.AnalyticsEventWithDeviceParam

class DrmCryptoSchemeNotSupportedEvent(
    uuid: String,
    error: String
) : AnalyticsEventWithDeviceParam("drm_crypto_scheme_not_supported") {

    /**
     * Built once at construction, so `getParams` returns the same map on every call.
     */
    private val params: Map<String, String> = mapOf(
        "uuid" to uuid,
        "error" to error
    )
    override fun getParams() = params
}
