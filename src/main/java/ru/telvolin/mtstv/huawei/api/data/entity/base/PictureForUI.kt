/*
 * PictureForUI holds image address lists by kind and is parcelled by position. Picture is the
 * backend form with the same fields, and it copies them across in the same order.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable

/** The image addresses of a content item or channel, by kind; each list may be absent. */
data class PictureForUI(
    val backgrounds: List<String>? = null,
    val posters: List<String>? = null,
    val stills: List<String>? = null,
    val icons: List<String>? = null,
    val titles: List<String>? = null,
    val ads: List<String>? = null,
    val channelPics: List<String>? = null,
    val channelBlackWhites: List<String>? = null,
    val others: List<String>? = null,
) : Parcelable {

    /**
     * The nine lists are written in declaration order. A null list is written as null, and
     * createStringArrayList returns null for it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(backgrounds, posters, stills, icons, titles, ads, channelPics, channelBlackWhites, others)
            .forEach { dest.writeStringList(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureForUI> {
        /**
         * These nine reads match the nine writes by position. Adding a field means adding it to
         * both sides at the same position.
         */
        override fun createFromParcel(parcel: Parcel): PictureForUI = PictureForUI(
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
        )

        override fun newArray(size: Int): Array<PictureForUI?> = arrayOfNulls(size)
    }
}

/** [PictureForUI] as the IPTV backend sends it. */
data class Picture(
    val backgrounds: List<String>? = null,
    val posters: List<String>? = null,
    val stills: List<String>? = null,
    val icons: List<String>? = null,
    val titles: List<String>? = null,
    val ads: List<String>? = null,
    val channelPics: List<String>? = null,
    val channelBlackWhites: List<String>? = null,
    val others: List<String>? = null,
) {
    /**
     * Arguments are passed by position, so both classes must keep the same field order. A swapped
     * order would mix, say, posters and backgrounds without any compile error.
     */
    fun toPictureForUI(): PictureForUI =
        PictureForUI(backgrounds, posters, stills, icons, titles, ads, channelPics, channelBlackWhites, others)
}
