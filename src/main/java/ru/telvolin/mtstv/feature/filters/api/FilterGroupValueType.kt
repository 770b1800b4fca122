/*
 * Two constants naming group value kinds; they carry no data.
 */
package ru.telvolin.mtstv.feature.filters.api

enum class FilterGroupValueType {
    MULTI, SELECT
}
