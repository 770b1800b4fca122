/*
 * Builds a "card_click" analytics event from a clicked card's screen, card, shelf, content and
 * channel details. Each constructor argument becomes one named parameter inside init, and nothing
 * is kept as a field, so the event's contents are fixed once the object is constructed. Most
 * values are passed through unchanged, but card_gid, card_type, content_type and card_shape are
 * converted first.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import com.google.gson.Gson
import java.util.Locale
import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.entity.CardType

/**
 * Only screen, cardName and cardType are required. Every other argument defaults to null and is
 * handed on under its key as a null value.
 */
class CardClickEventBuilder(
    screen: String,
    cardId: String? = null,
    cardGid: String? = null,
    cardName: String,
    cardIndex: Int? = null,
    cardType: CardType,
    shelfIndex: Int? = null,
    shelfName: String? = null,
    shelfId: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentName: String? = null,
    contentType: PlaybackContentType? = null,
    channelId: String? = null,
    channelGid: String? = null,
    channelName: String? = null,
    filters: Map<String, String>? = null,
    cardShape: List<String>? = null,
    linkJson: String? = null,
    term: String? = null,
    referer: String? = null
) : EventBuilder("card_click") {
    override val doNeedTransliteration: Boolean = false

    init {
        // The map comes from mapOf, which keeps insertion order, so keys reach appendIfNotNull in
        // the order listed. card_gid is the only nullable argument given a default: a null cardGid
        // becomes "", so that key always carries a string. cardType and contentType are sent as
        // their enum names, lowercased with the default locale. cardShape is serialized by Gson
        // into a JSON array string, for example ["a","b"], while filters stays a Map. cardIndex is
        // sent as given, without the plus-one applied in the card_show builder.
        appendIfNotNull(
            mapOf(
                "screen" to screen,
                "card_id" to cardId,


                "card_gid" to (cardGid ?: ""),

                "card_name" to cardName,
                "card_channel_id" to channelId,
                "card_channel_gid" to channelGid,
                "card_channel_name" to channelName,
                "card_index" to cardIndex,
                "card_type" to cardType.name.lowercase(Locale.getDefault()),
                "shelf_index" to shelfIndex,
                "shelf_name" to shelfName,
                "shelf_id" to shelfId,
                "content_id" to contentId,
                "content_gid" to contentGid,
                "content_name" to contentName,
                "content_type" to contentType?.name?.lowercase(Locale.getDefault()),
                "filters" to filters,
                "card_shape" to cardShape?.let { Gson().toJson(cardShape) },
                "link_json" to linkJson,
                "term" to term,
                "referer" to referer
            )
        )
    }
}
