/*
 * Builds the analytics events of the music shelves: three EventBuilder subclasses, each passing
 * its event name to the base and appending its parameter map in init. The two card events share
 * musicCardParams, so card_click and card_show carry the same keys and differ only in event name.
 */
package ru.telvolin.feature_mts_music_impl.domain

import ru.telvolin.feature.music.domain.model.MusicItemContentType
import ru.telvolin.mtstv.analytics.EventBuilder

/** "card_click" for a card of a music shelf. */
class MusicItemClickEventBuilder(
    screen: String,
    cardId: String,
    cardName: String,
    cardIndex: Int,
    contentType: MusicItemContentType,
    shelfId: String,
    shelfName: String?,
    shelfIndex: Int,
) : EventBuilder("card_click") {
    override val doNeedTransliteration: Boolean = false

    init {
        // Within this map only shelf_name can hold null.
        appendIfNotNull(musicCardParams(screen, cardId, cardName, cardIndex, contentType, shelfId, shelfName, shelfIndex))
    }
}

/** "card_show" for a card of a music shelf that became fully visible. */
class MusicItemShowEventBuilder(
    screen: String,
    cardId: String,
    cardName: String,
    cardIndex: Int,
    contentType: MusicItemContentType,
    shelfId: String,
    shelfName: String?,
    shelfIndex: Int,
) : EventBuilder("card_show") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(musicCardParams(screen, cardId, cardName, cardIndex, contentType, shelfId, shelfName, shelfIndex))
    }
}

/** "shelf_show" for a music shelf that came on screen. */
class MusicShelfShowEventBuilder(
    screen: String,
    shelfId: String,
    shelfName: String?,
    shelfIndex: Int,
    shelfType: String,
) : EventBuilder("shelf_show") {
    override val doNeedTransliteration: Boolean = false

    init {
        // shelf_show has no card keys, but it adds shelf_type, which the card events lack.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "shelf_id" to shelfId,
                "shelf_name" to shelfName,
                "shelf_index" to shelfIndex,
                "shelf_type" to shelfType,
            )
        )
    }
}

/**
 * content_type is the constant's name in lower case. Example: a content type named ALBUM goes out
 * as "album". card_index and shelf_index stay Int.
 */
private fun musicCardParams(
    screen: String,
    cardId: String,
    cardName: String,
    cardIndex: Int,
    contentType: MusicItemContentType,
    shelfId: String,
    shelfName: String?,
    shelfIndex: Int,
): Map<String, Any?> = mapOf(
    "screen" to screen,
    "card_id" to cardId,
    "card_name" to cardName,
    "card_index" to cardIndex,
    "content_type" to contentType.name.lowercase(),
    "shelf_id" to shelfId,
    "shelf_name" to shelfName,
    "shelf_index" to shelfIndex,
)
