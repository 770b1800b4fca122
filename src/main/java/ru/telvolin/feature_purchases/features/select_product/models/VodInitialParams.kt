/*
 * Wraps one ProductDetails as VodDetailedParams and makes it Parcelable by hand. The parcel
 * carries nothing but those details, so writeToParcel and CREATOR each do a single step.
 */
package ru.telvolin.feature_purchases.features.select_product.models

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails

data class VodInitialParams(override val productDetails: ProductDetails) : VodDetailedParams, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productDetails, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodInitialParams> {
            override fun createFromParcel(parcel: Parcel): VodInitialParams {
                return VodInitialParams(
                    parcel.readParcelable(VodInitialParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<VodInitialParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
