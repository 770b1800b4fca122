/*
 * Holds a screen name with shelf and item indices as one value.
 */
package ru.elsavo.common_api.analytics

data class PageItemParams(
    val screenName: String,
    val shelfIndex: Int,
    val itemIndex: Int,
)
