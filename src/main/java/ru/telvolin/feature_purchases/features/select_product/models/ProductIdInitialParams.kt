/*
 * Holds a product id and a subscription name as InitialParams and parcels them as two strings.
 * CREATOR must read them in the order writeToParcel wrote them: the id first, then the name.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable

data class ProductIdInitialParams(val productId: String, val subscriptionName: String) : InitialParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(subscriptionName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductIdInitialParams> {
            override fun createFromParcel(parcel: Parcel): ProductIdInitialParams {
                // Both reads use !!, so a parcel that yields a null string fails here with an
                // exception.
                return ProductIdInitialParams(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductIdInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
