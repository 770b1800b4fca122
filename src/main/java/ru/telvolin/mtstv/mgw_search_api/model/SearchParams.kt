package ru.telvolin.mtstv.mgw_search_api.model

/** A search for [text] in the shelves of [type], [limit] items from [offset]. */
data class SearchParams(
    val text: String,
    val type: List<SearchType>,
    val offset: Int = 0,
    val limit: Int = DEFAULT_LIMIT,
) {
    companion object {
        const val DEFAULT_LIMIT = 20
    }
}
