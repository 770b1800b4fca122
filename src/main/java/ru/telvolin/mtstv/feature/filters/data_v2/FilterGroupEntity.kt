/*
 * Filter group entity returned by the second filter API, with every field nullable.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

import ru.telvolin.mtstv.feature.filters.api.FilterGroupValueType

/**
 * groupType has no default value, so each construction must pass it explicitly, even when that
 * value is null.
 */
data class FilterGroupEntity(
    val id: String? = null,
    val name: String? = null,
    val groupType: FilterGroupType?,
    val icon: String? = null,
    val title: String? = null,
    val selectedIds: List<String>? = null,
    val itemType: FilterGroupValueType? = null,
    val values: List<ResponseFilterGroupItem>? = null,
    val type: FilterType? = null,
    val selectedName: String? = null,
    val value: String? = null
)
