/*
 * Lists the bonus-content provider values, with UNKNOWN first.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class BonusContentProvider {
    UNKNOWN,
    MTS_PREMIUM,
    OZON
}
