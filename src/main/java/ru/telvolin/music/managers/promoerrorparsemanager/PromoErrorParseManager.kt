/*
 * Contract for turning an error response body into an integer.
 */
package ru.telvolin.music.managers.promoerrorparsemanager

interface PromoErrorParseManager {
    fun parse(errorBody: String): Int
}
