/*
 * Holds the button, header and body texts for a related-subscriptions notice, with the blocking
 * and canceling product GIDs.
 */
package ru.telvolin.feature_purchases.domain.models

data class RelatedSubscriptionsTexts(
    val button: String,
    val header: String,
    val text: String,
    val blockingProductGids: List<String>,
    val cancelingProductGids: List<String>,
) {
    companion object
}
