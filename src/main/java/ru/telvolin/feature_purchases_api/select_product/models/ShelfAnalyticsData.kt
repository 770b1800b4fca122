package ru.telvolin.feature_purchases_api.select_product.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where on the subscriptions page the purchase started: the shelf and the card's place in it. */
@Parcelize
data class ShelfAnalyticsData(
    val shelfName: String?,
    val shelfIndex: Int?,
    val cardIndexInRow: Int?,
) : Parcelable
