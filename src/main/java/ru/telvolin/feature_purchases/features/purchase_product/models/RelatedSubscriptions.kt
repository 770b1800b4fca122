package ru.telvolin.feature_purchases.features.purchase_product.models

import ru.telvolin.feature_purchases.domain.models.RelatedSubscriptionsTexts

/** How buying the product affects the user's other subscriptions, with the confirmation texts to show. */
data class RelatedSubscriptions(
    val relatedSubscriptionsText: RelatedSubscriptionsTexts?,
    val status: SubscribeActionStatus,
)
