/*
 * Lists video resolutions in ascending order from SD to 4K, after an UNKNOWN entry.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class Resolution {
    UNKNOWN,
    RESOLUTION_SD,
    RESOLUTION_HD,
    RESOLUTION_4K
}
