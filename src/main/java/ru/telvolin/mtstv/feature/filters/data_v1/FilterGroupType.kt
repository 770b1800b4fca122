/*
 * Lists the two kinds a raw filter group may declare.
 */
package ru.telvolin.mtstv.feature.filters.data_v1

enum class FilterGroupType {
    SUBVIEW,

    DIVIDER,
}
