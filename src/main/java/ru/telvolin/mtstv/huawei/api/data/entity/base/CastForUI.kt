/*
 * Holds one cast member for display and passes it between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel share one field order: three strings, a picture flag
 * and picture, then a list flag, size and each NamedParameter. A leading int of 0 marks a null
 * object or list, and 1 marks a present one.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class CastForUI(
    val castID: String?,
    val castName: String?,
    private val castCode: String?,
    val picture: PictureForUI?,
    private val extensionFields: List<NamedParameter>?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CastForUI> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, and any mismatch shifts
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel) = CastForUI(
            parcel.readString(), parcel.readString(), parcel.readString(),
            if ((parcel.readInt()) != 0) (PictureForUI.CREATOR.createFromParcel(parcel))
            else null,
            if (0 != (parcel.readInt())) {
                // For two parameters the stream holds 1, 2, then two parameter records.
                val size = parcel.readInt()
                ArrayList<NamedParameter>(size).apply {
                    repeat(size) { add(NamedParameter.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        override fun newArray(size: Int): Array<CastForUI?> = arrayOfNulls(size)
    }

    override fun toString(): String =
        "CastForUI(castID=$castID, castName=$castName, castCode=$castCode, picture=$picture, extensionFields=$extensionFields)"

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(castID)
        destination.writeString(castName)
        destination.writeString(castCode)
        when (picture) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                picture.writeToParcel(destination, flags)
            }
        }
        // An empty list is written as 1 and 0, so it reads back as an empty list rather than null.
        when (extensionFields) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                destination.writeInt(extensionFields.size)
                for (parameter in extensionFields) {
                    parameter.writeToParcel(destination, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0
}
