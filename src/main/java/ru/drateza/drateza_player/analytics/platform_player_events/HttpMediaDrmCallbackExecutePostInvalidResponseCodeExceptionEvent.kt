/*
 * Reports a failed HTTP DRM callback POST with its redirect URL, URL, request properties and
 * error, added to the inherited fields.
 */
package ru.drateza.drateza_player.analytics.platform_player_events

import ru.drateza.drateza_player.analytics.HttpMediaDrmCallbackEvent

class HttpMediaDrmCallbackExecutePostInvalidResponseCodeExceptionEvent(
    createPlace: String,
    redirectUrl: String?,
    url: String,
    requestProperties: Map<String, String>,
    error: String
) : HttpMediaDrmCallbackEvent("http_media_drm_callback_execute_post_redirect_url_is_null_event", createPlace) {

    /**
     * A null `redirectUrl` is stored as the text "null" so the map holds only non-null values, and
     * `requestProperties` goes in as a nested map.
     */
    private val params: Map<String, Any> = mapOf(
        "redirectUrl" to (redirectUrl ?: "null"),
        "url" to url,
        "requestProperties" to requestProperties,
        "error" to error
    )

    override fun getParams() = params
}
