/*
 * Gives the unit of a period: day, month or year, with UNKNOWN first.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class PeriodType {
    UNKNOWN,
    DAY,
    MONTH,
    YEAR
}
