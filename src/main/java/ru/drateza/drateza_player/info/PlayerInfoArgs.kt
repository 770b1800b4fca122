/*
 * Carries a width and height as a Parcelable, so the pair can travel inside a Bundle and be
 * rebuilt through CREATOR.
 */
package ru.drateza.drateza_player.info

import android.os.Parcel
import android.os.Parcelable

data class PlayerInfoArgs(val width: Int, val height: Int) : Parcelable {
    /**
     * Reads width and then height, the same order in which writeToParcel writes them; if either
     * side changes its order, the two values swap.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerInfoArgs> {
        override fun createFromParcel(parcel: Parcel): PlayerInfoArgs {
            return PlayerInfoArgs(parcel)
        }

        override fun newArray(size: Int): Array<PlayerInfoArgs?> {
            return arrayOfNulls(size)
        }
    }
}
