package ru.elsavo.common_api.entity

/**
 * Stores information about the selected trailer, which is used for analytics
 */
data class TrailerAnalyticsInfo(
	val contentProvider: ContentProvider,
	val contentId: String,
	val contentName: String,
	val contentGlobalId: String?,
	val cardMetrics: CardMetrics
)
