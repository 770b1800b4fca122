/*
 * Entry kinds held by FilterGroupEntity.type and ResponseFilterGroupItem.type.
 */
package ru.telvolin.mtstv.feature.filters.data_v2

enum class FilterType {
    CHECKBOX,
    ACTION,
    SELECT,
    INPUT,
    DIVIDER
}
