/*
 * Carries an onboarding button across Android Parcels with hand-written serialization: text and
 * link go in as strings, then each colour behind a 1/0 presence flag. writeToParcel and CREATOR
 * must keep the same field order.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcel
import android.os.Parcelable

/** A button of an onboarding screen: its [text], where it leads ([link]) and its colours. */
data class MgwButton(
    val text: String,
    val link: String?,
    val background: MgwColor?,
    val textColor: MgwColor?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(link)
        writeColor(parcel, background, flags)
        writeColor(parcel, textColor, flags)
    }

    /**
     * Writes 1 followed by the colour, or only 0 for null. createFromParcel reads the flag first
     * and builds a colour only when the flag is nonzero.
     */
    private fun writeColor(parcel: Parcel, color: MgwColor?, flags: Int) {
        color?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MgwButton> {
            // A null text read back becomes an empty string.
            override fun createFromParcel(parcel: Parcel) = MgwButton(
                parcel.readString().orEmpty(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MgwColor.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MgwColor.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<MgwButton>(size)
        }
    }
}
