package ru.telvolin.mtstv.huawei.api.data.entity.my_content

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode

/** One product (price plan) of a subscription as the subscription screens show it; prices in kopeikas. */
@Parcelize
data class ProductForUI(
    val productId: String,
    var name: String = "",
    var price: Int = 0,
    var promoPrice: Int? = null,
    var promoCode: String? = null,
    var isSubscribed: Boolean = false,
    var hasPromo: Boolean = false,
    var trial: Boolean = false,
    var trialDays: Int = 0,
    var trialEndTime: Date? = null,
    val chargeMode: ChargeMode? = null,
    val chargePeriod: Int = 0,
    val closedDiscount: ClosedDiscount? = null,
) : Parcelable {

    fun setHasPromo() {
        hasPromo = true
    }

    // A promo price replaces the trial: the three below clear it.
    fun setTrialDays() {
        trialDays = 0
    }

    fun setTrialEndTime() {
        trialEndTime = null
    }

    fun setTrial() {
        trial = false
    }
}
