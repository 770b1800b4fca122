/*
 * Groups the cast members of one role and parcels them with the same flag-then-value layout as
 * CastForUI. roleType is a 0/1 flag followed by an int. casts is a flag, a size, then each
 * CastForUI written in place by its own writeToParcel. createFromParcel must read in that same
 * order.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable

data class CastRoleForUI(val roleType: Int?, val casts: List<CastForUI>?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CastRoleForUI> {
        override fun createFromParcel(parcel: Parcel) = CastRoleForUI(
            if ((parcel.readInt()) != 0) (parcel.readInt()) else null,
            if (0 != (parcel.readInt())) {
                val size = parcel.readInt()
                ArrayList<CastForUI>(size).apply {
                    repeat(size) { add(CastForUI.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        override fun newArray(size: Int): Array<CastRoleForUI?> = arrayOfNulls(size)
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        when (roleType) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                destination.writeInt(roleType)
            }
        }
        when (casts) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                destination.writeInt(casts.size)
                for (cast in casts) {
                    cast.writeToParcel(destination, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0
}
