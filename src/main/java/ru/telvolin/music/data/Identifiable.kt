/*
 * Declares a single string id that implementing types expose.
 */
package ru.telvolin.music.data

interface Identifiable {
    val id: String
}
