/*
 * Holds one raw filter item, with every field nullable and defaulting to null.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

data class FilterEntity(
    val name: String? = null,
    val icon: String? = null,
    val type: FilterType? = null,
    val id: String? = null,
    val selectedName: String? = null,
    val value: String? = null
)
