/*
 * Holds one episode's id, name, preview URL and media URL, and lets Android pass it between
 * components as a Parcel. writeToParcel writes the four fields, and CREATOR rebuilds an Episode
 * through the Parcel constructor.
 */
package ru.telvolin.mtstv.common.series.model

import android.os.Parcel
import android.os.Parcelable

data class Episode(
    val id: Int,
    val name: String,
    val previewUrl: String,
    val mediaUrl: String
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. Any mismatch would shift
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(name)
        writeString(previewUrl)
        writeString(mediaUrl)
    }

    companion object CREATOR : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode {
            return Episode(parcel)
        }

        override fun newArray(size: Int): Array<Episode?> {
            return arrayOfNulls(size)
        }
    }
}
