/*
 * Gives the state of a voucher: active or not active, with UNKNOWN first.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class VoucherStatus {
    UNKNOWN,
    ACTIVE,
    NOT_ACTIVE
}
