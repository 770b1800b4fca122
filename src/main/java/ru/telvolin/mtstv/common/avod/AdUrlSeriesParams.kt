/*
 * Holds the content-specific inputs for building an ad request url.
 */
package ru.telvolin.mtstv.common.avod

data class AdUrlSeriesParams(
    val avodKey: String? = null,
    val gloId: String,
    val ageRating: String?,
    val mixedGloId: String? = null,
    val adsUrl: String? = null,
)
