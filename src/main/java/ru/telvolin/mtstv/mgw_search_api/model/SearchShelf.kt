/*
 * Data class for one titled group of search results, with its total count, result type and
 * optional logo URL.
 */
package ru.telvolin.mtstv.mgw_search_api.model

data class SearchShelf(
    val items: List<SearchContentItem>,
    val title: String,
    val total: Int,
    val type: SearchType,
    val shelfLogoUrl: String?
)
