/*
 * Gives the unit a promo period is counted in: months, days or times, with UNKNOWN first.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class PromoPeriodType {
    UNKNOWN,
    MONTHS,
    DAYS,
    TIMES
}
