/*
 * Lists the product-type codes, with UNKNOWN first, at ordinal 0.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class ProductType {
    UNKNOWN,
    TVOD,
    SVOD,
    EST,
    LIVE,
    FVOD,
    FLIVE,
    BVOD,
    AVOD,
    CARTE
}
