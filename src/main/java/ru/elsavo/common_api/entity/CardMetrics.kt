package ru.elsavo.common_api.entity

/**
 * cardIndex and shelfIndex are Int here, unlike the String shelfIndex in SearchShelfMetrics.
 */
data class CardMetrics(
	val cardName: String,
	val cardId: String,
	/**
	 * This field may be null.
	 */
	val cardGlobalId: String?,
	val cardIndex: Int,
	val shelfIndex: Int,
	val shelfName: String,
	val shelfId: String,
)
