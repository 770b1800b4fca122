/*
 * Pairs ProductDetails with a season number as VodDetailedParams and parcels both by hand.
 * writeToParcel puts the details first and the Int second, and CREATOR reads them in that same
 * order. Swapping the order on either side would misread the stream.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

data class SeasonInitialParams(
    override val productDetails: ProductDetails,
    val seasonNumber: Int
) : VodDetailedParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productDetails, flags)
        parcel.writeInt(seasonNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeasonInitialParams> {
            override fun createFromParcel(parcel: Parcel): SeasonInitialParams {
                // The details are read first and the Int second. Only the details need !!, since
                // readInt never returns null.
                return SeasonInitialParams(
                    parcel.readParcelable(SeasonInitialParams::class.java.classLoader)!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SeasonInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
