/*
 * Models a TV program card as a shelf item that also fulfils ProgramCommonModel, so shared program
 * code can read it through cardId, the channel fields and the shelf fields. Most values are fixed
 * at construction. Only shelfId and shelfName are vars; they default to the section id and title,
 * and shelfLogoUrl defaults to the section subtitle.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.domain.model.common.ProgramCommonModel
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ProgramLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

/** A TV program card ("now on TV", catch-up, program search results). Times are epoch millis. */
data class ShelfItemProgram(
    override val gid: String,
    override val channelGid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    val sectionId: String,
    val sectionTitle: String,
    val sectionSubTitle: String,
    val description: String?,
    val channelTitle: String,
    val logoChannelImage: String,
    val posterUrls: List<String>,
    val startTime: Long,
    val endTime: Long,
    val genres: List<String>,
    val isFavorite: Boolean,
    val isBlocked: Boolean,
    val isRestricted: Boolean,
    val isEncrypted: Boolean,
    val vitrinaTvCfg: String,
    override var shelfId: String = sectionId,
    override var shelfName: String = sectionTitle,
    override val shelfLogoUrl: String = sectionSubTitle,
) : ShelfItemBase(), ProgramCommonModel {
    override val cardId: String get() = gid
    /**
     * Null unless the link is a ProgramLink; other kinds of link give no channel id here.
     */
    override val channelId: String? get() = (link as? ProgramLink)?.channelId
    override val channelName: String get() = channelTitle
    val channelLabelUrl: String get() = logoChannelImage
    val programImageUrl: String get() = imageUrl
    /**
     * Uses the first poster, and falls back to imageUrl when posterUrls is empty.
     */
    val logoWithBackgroundUrl: String get() = posterUrls.firstOrNull() ?: imageUrl
    /**
     * Catch-up is decided by the card type alone, not by startTime or endTime.
     */
    override val isCatchUp: Boolean get() = type == ShelfItemType.CATCHUP
}
