/*
 * Separates a percentage discount from a fixed-amount discount. It also has an UNKNOWN entry.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class DiscountType {
    UNKNOWN,
    PERCENT,
    AMOUNT
}
