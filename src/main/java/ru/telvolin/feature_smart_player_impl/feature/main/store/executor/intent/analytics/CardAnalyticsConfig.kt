/*
 * Holds the card and shelf identifiers, names, positions and content type that describe a playback
 * card for analytics. shelfIndex defaults to 1.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.entity.CardType

data class CardAnalyticsConfig(
    val cardId: String,
    val cardGid: String?,
    val cardName: String,
    val cardIndex: Int,
    val cardType: CardType,
    val contentType: PlaybackContentType,
    val shelfId: String,
    val shelfName: String,
    val shelfIndex: Int = 1,
)
