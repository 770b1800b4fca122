/*
 * Reports a media codec failure as the analytics event core_player_media_codec_error. It carries
 * the shared player fields from PlayerCoreCommonEvent plus the codec name, the hardware
 * acceleration flag and the MIME type.
 */
package ru.drateza.drateza_player.analytics.statistics.events

import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreCommonData
import ru.drateza.drateza_player.analytics.statistics.events.entity.CoreContentData
import ru.drateza.drateza_player.analytics.statistics.events.entity.VideoInfoData

/**
 * No sound data is passed to the parent, so is_muted and volume never appear in this event.
 */
class MediaCodecErrorEvent(
    commonData: CoreCommonData?,
    contentData: CoreContentData?,
    videoInfoData: VideoInfoData?,
    private val codecName: String,
    private val isHardwareAccelerated: Boolean,
    private val mimeType: String
) : PlayerCoreCommonEvent(
    eventName = "core_player_media_codec_error",
    commonData = commonData,
    contentData = contentData,
    videoInfoData = videoInfoData
) {
    override fun getEventParams(): Map<String, Any?> {
        val parameters = super.getEventParams().toMutableMap()
        parameters.putAll(mapOf("codec_name" to codecName, "is_hardware_accelerated" to isHardwareAccelerated, "mime_type" to mimeType))
        return parameters
    }
}
