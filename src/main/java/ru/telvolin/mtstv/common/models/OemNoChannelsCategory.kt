/*
 * Wraps a single string so that equality and hashing follow its value.
 */
package ru.telvolin.mtstv.common.models

data class OemNoChannelsCategory(
    val string: String
)
