package ru.telvolin.mtstv.huawei.api.data.entity.my_content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A discount given to one subscriber on a product; [timeToLiveValue] is how long it lasts (the
 * remote config lists the lifetimes that mark a promo rather than a plain discount).
 */
@Parcelize
data class ClosedDiscount(
    val timeToLiveValue: Int? = null,
) : Parcelable
