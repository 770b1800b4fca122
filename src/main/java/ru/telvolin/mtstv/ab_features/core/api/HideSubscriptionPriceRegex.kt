package ru.telvolin.mtstv.ab_features.core.api

/**
 * The remote-config pattern of the product ids whose subscribed price the subscription screens
 * hide; null while the parameter is empty (no price is hidden).
 */
fun ConfigParameterProvider.getHideSubscriptionPriceRegex(): Regex? =
    getConfigParameter("hide_subscription_price_regex").takeIf { it.isNotBlank() }?.toRegex()
