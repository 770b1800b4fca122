/*
 * One titled section of the response holding its filter groups; either field may be null.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

data class RespondedFiltersGroup(
    val title: String? = null,
    val groups: List<FilterGroupEntity>? = null
)
