/*
 * Models a channel card on a shelf that also acts as a ChannelCommonModel, so shared EPG code can
 * handle it like any other channel. Identity and display fields are fixed constructor values. The
 * shelf id, shelf name, favorite flag and blocked flag live in private vars, read through getters
 * and written only through the set* overrides. The shelf id and name start as the section id and
 * title unless they are passed in. toChannelForPlaying reads those vars when it is called, so set*
 * updates must come first if the player should see them.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.epg_domain.model.ChannelCommonModel
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/** A TV channel card of a channels shelf or of the search results. */
data class ShelfItemChannel(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    val channelNumber: Int,
    val blackWhiteImageUrl: String?,
    val sectionId: String,
    val sectionTitle: String,
    val sectionSubTitle: String,
    val tvChannelId: String,
    val spReference: String,
    val vitrinaTvCfg: String,
    private var shelfIdValue: String = sectionId,
    private var shelfNameValue: String = sectionTitle,
    override val shelfLogoUrl: String = "",
    private var favorite: Boolean = false,
    private var blocked: Boolean = false,
) : ShelfItemBase(), ChannelCommonModel {
    /**
     * Holds the value of the latest setShelfId call, or sectionId when there has been none.
     */
    override val shelfId: String get() = shelfIdValue
    override val shelfName: String get() = shelfNameValue
    val isFavorite: Boolean get() = favorite
    val isBlocked: Boolean get() = blocked
    override val channelId: String get() = tvChannelId
    /** Analytics name a channel by its platform id. */
    override val metricaId: String get() = tvChannelId
    val channelGid: String get() = gid
    val channelName: String get() = title
    val number: Int get() = channelNumber
    val iconUrl: String get() = imageUrl
    val channelLogoUrl: String get() = imageUrl

    /** The channel of this card as the player and the card actions take it. */
    fun toChannelForPlaying(): ChannelForPlaying = ChannelForPlaying(
        name = title,
        platormId = tvChannelId,
        number = channelNumber,
        icon = imageUrl,
        iconBlackAndWhite = blackWhiteImageUrl.orEmpty(),
        isBlocked = isBlocked,
        isFavorite = isFavorite,
        shelfId = shelfId,
        shelfName = shelfName,
    )

    /**
     * copy() also carries the current values of the private vars, because they are constructor
     * parameters. Later set* calls on either object leave the other one unchanged.
     */
    override fun dataCopy(): ChannelCommonModel = copy()

    override fun setBlocked(isBlocked: Boolean) {
        blocked = isBlocked
    }

    override fun setFavorite(isFavorite: Boolean) {
        favorite = isFavorite
    }

    override fun setShelfId(value: String) {
        shelfIdValue = value
    }

    override fun setShelfName(value: String) {
        shelfNameValue = value
    }
}
