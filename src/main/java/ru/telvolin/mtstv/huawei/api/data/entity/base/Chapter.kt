/*
 * Describes a segment of a video, such as opening or closing credits, with its offsets, cast,
 * posters and extra parameters. Gson fills it from JSON, where the keys ID, offTime and
 * endOffsetTime map to id, startTime and endTime. It is passed between components as a Parcel, and
 * writeToParcel and createFromParcel share one field order. Nullable numbers and object lists
 * carry a 0/1 flag in front. The type property classifies the chapter from its title.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
Продольный отрезок видеоматериала, на который разделено видео
 */
data class Chapter(
    @SerializedName(value = "ID")
    val id: Int,
    val title: String,
    val chapterType: Int?,
    private val casts: List<Cast>?,
    @SerializedName(value = "offTime")
    val startTime: Int?,
    @SerializedName(value = "endOffsetTime")
    val endTime: Int?,
    private val posters: List<String>?,
    private val extensionFields: List<NamedParameter>?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel) = Chapter(
            parcel.readInt(), parcel.readString() ?: "",
            if (0 != (parcel.readInt())) (parcel.readInt()) else null,
            if ((parcel.readInt()) != 0) {
                val size = parcel.readInt()
                ArrayList<Cast>(size).apply {
                    repeat(size) { add(Cast.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.createStringArrayList(),
            if (0 != (parcel.readInt())) {
                val size = parcel.readInt()
                ArrayList<NamedParameter>(size).apply {
                    repeat(size) { add(NamedParameter.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        override fun newArray(size: Int): Array<Chapter?> = arrayOfNulls(size)
    }

    /**
     * Matches title, not chapterType, against each ChapterType code. A title of head_credit gives
     * HEAD, tail_credit gives TAIL, and a title with no match falls back to OTHER.
     */
    val type
        get() : ChapterType = ChapterType.values().find { it.code == title } ?: ChapterType.OTHER

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(id)
        destination.writeString(title)
        when (chapterType) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                destination.writeInt(chapterType)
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
        // startTime and endTime are each written as a flag plus a value. With startTime 30 and
        // endTime null, the parcel gets 1, 30, 0.
        when (startTime) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                destination.writeInt(startTime)
            }
        }
        when (endTime) {
            null -> destination.writeInt(0)
            else -> {
                destination.writeInt(1)
                destination.writeInt(endTime)
            }
        }
        destination.writeStringList(posters)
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

    override fun toString(): String {
        return "Chapter(id=$id, title=$title, chapterType=$chapterType, casts=$casts, startTime=$startTime, endTime=$endTime, posters=$posters, extensionFields=$extensionFields)"
    }
}
