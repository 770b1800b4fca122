/*
 * Carries a program airing now on a channel, with images, rating and time span, plus mutable shelf
 * and bookmark state. It serves as a ProgramCommonModel by mapping the interface's properties onto
 * its own name, playbill id and channel fields. Equality and hashing cover only the display
 * fields, so shelf and bookmark changes leave both unchanged.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.tv

import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

data class NowAtTvModel(
    val programImageUrl: String,
    val iconUrl: String,
    val rating: Int,
    val name: String,
    val channel: ChannelForPlaying,
    val startTime: Long,
    val endTime: Long,
    override var shelfId: String = "",
    override var shelfName: String = "",
    val playbillId: String? = null,
    var isBookmark: Boolean = false,
    var bookmarkTime: Long? = null,
    var bookmarkId: String? = null,
    var bookmarkUpdateTime: Long? = null
) : ProgramCommonModel {

    /**
     * Hash combines the fields compared in equals with the multiply-by-31 scheme; nullable fields
     * contribute 0 when null, via Kotlin's null-safe hashCode.
     */
    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal objects hash alike, and setting
        // shelfId or the bookmark fields never changes the hash of an object used as a set element
        // or map key.
        var result = programImageUrl.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + channel.platormId.hashCode()
        result = 31 * result + channel.icon.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    // Equality ignores shelf and bookmark state; the channel is compared by platform id and icon only
    override fun equals(other: Any?): Boolean {


        return this === other || (other is NowAtTvModel &&
                programImageUrl == other.programImageUrl &&
                iconUrl == other.iconUrl &&
                rating == other.rating &&
                name == other.name &&
                channel.platormId == other.channel.platormId &&
                channel.icon == other.channel.icon &&
                startTime == other.startTime &&
                endTime == other.endTime)
    }

    /**
     * With no playbill id the card id is the empty string, so all such cards share one id.
     */
    override val cardId get() = playbillId ?: ""

    override val channelGid get() = channel.epgId

    override val channelId get() = channel.platormId

    override val channelName get() = channel.name

    /**
     * Always false for this model.
     */
    override val isCatchUp: Boolean
        get() = false

    override val title get() = name
}
