/*
 * Wraps one ProductDetails as a ContentDetailedParams and makes it Parcelable by hand, so it can
 * be passed between components. writeToParcel stores only the nested details, and CREATOR reads
 * them back in the same single step.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

data class ChannelInitialParams(
    override val productDetails: ProductDetails
) : ContentDetailedParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productDetails, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelInitialParams> {
            override fun createFromParcel(parcel: Parcel): ChannelInitialParams {
                // The read uses this class's loader so the nested type can be resolved, and !!
                // throws if a null parcelable is read.
                return ChannelInitialParams(
                    parcel.readParcelable(ChannelInitialParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ChannelInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
