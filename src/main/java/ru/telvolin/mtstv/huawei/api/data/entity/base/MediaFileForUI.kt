/*
 * MediaFile is the backend's shape, with numbers and flags as strings. toMediaFileForUI converts
 * it to MediaFileForUI, which is parcelled by hand to pass between screens. Numbers that fail to
 * parse become null, and a flag is true only for the exact string "1".
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * One playable file of a content item: its media id, length ([elapseTime], seconds), bit rate and
 * flags; customFields carries extras such as "duration", "trailer" or "superres".
 */
data class MediaFileForUI(
    val mediaId: String?,
    val elapseTime: Long?,
    val maxBitRate: Int?,
    val definition: String?,
    val isEncrypted: Boolean,
    val isPreview: Boolean,
    val isSubscribed: Boolean,
    val customFields: List<NamedParameter>?,
) : Parcelable {

    /** The file's picture quality, the platform's definition: "0" SD, "1" HD, "2" 4K. */
    val quality: String? get() = definition

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaId)
        // writeValue keeps nulls for the optional length and bit rate; createFromParcel casts them
        // back in the same order.
        dest.writeValue(elapseTime)
        dest.writeValue(maxBitRate)
        dest.writeString(definition)
        // Booleans are written as 0/1 ints, and createFromParcel treats only 1 as true.
        dest.writeInt(if (isEncrypted) 1 else 0)
        dest.writeInt(if (isPreview) 1 else 0)
        dest.writeInt(if (isSubscribed) 1 else 0)
        // writeTypedList accepts a null list and createTypedArrayList returns null for it, so
        // customFields keeps the difference between null and empty.
        dest.writeTypedList(customFields)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaFileForUI> {
        /**
         * The read order must equal the write order in writeToParcel: a string, two values, a
         * string, three ints, then a typed list.
         */
        override fun createFromParcel(parcel: Parcel): MediaFileForUI = MediaFileForUI(
            mediaId = parcel.readString(),
            elapseTime = parcel.readValue(Long::class.java.classLoader) as Long?,
            maxBitRate = parcel.readValue(Int::class.java.classLoader) as Int?,
            definition = parcel.readString(),
            isEncrypted = parcel.readInt() == 1,
            isPreview = parcel.readInt() == 1,
            isSubscribed = parcel.readInt() == 1,
            customFields = parcel.createTypedArrayList(NamedParameter.CREATOR),
        )

        override fun newArray(size: Int): Array<MediaFileForUI?> = arrayOfNulls(size)
    }
}

/** [MediaFileForUI] as the IPTV backend sends it ("ID" and 0/1 flags). */
data class MediaFile(
    @com.google.gson.annotations.SerializedName("ID") val id: String?,
    val elapseTime: String?,
    val maxBitrate: String?,
    val definition: String?,
    val isEncrypted: String?,
    val isPreview: String?,
    val isSubscribed: String?,
    val customFields: List<NamedParameter>?,
) {
    /**
     * For example, elapseTime "5400" gives 5400L, while "abc" or null gives null. isEncrypted "1"
     * gives true, while "0", "true" or null give false.
     */
    fun toMediaFileForUI(): MediaFileForUI = MediaFileForUI(
        mediaId = id,
        elapseTime = elapseTime?.toLongOrNull(),
        maxBitRate = maxBitrate?.toIntOrNull(),
        definition = definition,
        isEncrypted = isEncrypted == "1",
        isPreview = isPreview == "1",
        isSubscribed = isSubscribed == "1",
        customFields = customFields,
    )
}
