/*
 * Builds the shelf_show event. Screen, shelf id, name and index are required, while the shelf
 * type, content fields, content type and search term default to null.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import java.util.Locale
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType

class ShelfShowEventBuilder(
    screen: String,
    id: String,
    name: String,
    index: String,
    shelfType: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentName: String? = null,
    type: PlaybackContentType? = null,
    term: String? = null
) : EventBuilder("shelf_show") {

    init {
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "shelf_id" to id,
                "shelf_index" to index,
                "shelf_name" to name,
                "shelf_type" to shelfType,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to type?.name?.lowercase(Locale.getDefault()),
                "term" to term
            )
        )
    }

    override val doNeedTransliteration: Boolean
        get() = false
}
