/*
 * Wraps a single nullable url string. The parcel holds just that string, and a null url is written
 * and read back as null.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class MgwImage(
    val url: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MgwImage> {
            override fun createFromParcel(parcel: Parcel) = MgwImage(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<MgwImage>(size)
        }
    }
}
