/*
 * Four small Parcelable value types for content details, each parcelled by hand. A Parcel has no
 * keys, so every createFromParcel must read fields in exactly the order its writeToParcel wrote
 * them. If one side is reordered, values are silently swapped.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable

/** The age rating of a content item: the backend's [ratingId] and its label ("16+"). */
data class AgeRestrictionForUI(
    val ratingId: String?,
    val numberName: String?,
) : Parcelable {
    /**
     * ratingId is written first, then numberName; createFromParcel reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ratingId)
        dest.writeString(numberName)
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AgeRestrictionForUI> {
        override fun createFromParcel(parcel: Parcel) = AgeRestrictionForUI(parcel.readString(), parcel.readString())

        /**
         * The framework uses this to allocate typed arrays when it unparcels arrays of these
         * objects.
         */
        override fun newArray(size: Int): Array<AgeRestrictionForUI?> = arrayOfNulls(size)
    }
}

/** The user's favourite mark on [contentId], set at [collectTime] (epoch ms, when known). */
data class FavoriteForUI(
    val contentId: String?,
    val collectTime: Long? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        // writeValue stores a type tag along with the value, so a null collectTime survives the
        // round trip; writeLong could not carry null.
        dest.writeValue(collectTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FavoriteForUI> {
        /**
         * readValue returns Any?, and the cast restores the Long? that writeValue wrote. A null
         * that was written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            FavoriteForUI(parcel.readString(), parcel.readValue(Long::class.java.classLoader) as Long?)

        override fun newArray(size: Int): Array<FavoriteForUI?> = arrayOfNulls(size)
    }
}

/** A genre of a content item. */
data class GenreForUI(
    val id: String?,
    val name: String?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GenreForUI> {
        /**
         * Reads id then name, mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = GenreForUI(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<GenreForUI?> = arrayOfNulls(size)
    }
}

/** A country or region a content item was made in. */
data class ProduceZoneForUI(
    val id: String?,
    val name: String?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProduceZoneForUI> {
        /**
         * Reads id then name, mirroring writeToParcel; the field order must stay the same on both
         * sides.
         */
        override fun createFromParcel(parcel: Parcel) = ProduceZoneForUI(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ProduceZoneForUI?> = arrayOfNulls(size)
    }
}
