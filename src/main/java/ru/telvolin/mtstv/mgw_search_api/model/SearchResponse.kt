/*
 * Wraps the list of search shelves, and the list itself is never null.
 */
package ru.telvolin.mtstv.mgw_search_api.model

data class SearchResponse(
    val items: List<SearchShelf>
)
