/*
 * Enumerates the five possible outcomes of a subscribe action.
 */
package ru.telvolin.feature_purchases.features.purchase_product.models

enum class SubscribeActionStatus {
    UNKNOWN,
    ALLOWED,
    ALLOWED_WITH_AUTOCANCEL,
    REJECT_QUESTION,
    BLOCKED
}
