/*
 * Kinds of deep link that the pattern lists map to and handle dispatches on.
 */
package ru.telvolin.mtstv.common.navigator.deeplink

internal enum class DeepLinkType {
    MOVIE,
    SERIES,
    SEASON,
    EPISODE,
    SUBJECT,
    PRODUCT,
    CATEGORY,
    MY_SUBSCRIPTIONS,
    CHANNEL,
    PROGRAM,
    RECOMMENDATIONS,
    PROMOCODE
}
