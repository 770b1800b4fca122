/*
 * Carries a single promocode string as InitialParams and parcels it by hand, so writeToParcel and
 * CREATOR each handle exactly that one string.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable

data class PromocodeInitialParams(val promocode: String) : InitialParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promocode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromocodeInitialParams> {
            override fun createFromParcel(parcel: Parcel): PromocodeInitialParams {
                // The !! turns a null read into an exception, because promocode is declared
                // non-null.
                return PromocodeInitialParams(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PromocodeInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
