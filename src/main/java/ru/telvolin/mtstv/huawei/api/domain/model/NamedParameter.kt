package ru.telvolin.mtstv.huawei.api.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so it can travel in a Bundle; one key holds several values. CREATOR is written out so
 * that the hand-written parcelables holding these can read them.
 */
data class NamedParameter(
    val key: String,
    val values: List<String>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeStringList(values)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NamedParameter> {
        override fun createFromParcel(parcel: Parcel): NamedParameter =
            NamedParameter(parcel.readString().orEmpty(), parcel.createStringArrayList().orEmpty())

        override fun newArray(size: Int): Array<NamedParameter?> = arrayOfNulls(size)
    }
}
