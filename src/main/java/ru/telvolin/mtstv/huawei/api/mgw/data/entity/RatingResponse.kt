/*
 * Holds optional scores from three rating sources, each a Double left null when the JSON omits it.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data.entity

import com.google.gson.annotations.SerializedName

data class RatingResponse(
    @SerializedName("kinopoisk")
    val kinopoisk: Double? = null,
    @SerializedName("imbd")
    val imbd: Double? = null,
    @SerializedName("mts")
    val mts: Double? = null
)
