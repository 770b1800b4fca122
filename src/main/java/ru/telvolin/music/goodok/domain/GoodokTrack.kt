/*
 * Holds one track's goodok id, track id, artists and title as strings and makes them Parcelable.
 * The fields are written and read in the same fixed order.
 */
package ru.telvolin.music.goodok.domain

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.music.extensions.emptyString

data class GoodokTrack(
    val goodokId: String = emptyString(),
    val trackId: String = emptyString(),
    val artists: String = emptyString(),
    val trackTitle: String = emptyString()
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GoodokTrack> = Creator()

        /**
         * Every field defaults to empty, and isNotEmpty compares by data-class equality, so a
         * track with any non-empty field counts as not empty.
         */
        val EMPTY = GoodokTrack()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(goodokId)
        out.writeString(trackId)
        out.writeString(artists)
        out.writeString(trackTitle)
    }

    fun isNotEmpty() = this != EMPTY

    class Creator : Parcelable.Creator<GoodokTrack> {
        override fun createFromParcel(parcel: Parcel): GoodokTrack {
            // Reads in write order; each !! throws if the parcel yields null.
            return GoodokTrack(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GoodokTrack?> {
            return arrayOfNulls(size)
        }
    }
}
