/*
 * Wraps one ProductDetails as VodDetailedParams and makes it Parcelable by hand. The parcel holds
 * only the nested details, which writeToParcel writes and CREATOR reads back.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

data class SeriesInitialParams(override val productDetails: ProductDetails) : VodDetailedParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productDetails, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeriesInitialParams> {
            override fun createFromParcel(parcel: Parcel): SeriesInitialParams {
                // This class's own loader resolves the nested type, and a null stored value makes
                // !! throw.
                return SeriesInitialParams(
                    parcel.readParcelable(SeriesInitialParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SeriesInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
