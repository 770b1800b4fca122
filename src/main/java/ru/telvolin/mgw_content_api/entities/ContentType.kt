/*
 * Lists the two content kinds, movie and series, that VOD metadata requests take.
 */
package ru.telvolin.mgw_content_api.entities

enum class ContentType {
    Movie,
    Series
}
