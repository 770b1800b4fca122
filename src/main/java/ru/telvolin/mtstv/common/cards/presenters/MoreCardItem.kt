package ru.telvolin.mtstv.common.cards.presenters

/**
 * The "more" card at the end of a row; payload is the category the row shows (VodCategory,
 * FavoriteTvCategory, ...), which picks the card's text and what a click opens.
 */
data class MoreCardItem(val payload: Any?)

/** The TV guide card at the start of a channel or category row; [type] is the class of the row's cards. */
data class TvGuideCardItem(val type: Class<*>)
