/*
 * Reports an exception from the HTTP DRM callback, with the data spec text, URL, request
 * properties and error plus the inherited createPlace, device and SDK values.
 */
package ru.drateza.drateza_player.analytics.platform_player_events

import ru.drateza.drateza_player.analytics.HttpMediaDrmCallbackEvent

class HttpMediaDrmCallbackMediaDrmCallbackExceptionEventEvent(
    createPlace: String,
    dataSpec: String,
    url: String,
    requestProperties: Map<String, String>,
    error: String
) : HttpMediaDrmCallbackEvent("http_media_drm_callback_media_drm_callback_exception", createPlace) {

    /**
     * Computed once at construction, and every value is non-null, so unlike the POST event no
     * placeholder is needed.
     */
    private val params: Map<String, Any> = mapOf(
        "dataSpec" to dataSpec,
        "url" to url,
        "requestProperties" to requestProperties,
        "error" to error
    )

    override fun getParams() = params
}
