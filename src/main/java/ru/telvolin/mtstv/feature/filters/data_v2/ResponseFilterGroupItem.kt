/*
 * One entry inside a filter group; each field is optional and defaults to null.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

data class ResponseFilterGroupItem(
    val name: String? = null,
    val icon: String? = null,
    val type: FilterType? = null,
    val id: String? = null,
    val selectedName: String? = null,
    val value: String? = null
)
