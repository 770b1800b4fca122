/*
 * Pairs a card with its shelf; shelfId and shelfName start empty and can be set later.
 */
package ru.telvolin.mtstv.trailerrow.ui

import ru.telvolin.mtstv.trailerrow.model.entity.CardWithTrailer

data class CardWithTrailerItem(
    val card: CardWithTrailer,
    var shelfId: String = "",
    var shelfName: String = "",
) {
    val id: String get() = card.id
}
