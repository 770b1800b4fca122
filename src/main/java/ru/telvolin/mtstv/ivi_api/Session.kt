/*
 * Holds one nullable session string as an immutable value with data-class equality.
 */
package ru.telvolin.mtstv.ivi_api

data class Session(
    val session: String?,
)
