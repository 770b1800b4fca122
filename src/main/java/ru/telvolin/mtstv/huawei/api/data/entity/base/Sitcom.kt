package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** An episode (or season) entry of a series: its content id and number in the series. */
data class Sitcom(
    @SerializedName("VODID") val vodId: String?,
    val sitcomNO: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vodId)
        dest.writeString(sitcomNO)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Sitcom> {
        override fun createFromParcel(parcel: Parcel): Sitcom = Sitcom(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Sitcom?> = arrayOfNulls(size)
    }
}
