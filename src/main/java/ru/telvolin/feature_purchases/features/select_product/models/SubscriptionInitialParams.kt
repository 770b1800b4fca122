/*
 * Pairs ProductDetails with an optional promocode as ContentDetailedParams and parcels both by
 * hand. The details go first and the promocode second, and CREATOR must read them in the same
 * order.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

data class SubscriptionInitialParams(
    override val productDetails: ProductDetails,
    val promocode: String?
) : ContentDetailedParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productDetails, flags)
        // A null promocode is written as it is and comes back as null, because readString returns
        // null for it.
        parcel.writeString(promocode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionInitialParams> {
            override fun createFromParcel(parcel: Parcel): SubscriptionInitialParams {
                // Only the details are forced with !!, so the promocode stays nullable.
                return SubscriptionInitialParams(
                    parcel.readParcelable(SubscriptionInitialParams::class.java.classLoader)!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SubscriptionInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
