/*
 * Kinds of search result a shelf can hold, one value per content category.
 */
package ru.telvolin.mtstv.mgw_search_api.model

enum class SearchType {
    SEARCH_VOD, SEARCH_CHANNELS, SEARCH_PROGRAMS, SEARCH_CATCHUPS
}
