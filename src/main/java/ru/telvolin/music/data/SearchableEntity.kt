/*
 * Lets a type report whether it matches a given search string.
 */
package ru.telvolin.music.data

interface SearchableEntity {
    fun doesContainsText(searchString: String): Boolean
}
