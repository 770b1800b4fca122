/*
 * Lists the two promotion kinds: partner offers and long subscriptions.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

enum class PromoType {
    PARTNER, LONG_SUBSCRIPTION
}
