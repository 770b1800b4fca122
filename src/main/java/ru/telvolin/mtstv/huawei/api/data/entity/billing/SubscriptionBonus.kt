package ru.telvolin.mtstv.huawei.api.data.entity.billing

import android.os.Parcel
import android.os.Parcelable

/**
 * A partner service that comes with a subscription ([contentProvider], e.g. a music or cinema
 * service), with its texts and logo.
 */
data class SubscriptionBonus(
    val contentProvider: String?,
    val title: String?,
    val description: String?,
    var logoImageUrl: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentProvider)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(logoImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionBonus> {
            override fun createFromParcel(parcel: Parcel) = SubscriptionBonus(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionBonus>(size)
        }
    }
}
