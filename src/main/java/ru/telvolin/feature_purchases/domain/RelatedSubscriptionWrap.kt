/*
 * A second name for RelatedSubscriptions, used as the text-former repository's result type.
 */
package ru.telvolin.feature_purchases.domain

import ru.telvolin.feature_purchases.features.purchase_product.models.RelatedSubscriptions

typealias RelatedSubscriptionWrap = RelatedSubscriptions
