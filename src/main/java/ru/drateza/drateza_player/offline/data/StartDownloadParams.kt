/*
 * Packs the parameters of an offline download into an Android Parcel and rebuilds them from one.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in that same order, so both must change together whenever a field is added, removed or
 * moved. Nullable strings rely on the Parcel's own null handling, while nullable enums, longs and
 * booleans are preceded by an int presence flag. Enum values travel as their names and are
 * restored with valueOf.
 */
package ru.drateza.drateza_player.offline.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id is public, but the equals, hashCode, toString and copy methods of a data class still
 * cover every constructor parameter, private ones included.
 */
data class StartDownloadParams(
    val id: String,
    private val name: String,
    private val type: DownloadType,
    private val licenseUrl: String,
    private val contentUrl: String,
    private val ratingId: String,
    private val selectedIds: List<String>,
    private val pictureSource: String?,
    private val groupContentPictureSource: String?,
    private val cinemaType: CinemaType?,
    private val size: Long,
    private val seriesName: String? = null,
    private val seriesId: String? = null,
    private val channelId: String? = null,
    private val channelName: String? = null,
    private val seasonName: String? = null,
    private val seasonId: String? = null,
    private val seasonNumber: String? = null,
    private val episodeNumber: String? = null,
    private val deleteTime: Long? = null,
    private val productId: String? = null,
    private val contentGid: String? = null,
    private val userPhone: String,
    private val mediaId: String,
    private val saleModel: List<SaleModel> = emptyList(),
    private val isEncrypted: Boolean? = null,
    private val isOriginalContent: Boolean = false,
    private val hasSmoking: Boolean? = null,
    private val isContentExistOnBackend: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * The write order here is the wire format: createFromParcel must read the same types in the
     * same sequence, or every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(type.name)
            writeString(licenseUrl)
            writeString(contentUrl)
            writeString(ratingId)
            writeStringList(selectedIds)
            writeString(pictureSource)
            writeString(groupContentPictureSource)
            // Presence flag: either a 1 followed by the enum name, or a lone 0 for null, matching
            // the readInt check on the reading side.
            if (cinemaType != null) {
                writeInt(1)
                writeString(cinemaType.name)
            } else {
                writeInt(0)
            }
            writeLong(size)
            writeString(seriesName)
            writeString(seriesId)
            writeString(channelId)
            writeString(channelName)
            writeString(seasonName)
            writeString(seasonId)
            writeString(seasonNumber)
            writeString(episodeNumber)
            // writeLong has no null form, so deleteTime needs the same flag, and a null becomes a
            // single 0 instead of a long.
            if (deleteTime != null) {
                writeInt(1)
                writeLong(deleteTime)
            } else {
                writeInt(0)
            }
            writeString(productId)
            writeString(contentGid)
            writeString(userPhone)
            writeString(mediaId)
            // Length prefix: for two sale models the parcel holds 2 and then two names, and the
            // reader builds a List of exactly that size.
            writeInt(saleModel.size)
            saleModel.forEach {
                writeString(it.name)
            }
            // A nullable boolean takes one or two ints: null writes 0, true writes 1,1 and false
            // writes 1,0.
            if (isEncrypted != null) {
                writeInt(1)
                writeInt(if (isEncrypted) 1 else 0)
            } else {
                writeInt(0)
            }
            // This field is non-null, so it is written as a single int with no flag.
            writeInt(if (isOriginalContent) 1 else 0)
            if (hasSmoking != null) {
                writeInt(1)
                writeInt(if (hasSmoking) 1 else 0)
            } else {
                writeInt(0)
            }
            if (isContentExistOnBackend != null) {
                writeInt(1)
                writeInt(if (isContentExistOnBackend) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StartDownloadParams> {
            // Required fields are read with !!, so a null where a required string belongs throws,
            // and an unknown enum name makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                StartDownloadParams(
                    id = readString()!!,
                    name = readString()!!,
                    type = DownloadType.valueOf(readString()!!),
                    licenseUrl = readString()!!,
                    contentUrl = readString()!!,
                    ratingId = readString()!!,
                    selectedIds = createStringArrayList()!!,
                    pictureSource = readString(),
                    groupContentPictureSource = readString(),
                    cinemaType = if (readInt() == 0) null else CinemaType.valueOf(readString()!!),
                    size = readLong(),
                    seriesName = readString(),
                    seriesId = readString(),
                    channelId = readString(),
                    channelName = readString(),
                    seasonName = readString(),
                    seasonId = readString(),
                    seasonNumber = readString(),
                    episodeNumber = readString(),
                    deleteTime = if (readInt() == 0) null else readLong(),
                    productId = readString(),
                    contentGid = readString(),
                    userPhone = readString()!!,
                    mediaId = readString()!!,
                    saleModel = List(readInt()) { SaleModel.valueOf(readString()!!) },
                    isEncrypted = if (readInt() == 0) null else readInt() != 0,
                    isOriginalContent = readInt() != 0,
                    hasSmoking = if (readInt() == 0) null else readInt() != 0,
                    isContentExistOnBackend = if (readInt() == 0) null else readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<StartDownloadParams?> = arrayOfNulls(size)
        }
    }
}
