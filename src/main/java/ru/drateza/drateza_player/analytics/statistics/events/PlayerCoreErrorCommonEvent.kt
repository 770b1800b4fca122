/*
 * Builds error analytics events from the common player fields followed by an error block with
 * code, message, server address, domain and URI. The event name is supplied by the caller or a
 * subclass.
 */
package ru.drateza.drateza_player.analytics.statistics.events

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreErrorData
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData

open class PlayerCoreErrorCommonEvent(
    eventName: String,
    commonData: CoreCommonData?,
    contentData: CoreContentData?,
    soundData: SoundData?,
    videoInfoData: VideoInfoData?,
    private val errorData: CoreErrorData?
) : PlayerCoreCommonEvent(
    eventName = eventName,
    commonData = commonData,
    contentData = contentData,
    soundData = soundData,
    videoInfoData = videoInfoData
) {

    /**
     * Marked final, so subclasses cannot change the parameter set. With null errorData the result
     * holds only the common fields.
     */
    final override fun getEventParams(): Map<String, Any?> {
        val params = getCommonParams()
        val paramsError = mutableMapOf<String, Any?>()
        errorData?.let {
            paramsError += mapOf(
                "error_code" to it.errorCode,
                "error_message" to it.errorMessage,
                "server_address" to it.serverAddress,
                "error_domain" to it.errorDomain,
                "uri" to it.uri
            )
        }
        // Map plus returns a new map with the error keys after the common ones. An error key equal
        // to a common key would take the error value.
        return params + paramsError
    }
}
