/*
 * Value record of one image; equality compares all four string fields.
 */
package ru.telvolin.mtstv.products.api.models

data class Image(
    val id: String,
    val name: String,
    val url: String,
    val type: String
)
