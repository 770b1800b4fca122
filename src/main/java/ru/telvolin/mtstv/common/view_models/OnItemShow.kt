/*
 * Intent describing a card that was shown, with its ids, name, position, shelf and optional
 * playback content type.
 */
package ru.telvolin.mtstv.common.view_models

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.entity.CardType

class OnItemShow(
    val cardId: String,
    val cardGlobalId: String?,
    val cardName: String,
    val cardIndex: Int,
    cardType: CardType,
    categoryId: String,
    val shelfName: String,
    val shelfId: String,
    val contentType: PlaybackContentType?,
) : Intent()
