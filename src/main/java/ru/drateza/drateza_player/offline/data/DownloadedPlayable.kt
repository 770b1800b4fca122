/*
 * Describes one downloaded playable item and its metadata, marked for kotlinx serialization and
 * also made Parcelable by hand. writeToParcel writes the fields in one fixed order, and CREATOR
 * reads them back in that same order into the constructor. Nullable longs, enums and booleans are
 * written with an int presence flag ahead of the value. Equality and hashing use only id and type,
 * so the mutable fields do not change an item's identity.
 */
package ru.drateza.drateza_player.offline.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DownloadedPlayable(
	val id: String,
	val name: String,
	val type: DownloadType,
	val ratingId: String,
	val url: String,
	val licenseUrl: String,
	var offlineKeyId: ByteArray,
	val selectedStreamsIds: List<String>,
	val pictureSource: String?,
	val groupContentPictureSource: String?,
	val size: Long,
	val seriesName: String? = null,
	val seriesId: String? = null,
	val seasonName: String? = null,
	val seasonId: String? = null,
	val seasonNumber: String? = null,
	val episodeNumber: String? = null,
	val channelId: String? = null,
	val channelName: String? = null,
	var deleteTime: Long? = null,
	val productId: String? = null,
	val userPhone: String,
	var licenceEndTime: Long? = null,
	var mediaId: String? = null,
	val contentGid: String? = null,
	val cinemaType: CinemaType? = null,
	val saleModel: List<SaleModel> = emptyList(),
    var isEncrypted: Boolean? = null,
    var isOriginalContent: Boolean = false,
	val hasSmoking: Boolean? = true,
	var existsOnBackend: Boolean = true
) : Parcelable {

	/**
	 * Uses contentToString for offlineKeyId because a ByteArray's own toString shows only an
	 * identity string, not the bytes.
	 */
	override fun toString(): String {
		return "DownloadedPlayable(id=$id, name=$name, type=$type, ratingId=$ratingId, url=$url, licenseUrl=$licenseUrl, offlineKeyId=${offlineKeyId.contentToString()}, selectedStreamsIds=$selectedStreamsIds, pictureSource=$pictureSource, groupContentPictureSource=$groupContentPictureSource, size=$size, seriesName=$seriesName, seriesId=$seriesId, seasonName=$seasonName, seasonId=$seasonId, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, channelId=$channelId, channelName=$channelName, deleteTime=$deleteTime, productId=$productId, userPhone=$userPhone, licenceEndTime=$licenceEndTime, mediaId=$mediaId, contentGid=$contentGid, cinemaType=$cinemaType, saleModel=$saleModel, isEncrypted=$isEncrypted, isOriginalContent=$isOriginalContent, hasSmoking=$hasSmoking, existsOnBackend=$existsOnBackend)"
	}

	/**
	 * Returns 0 because nothing written here needs special marshalling flags.
	 */
	override fun describeContents(): Int = 0

	/**
	 * The write order must match the read order in createFromParcel exactly; moving or skipping
	 * one write shifts every later read onto the wrong data.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		with(out) {
			writeString(id)
			writeString(name)
			// The enum is stored by name, and the reader's valueOf throws if that name is not a
			// DownloadType constant.
			writeString(type.name)
			writeString(ratingId)
			writeString(url)
			writeString(licenseUrl)
			writeByteArray(offlineKeyId)
			writeStringList(selectedStreamsIds)
			writeString(pictureSource)
			writeString(groupContentPictureSource)
			writeLong(size)
			writeString(seriesName)
			writeString(seriesId)
			writeString(seasonName)
			writeString(seasonId)
			writeString(seasonNumber)
			writeString(episodeNumber)
			writeString(channelId)
			writeString(channelName)
			// A presence flag goes before the value: deleteTime = null writes only 0, and the
			// reader then returns null without reading a long.
			deleteTime?.let {
				writeInt(1)
				writeLong(it)
			} ?: writeInt(0)
			writeString(productId)
			writeString(userPhone)
			licenceEndTime?.let {
				writeInt(1)
				writeLong(it)
			} ?: writeInt(0)
			writeString(mediaId)
			writeString(contentGid)
			// Same flag pattern as the nullable longs, followed by the enum name when the flag is
			// present.
			cinemaType?.let {
				writeInt(1)
				writeString(it.name)
			} ?: writeInt(0)
			// Size prefix, read back by createFromParcel
			writeInt(saleModel.size)
			saleModel.forEach {
				writeString(it.name)
			}
			// This tri-state Boolean takes one or two ints: null writes 0, true writes 1 then 1,
			// and false writes 1 then 0.
			isEncrypted?.let {
				writeInt(1)
				writeInt(if (it) 1 else 0)
			} ?: writeInt(0)
			// A non-null Boolean takes a single int with no presence flag.
			writeInt(if (isOriginalContent) 1 else 0)
			hasSmoking?.let {
				writeInt(1)
				writeInt(if (it) 1 else 0)
			} ?: writeInt(0)
			writeInt(if (existsOnBackend) 1 else 0)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DownloadedPlayable> = object : Parcelable.Creator<DownloadedPlayable> {
			override fun createFromParcel(parcel: Parcel): DownloadedPlayable =
				with(parcel) {
					// The arguments are positional and follow the write order; each !! throws if
					// the parcel holds null where a non-null field is expected.
					DownloadedPlayable(
						readString()!!,
						readString()!!,
						DownloadType.valueOf(readString()!!),
						readString()!!,
						readString()!!,
						readString()!!,
						createByteArray()!!,
						createStringArrayList()!!,
						readString(),
						readString(),
						readLong(),
						readString(),
						readString(),
						readString(),
						readString(),
						readString(),
						readString(),
						readString(),
						readString(),
						if (readInt() == 0) null else readLong(),
						readString(),
						readString()!!,
						if (readInt() == 0) null else readLong(),
						readString(),
						readString(),
						if (readInt() == 0) null else CinemaType.valueOf(readString()!!),
						List(readInt()) { SaleModel.valueOf(readString()!!) },
						if (readInt() == 0) null else readInt() != 0,
						readInt() != 0,
						if (readInt() == 0) null else readInt() != 0,
						readInt() != 0,
					)
				}

			// Creates an array of nulls that the Parcelable framework fills when it reads arrays.
			override fun newArray(size: Int): Array<DownloadedPlayable?> = arrayOfNulls(size)
		}
	}

	// Two playables are the same if id and type match
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		// This cast cannot fail because the javaClass check above has already matched the classes.
		other as DownloadedPlayable

		if (id != other.id) return false
		if (type != other.type) return false

		return true
	}

	override fun hashCode(): Int {
		// Hashes the same two fields that equals compares, so objects that are equal always share
		// a hash and mutable fields never move an item inside a HashSet.
		var result = id.hashCode()
		result = 31 * result + type.hashCode()
		return result
	}


}
