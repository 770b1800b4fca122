/*
 * Enumerates the content kinds a purchase can target, including a NONE value.
 */
package ru.telvolin.feature_purchases_api

enum class ContentType {
    NONE,
    MOVIE,
    SERIES,
    SEASON,
    CHANNEL,
    SUBSCRIPTION
}
