/*
 * A parcelable record of the screen and action a purchase started from, for analytics. The three
 * origin fields are required, and the rest default to null.
 */
package ru.telvolin.feature_purchases_api.select_product.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseFromAnalyticsData(
    val fromScreen: String,
    val fromActionText: String,
    val fromActionId: String,
    val instantConsumption: String? = null,
    val contentType: String? = null,
    val cause: String? = null,
    val shelfAnalyticsData: ShelfAnalyticsData? = null
) : Parcelable
