/*
 * One text line of an onboarding page, made of a DescriptionType, an optional icon URL and
 * required text, parcelled as three strings.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class DescriptionItem(val type: DescriptionType, val iconUrl: String?, val text: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(iconUrl)
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DescriptionItem> {
            // Reading throws if the type string is null or names no DescriptionType constant, or
            // if the text is null; only iconUrl may come back null.
            override fun createFromParcel(parcel: Parcel) = DescriptionItem(
                DescriptionType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString()!!
            )

            override fun newArray(size: Int): Array<DescriptionItem?> = arrayOfNulls(size)
        }
    }
}
