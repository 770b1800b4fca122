package ru.telvolin.mtstv.huawei.api.data.entity.billing

import java.io.Serializable

/** A promo price of a product: it lasts [timeToLiveValue] units of [timeToLiveType] ("MONTHS", "DAYS"). */
data class Promotion(
    val promoId: String? = null,
    val promotionType: String? = null,
    val timeToLiveType: String? = null,
    val timeToLiveValue: Int = 0,
    val playlists: List<String>? = null,
) : Serializable {

    enum class TimeToLive {
        MONTHS, DAYS, UNKNOWN;

        companion object {
            fun fromString(value: String?): TimeToLive =
                values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
