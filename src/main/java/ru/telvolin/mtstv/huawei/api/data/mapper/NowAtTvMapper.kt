package ru.telvolin.mtstv.huawei.api.data.mapper

import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillLite
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram

/**
 * Builds the "now on TV" cards: a channel with the programme it shows now. A channel with no
 * current programme gets [noProgramText] as its title.
 */
class NowAtTvMapper(private val noProgramText: String) {

    /** The channel's current programme is the playbill loaded into it. */
    fun map(channel: ChannelForUi): NowAtTvModel {
        val program = channel.playbill
        val channelForPlaying = ChannelForPlaying.fromChannelForUi(channel)
        return NowAtTvModel(
            programImageUrl = program?.posters?.firstOrNull().orEmpty(),
            iconUrl = channelForPlaying.icon,
            rating = program?.ratingId ?: channel.numericChannelRating,
            name = program?.name ?: noProgramText,
            channel = channelForPlaying,
            startTime = program?.startTime ?: 0L,
            endTime = program?.endTime ?: 0L,
            playbillId = program?.id,
        )
    }

    /** The card of [channel] with the platform programme [program] now on (null when none is known). */
    fun map(program: PlaybillLite?, channel: ChannelForPlaying): NowAtTvModel = NowAtTvModel(
        programImageUrl = program?.picture?.posters?.firstOrNull().orEmpty(),
        iconUrl = channel.icon,
        rating = program?.rating?.id ?: channel.numericChannelRating,
        name = program?.name ?: noProgramText,
        channel = channel,
        startTime = program?.startTime ?: 0L,
        endTime = program?.endTime ?: 0L,
        playbillId = program?.ID,
    )

    /** [nowAtTv] (its channel, shelf and bookmark kept) with the programme [program] now on. */
    fun map(program: ShelfItemProgram, nowAtTv: NowAtTvModel): NowAtTvModel = nowAtTv.copy(
        programImageUrl = program.imageUrl,
        name = program.title,
        startTime = program.startTime,
        endTime = program.endTime,
        playbillId = program.gid,
    )

    /**
     * [items] with the programme each one's channel (found among [channels] by platform id) shows
     * now; a card whose channel has no current programme stays as it is, so the cards keep their
     * places.
     */
    fun mapNowAtTvItems(items: List<ShelfItemProgram>, channels: List<ChannelForUi>): List<ShelfItemProgram> =
        items.map { item ->
            val program = channels.firstOrNull { it.platformId == item.channelGid }?.playbill
                ?.takeUnless { it.isEmpty() } ?: return@map item
            item.copy(
                gid = program.id,
                title = program.name,
                description = program.description,
                imageUrl = program.posters.firstOrNull() ?: item.imageUrl,
                startTime = program.startTime,
                endTime = program.endTime,
            )
        }
}
