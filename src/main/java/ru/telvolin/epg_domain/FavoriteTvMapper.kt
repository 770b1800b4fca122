/*
 * Maps UI channels one to one into favourite-shelf cards. Each card copies the logo URL and the
 * numeric rating and gets a ChannelForPlaying built from the same channel.
 */
package ru.telvolin.epg_domain

import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.telvolin.epg_domain.model.FavoriteTvModel

/** Channel cards of the favourites and search shelves. */
open class FavoriteTvMapper {

    fun toFavoriteTvModel(channel: ChannelForUi): FavoriteTvModel =
        FavoriteTvModel(
            logoUrl = channel.bgIconUrl,
            rating = channel.numericChannelRating,
            channel = ChannelForPlaying.fromChannelForUi(channel),
        )

    /**
     * Keeps the input order; an empty list yields an empty list.
     */
    fun toFavoriteTvModelList(channels: List<ChannelForUi>): List<FavoriteTvModel> =
        channels.map(::toFavoriteTvModel)
}
