package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable

/** A person of the cast as the IPTV backend sends it. */
data class Cast(
    val castID: String?,
    val castName: String?,
    val castCode: String?,
    /** The person's photos (icons), as the cast row shows them. */
    val picture: Picture? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(castID)
        dest.writeString(castName)
        dest.writeString(castCode)
        dest.writeStringList(picture?.icons)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Cast> {
        override fun createFromParcel(parcel: Parcel): Cast =
            Cast(parcel.readString(), parcel.readString(), parcel.readString(), parcel.createStringArrayList()?.let { Picture(icons = it) })

        override fun newArray(size: Int): Array<Cast?> = arrayOfNulls(size)
    }
}

/** The people of one role (director, actor ...; [roleType] is the backend's code). */
data class CastRole(
    val roleType: Int?,
    val casts: List<Cast>?,
)
