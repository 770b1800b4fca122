/*
 * Lists content kinds, from film, series, season and episode to channel.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class KionContentType {
    UNKNOWN,
    FILM,
    SERIES,
    SEASON,
    EPISODE,
    CHANNEL,
    OTHER
}
