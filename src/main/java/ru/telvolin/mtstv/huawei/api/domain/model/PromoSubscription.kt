package ru.telvolin.mtstv.huawei.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

/** A subscription offered by a promo ([promoType] tells whose promo it is). */
@Parcelize
data class PromoSubscription(
    val promoType: PromoType,
    val subscription: SubscriptionForUi,
) : Parcelable
