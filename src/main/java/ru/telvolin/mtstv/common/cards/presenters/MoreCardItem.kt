package ru.telvolin.mtstv.common.cards.presenters

/**
 * The "more" card at the end of a row; payload is the category the row shows (VodCategory,
 * FavoriteTvCategory, ...), which picks the card's text and what a click opens.
 */
data class MoreCardItem(val payload: Any?)
