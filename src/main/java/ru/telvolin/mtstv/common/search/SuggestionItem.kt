package ru.telvolin.mtstv.common.search

/** One query suggestion shown under the search field. */
data class SuggestionItem(val text: String)
