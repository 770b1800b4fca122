/*
 * Top-level body of the available-filters response: a nullable list of sections.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

data class RootAvailableFiltersResponse(
    val data: List<RespondedFiltersGroup>? = null
)
