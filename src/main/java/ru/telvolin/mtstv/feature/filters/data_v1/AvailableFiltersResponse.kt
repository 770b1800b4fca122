/*
 * Holds the top-level filter payload, where every field may be absent.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

data class AvailableFiltersResponse(
    val title: String? = null,
    val iconUrl: String? = null,
    val groups: List<FilterGroupEntity>? = null
)
