/*
 * Builds the recognition_actors event for the VOD player. The constructor arguments become one
 * field map in init, with the screen fixed to /vod_player and the three enum-like arguments sent
 * as text.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.player.ActorsRecognitionStatus
import ru.elsavo.common_api.entity.ContentProvider

class RecognitionActorsEventBuilder(
    requestTime: Long,
    contentId: String,
    contentGid: String?,
    contentName: String,
    contentType: PlaybackContentType,
    contentProvider: ContentProvider,
    currentTime: Long,
    recognitionStatus: ActorsRecognitionStatus,
) : EventBuilder("recognition_actors") {

    init {
        // Kotlin's lowercase() uses the invariant locale, so the content type and provider names
        // come out the same on any device language. The recognition status is sent as its code,
        // not its name.
        appendIfNotNull(
            mapOf(
                "screen" to "/vod_player",
                "request_time" to requestTime,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to contentType.name.lowercase(),
                "content_provider" to contentProvider.name.lowercase(),
                "current_time" to currentTime,
                "recognition" to recognitionStatus.code,
            )
        )
    }

    override val doNeedTransliteration: Boolean
        get() = false
}
