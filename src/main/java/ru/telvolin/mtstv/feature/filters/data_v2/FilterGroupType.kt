/*
 * Group kinds held by FilterGroupEntity.groupType.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

enum class FilterGroupType {
    SUBVIEW,
    DROPDOWN,
    DIVIDER
}
