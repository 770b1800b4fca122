/*
 * Holds one counter-offer product as an immutable data class that Gson can fill from JSON and
 * Parcelize makes writable to a Parcel. Only the ids, name, prices, trial days and in-app purchase
 * flag are public. The other fields are private, so they matter only to serialization, parceling
 * and data-class equality.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.billing.SubscriptionBonus

/**
 * Parcelize generates the Parcel code from every constructor property, private ones included.
 */
@SuppressLint("UseKeep")
@Parcelize
data class CounterOfferProduct(
    val contraOfferId: String,
    val productId: String,
    val productName: String,
    val price: Int,
    val promoPrice: Int,
    val trialDays: Int?,
    private val bonuses: List<SubscriptionBonus>?,
    private val productType: String,
    private val startTime: String?,
    private val endTime: String?,
    private val availableInPromo: Boolean?,
    private val availableInTrial: Boolean,
    @SerializedName("base")
    private val isBase: Boolean,
    val isAppPurchaseAvailable: Boolean,
    private val maxDaysBeforeCheckDate: Int?,
    private val minTariffPeriodCount: Int?,
    private val promoInfo: String?,
    private val removed: String?,
    private val saleBlock: String,
    private val tariffPeriod: String
) : Parcelable
