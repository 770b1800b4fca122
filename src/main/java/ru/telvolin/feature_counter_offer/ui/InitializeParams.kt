/*
 * Bundles a CounterOfferProduct, a SubscriptionForUi and a source screen string into one value
 * that @Parcelize can write to a Parcel and rebuild from one.
 */
package ru.telvolin.feature_counter_offer.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct

@Parcelize
data class InitializeParams(
    val counterOfferProduct: CounterOfferProduct,
    val cancellableSubscription: SubscriptionForUi,
    val fromScreen: String,
) : Parcelable
