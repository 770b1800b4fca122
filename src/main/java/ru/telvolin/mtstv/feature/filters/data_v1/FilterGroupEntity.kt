/*
 * Holds one raw filter group with its items, selected ids and value type. groupType alone has no
 * default, so it must always be passed.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

import ru.telvolin.mtstv.feature.filters.api.FilterGroupValueType

data class FilterGroupEntity(
    val id: String? = null,
    val name: String? = null,
    val groupType: FilterGroupType?,
    val icon: String? = null,
    val title: String? = null,
    val selectedIds: List<String>? = null,
    val itemType: FilterGroupValueType? = null,
    val values: List<FilterEntity>? = null
)
