package ru.telvolin.mtstv.huawei.api.data.entity.my_content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How long a partner promo lasts: [value] units of [type] ("MONTHS", "DAYS"). */
@Parcelize
data class PromoTimeToLive(
    val type: String,
    val value: Int,
) : Parcelable
