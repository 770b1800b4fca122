/*
 * Tags where a track, album or artist comes from, and carries that tag through a Parcel as its
 * ordinal, so the order of the four constants is the parcel form.
 */
package ru.telvolin.music.data.audio

import android.os.Parcel
import android.os.Parcelable

/** Where a track, album or artist comes from; persisted by constant name. */
enum class StorageType : Parcelable {
    YCATALOG, YDISK, LOCAL, UNKNOWN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(ordinal)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorageType> {
            // Reads back the ordinal writeToParcel wrote; an index outside the constants throws.
            override fun createFromParcel(source: Parcel): StorageType = entries[source.readInt()]
            override fun newArray(size: Int): Array<StorageType?> = arrayOfNulls(size)
        }
    }
}
