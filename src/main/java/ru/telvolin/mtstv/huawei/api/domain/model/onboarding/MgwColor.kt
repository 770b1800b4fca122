/*
 * A color string with an optional alpha string, parcelled as two strings in that order. Reading
 * fails with a NullPointerException if the color string is null, while alpha may stay null.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class MgwColor(val color: String, private val alpha: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(alpha)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MgwColor> {
            override fun createFromParcel(parcel: Parcel) = MgwColor(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<MgwColor>(size)
        }
    }
}
