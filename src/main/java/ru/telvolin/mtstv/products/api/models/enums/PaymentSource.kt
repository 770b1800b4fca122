/*
 * Gives the source a payment is drawn from. Unlike most of these enums, UNKNOWN is not first; its
 * ordinal is 2.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class PaymentSource {
    CARD,
    ACCOUNT,
    UNKNOWN,
    INAPPLICABLE
}
