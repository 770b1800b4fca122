package ru.elsavo.common_api.entity.channel

import android.os.Parcel
import android.os.Parcelable
import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.dvb.DvbChannel
import ru.elsavo.common_api.entity.channel.dvb.DvbData
import ru.elsavo.common_api.entity.channel.iptv.IptvChannel
import ru.elsavo.common_api.entity.channel.iptv.IptvData
import ru.elsavo.common_api.entity.channel.ott.OttChannel
import ru.elsavo.common_api.entity.channel.ott.BaseChannelForUi
import ru.elsavo.common_api.entity.channel.ott.OttData

/**
 * Parcelable channel record used for playback. Defaults are empty strings, -1 for serviceId,
 * originalNetworkId and id, and null for the optional fields.
 */
data class ChannelForPlaying(
    var name: String = "",
    var platormId: String = "",
    var tifId: Long = 0,
    val inputId: String = "",
    var number: Int = 0,
    var ratingName: String = "",//Здесь не числовой рейтинг, например -- 16
    var numericChannelRating: Int = 0,
    val description: String = "",
    var icon: String = "",
    var iconBlackAndWhite: String = "",
    val videoUrl: String = "",
    var iconWithBackground: String = "",
    var iconWithBackgroundSquare: String = "",
    var liveTvId: String = "",
    var timeShiftId: String = "",
    var catchUpId: String = "",
    val programTitle: String = "",
    val programDescription: String = "",
    var type: Type? = null,
    var isBlocked: Boolean = false,
    var isSubscribed: Boolean = false,
    var isFavorite: Boolean = false,
    var isEncrypted: Boolean = false,
    var isCatchupEncrypted: Boolean = true,
    val serviceId: Int = -1,
    val originalNetworkId: Long = -1,
    val isVisibleInLists: Boolean = true,
    val isRunning: Boolean = true,
    var isRadio: Boolean = false,
    var genre: String = "",
    var epgId: String = "",
    var id: Long = -1,
    var shelfId: String? = null,
    var shelfName: String? = null,
    val searchShelfMetrics: SearchShelfMetrics? = null,
    val mediaScopeConfigUrl: String? = null,
    var definition: Definition? = null,
    var introduce: String? = null,
) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them, so any field added, removed
     * or reordered must change both. Non-null strings go through orEmpty, so a null read back
     * becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readLong(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        if (parcel.readInt() != 0) Type.valueOf(parcel.readString()!!) else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        with(parcel.readInt()) {
            // The flag int says whether a nested SearchShelfMetrics follows. Its constructor must
            // consume exactly what its writeToParcel wrote, or every later field is read from the
            // wrong position.
            if (this != 0) kotlinx.parcelize.parcelableCreator<SearchShelfMetrics>().createFromParcel(parcel)
            else null
        },
        parcel.readString(),
        with(parcel.readInt()) {
            // Definition is stored by name, and valueOf throws IllegalArgumentException if that
            // name is no longer a constant.
            if (this != 0) Definition.valueOf(parcel.readString()!!)
            else null
        },
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 1
    }

    /**
     * A nullable enum or object is written as a presence int (0 or 1), followed by the value only
     * when it is 1. Booleans are written as 1 or 0 and read back as != 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(platormId)
            writeLong(tifId)
            writeString(inputId)
            writeInt(number)
            writeString(ratingName)
            writeInt(numericChannelRating)
            writeString(description)
            writeString(icon)
            writeString(iconBlackAndWhite)
            writeString(videoUrl)
            writeString(iconWithBackground)
            writeString(iconWithBackgroundSquare)
            writeString(liveTvId)
            writeString(timeShiftId)
            writeString(catchUpId)
            writeString(programTitle)
            writeString(programDescription)
            // The local copy lets the mutable property smart-cast to non-null, since the property
            // could change between the check and the use.
            val type = type
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }
            writeInt(if (isBlocked) 1 else 0)
            writeInt(if (isSubscribed) 1 else 0)
            writeInt(if (isFavorite) 1 else 0)
            writeInt(if (isEncrypted) 1 else 0)
            writeInt(if (isCatchupEncrypted) 1 else 0)
            writeInt(serviceId)
            writeLong(originalNetworkId)
            writeInt(if (isVisibleInLists) 1 else 0)
            writeInt(if (isRunning) 1 else 0)
            writeInt(if (isRadio) 1 else 0)
            writeString(genre)
            writeString(epgId)
            writeLong(id)
            writeString(shelfId)
            writeString(shelfName)
            if (searchShelfMetrics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                searchShelfMetrics.writeToParcel(this, flags)
            }
            writeString(mediaScopeConfigUrl)
            // Same local copy as for type, so definition.name compiles without !!.
            val definition = definition
            if (definition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(definition.name)
            }
            writeString(introduce)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelForPlaying> = object : Parcelable.Creator<ChannelForPlaying> {
            override fun createFromParcel(parcel: Parcel): ChannelForPlaying = ChannelForPlaying(parcel)
            override fun newArray(size: Int): Array<ChannelForPlaying?> = arrayOfNulls(size)
        }

        /**
         * Playback record of a list channel: its type follows the channel class (IPTV, DVB or
         * OTT), the media ids and tuner data come from its ott, iptv and dvb data.
         */
        @JvmStatic
        fun fromChannelForUi(channel: ChannelForUi): ChannelForPlaying {
            val ott = channel.ottData
            val iptv = (channel as? IptvChannel)?.iptvData
            val dvb = (channel as? DvbChannel)?.dvbData
            return ChannelForPlaying(
                name = channel.name,
                platormId = channel.platformId,
                tifId = channel.tifId,
                inputId = iptv?.inputId ?: dvb?.inputId ?: "",
                number = channel.number,
                ratingName = channel.ratingName,
                numericChannelRating = channel.numericChannelRating,
                icon = (channel as? BaseChannelForUi)?.icon ?: "",
                iconBlackAndWhite = channel.bwIconUrl,
                videoUrl = iptv?.currentVideoUrl ?: "",
                iconWithBackground = channel.bgIconUrl,
                liveTvId = ott?.broadcastId?.mediaId ?: "",
                timeShiftId = ott?.timeShiftId?.mediaId ?: "",
                catchUpId = ott?.catchUpId?.mediaId ?: "",
                type = when (channel) {
                    is IptvChannel -> Type.IPTV
                    is DvbChannel -> Type.DVB_C
                    else -> Type.OTT
                },
                isBlocked = channel.isBlocked,
                isSubscribed = channel.isSubscribed,
                isFavorite = channel.isFavorite,
                isEncrypted = ott?.isEncrypted ?: false,
                serviceId = dvb?.channelServiceId ?: -1,
                originalNetworkId = dvb?.originalNetworkId ?: -1,
                isVisibleInLists = channel.isVisibleInList,
                isRunning = dvb?.isRunning ?: true,
                isRadio = channel.isRadio,
                epgId = channel.epgId,
                id = channel.id,
                searchShelfMetrics = channel.searchShelfMetrics,
                mediaScopeConfigUrl = ott?.mediaScopeConfigUrl,
            )
        }
    }

    /**
     * Constant names are written into parcels, so renaming one makes reading an existing parcel
     * fail in valueOf.
     */
    enum class Type {
        OTT, DVB_C, IPTV, DVB_S
    }

    /**
     * Always sets the same fixed shelf id and takes no argument.
     */
    fun setShelfId() {
        this.shelfId = "favorite_tv"
    }

    // Platform id when present, otherwise the TIF id as text
    fun getStringId(): String = if (platormId.isNotEmpty()) platormId else tifId.toString()

    /**
     * IPTV and DVB_C get their own channel types with IPTV or DVB data. Any other value, including
     * DVB_S and null, yields an OttChannel. Every branch builds the same OttData: timeShift and
     * catchUp rights are null when their id is empty, while broadcastId is built even for an empty
     * liveTvId, and offset is always an empty list.
     */
    fun toChannelForUI(): ChannelForUi {
        return when(type) {
            Type.IPTV -> {
                IptvChannel(
                    id = id,
                    name = name,
                    number = number,
                    ratingName = ratingName,
                    ratingValue = numericChannelRating,
                    icon = icon,
                    iconWithBackground = iconWithBackground,
                    iconBlackAndWhite = iconBlackAndWhite,
                    isBlocked = isBlocked,
                    isSubscribed = isSubscribed,
                    isFavorite = isFavorite,
                    ottData = OttData(
                        platformId = platormId,
                        broadcastId = ContentRight(liveTvId, true),
                        timeShiftId = ContentRight(timeShiftId, true).takeIf { timeShiftId.isNotEmpty() },
                        catchUpId = ContentRight(catchUpId, true).takeIf { catchUpId.isNotEmpty() },
                        isEncrypted = isEncrypted,
                        epgId = epgId,
                        offset = listOf(),
                        mediaScopeConfigUrl = mediaScopeConfigUrl,
                        isRadio = isRadio,
                    ),
                    iptvData = IptvData(
                        tifId = tifId,
                        inputId = inputId,
                        currentVideoUrl = videoUrl,
                    )
                )
            }
            // DVB data carries serviceId and originalNetworkId as they stand, so the -1 defaults
            // pass through unchanged.
            Type.DVB_C -> {
                DvbChannel(
                    id = id,
                    name = name,
                    number = number,
                    ratingName = ratingName,
                    ratingValue = numericChannelRating,
                    icon = icon,
                    iconWithBackground = iconWithBackground,
                    iconBlackAndWhite = iconBlackAndWhite,
                    isBlocked = isBlocked,
                    isSubscribed = isSubscribed,
                    isFavorite = isFavorite,
                    ottData = OttData(
                        platformId = platormId,
                        broadcastId = ContentRight(liveTvId, true),
                        timeShiftId = ContentRight(timeShiftId, true).takeIf { timeShiftId.isNotEmpty() },
                        catchUpId = ContentRight(catchUpId, true).takeIf { catchUpId.isNotEmpty() },
                        isEncrypted = isEncrypted,
                        epgId = epgId,
                        offset = listOf(),
                        mediaScopeConfigUrl = mediaScopeConfigUrl,
                        isRadio = isRadio,
                    ),
                    dvbData = DvbData(
                        tifId = tifId,
                        inputId = inputId,
                        channelServiceId = serviceId,
                        originalNetworkId = originalNetworkId,
                        isVisibleInLists = isVisibleInLists,
                        isRunning = isRunning,
                        isRadio = isRadio,
                    )
                )
            }
            else -> {//OTT
                OttChannel(
                    id = id,
                    name = name,
                    number = number,
                    ratingName = ratingName,
                    ratingValue = numericChannelRating,
                    icon = icon,
                    iconWithBackground = iconWithBackground,
                    iconBlackAndWhite = iconBlackAndWhite,
                    isBlocked = isBlocked,
                    isSubscribed = isSubscribed,
                    isFavorite = isFavorite,
                    ottData = OttData(
                        platformId = platormId,
                        broadcastId = ContentRight(liveTvId, true),
                        timeShiftId = ContentRight(timeShiftId, true).takeIf { timeShiftId.isNotEmpty() },
                        catchUpId = ContentRight(catchUpId, true).takeIf { catchUpId.isNotEmpty() },
                        isEncrypted = isEncrypted,
                        epgId = epgId,
                        offset = listOf(),
                        mediaScopeConfigUrl = mediaScopeConfigUrl,
                        isRadio = isRadio,
                    ),
                )
            }
        }
    }

    /**
     * Only the fields up to id are printed; shelfId, shelfName, searchShelfMetrics,
     * mediaScopeConfigUrl, definition and introduce do not appear.
     */
    override fun toString(): String {
        return "ChannelForPlaying(name='$name', platormId='$platormId', tifId=$tifId, inputId='$inputId', number=$number, ratingName='$ratingName', numericChannelRating=$numericChannelRating, description='$description', icon='$icon', iconBlackAndWhite='$iconBlackAndWhite', videoUrl='$videoUrl', iconWithBackground='$iconWithBackground', iconWithBackgroundSquare='$iconWithBackgroundSquare', liveTvId='$liveTvId', timeShiftId='$timeShiftId', catchUpId='$catchUpId', programTitle='$programTitle', programDescription='$programDescription', type=$type, isBlocked=$isBlocked, isSubscribed=$isSubscribed, isFavorite=$isFavorite, isEncrypted=$isEncrypted, isCatchupEncrypted=$isCatchupEncrypted, serviceId=$serviceId, originalNetworkId=$originalNetworkId, isVisibleInLists=$isVisibleInLists, isRunning=$isRunning, isRadio=$isRadio, genre='$genre', epgId='$epgId', id=$id)"
    }

    /**
     * Compares every constructor property, the same set that hashCode combines, so equal objects
     * always get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelForPlaying) return false

        if (name != other.name) return false
        if (platormId != other.platormId) return false
        if (tifId != other.tifId) return false
        if (inputId != other.inputId) return false
        if (number != other.number) return false
        if (ratingName != other.ratingName) return false
        if (numericChannelRating != other.numericChannelRating) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (iconBlackAndWhite != other.iconBlackAndWhite) return false
        if (videoUrl != other.videoUrl) return false
        if (iconWithBackground != other.iconWithBackground) return false
        if (iconWithBackgroundSquare != other.iconWithBackgroundSquare) return false
        if (liveTvId != other.liveTvId) return false
        if (timeShiftId != other.timeShiftId) return false
        if (catchUpId != other.catchUpId) return false
        if (programTitle != other.programTitle) return false
        if (programDescription != other.programDescription) return false
        if (type != other.type) return false
        if (isBlocked != other.isBlocked) return false
        if (isSubscribed != other.isSubscribed) return false
        if (isFavorite != other.isFavorite) return false
        if (isEncrypted != other.isEncrypted) return false
        if (isCatchupEncrypted != other.isCatchupEncrypted) return false
        if (serviceId != other.serviceId) return false
        if (originalNetworkId != other.originalNetworkId) return false
        if (isVisibleInLists != other.isVisibleInLists) return false
        if (isRunning != other.isRunning) return false
        if (isRadio != other.isRadio) return false
        if (genre != other.genre) return false
        if (epgId != other.epgId) return false
        if (id != other.id) return false
        if (shelfId != other.shelfId) return false
        if (shelfName != other.shelfName) return false
        if (searchShelfMetrics != other.searchShelfMetrics) return false
        if (mediaScopeConfigUrl != other.mediaScopeConfigUrl) return false
        if (definition != other.definition) return false
        if (introduce != other.introduce) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next property's hash. Nulls add 0, and Int fields
     * are added as they are. Because most properties are var, changing one after the object is
     * stored in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + platormId.hashCode()
        result = 31 * result + tifId.hashCode()
        result = 31 * result + inputId.hashCode()
        result = 31 * result + number
        result = 31 * result + ratingName.hashCode()
        result = 31 * result + numericChannelRating
        result = 31 * result + description.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + iconBlackAndWhite.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + iconWithBackground.hashCode()
        result = 31 * result + iconWithBackgroundSquare.hashCode()
        result = 31 * result + liveTvId.hashCode()
        result = 31 * result + timeShiftId.hashCode()
        result = 31 * result + catchUpId.hashCode()
        result = 31 * result + programTitle.hashCode()
        result = 31 * result + programDescription.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + isBlocked.hashCode()
        result = 31 * result + isSubscribed.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isEncrypted.hashCode()
        result = 31 * result + isCatchupEncrypted.hashCode()
        result = 31 * result + serviceId
        result = 31 * result + originalNetworkId.hashCode()
        result = 31 * result + isVisibleInLists.hashCode()
        result = 31 * result + isRunning.hashCode()
        result = 31 * result + isRadio.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + epgId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (shelfId?.hashCode() ?: 0)
        result = 31 * result + (shelfName?.hashCode() ?: 0)
        result = 31 * result + (searchShelfMetrics?.hashCode() ?: 0)
        result = 31 * result + (mediaScopeConfigUrl?.hashCode() ?: 0)
        result = 31 * result + (definition?.hashCode() ?: 0)
        result = 31 * result + (introduce?.hashCode() ?: 0)
        return result
    }
}
