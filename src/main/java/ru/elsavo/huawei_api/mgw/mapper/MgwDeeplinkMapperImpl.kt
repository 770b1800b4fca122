/*
 * Turns each kind of MgwLink into a JSON string. It builds a LinkResponse that carries a LinkType
 * tag and only the ids that kind of link holds, then serializes it with toJsonString. The when is
 * used as an expression, so it must cover every MgwLink case, and a new link kind needs its own
 * branch here. NoLink and SuperShelfLink build nothing. Their null passes through the safe call to
 * the elvis, so callers get an empty string instead of JSON.
 */
package ru.elsavo.huawei_api.mgw.mapper

import ru.telvolin.mtstv.common.utils.toJsonString

import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.LinkResponse
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CastLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CatchupLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelsSubjectLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.LinkType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.NoLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ProgramLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.PromocodeLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeasonLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeriesLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionLinkByProduct
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionLinkBySubject
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionListLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SuperShelfLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvGuideLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvShelfLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.UrlLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.VodShelfLink

class MgwDeeplinkMapperImpl(val mgwLinkMapper: MgwLinkMapper) : MgwDeeplinkMapper {

    /**
     * The result is a JSON object or an empty string, never null. For example, a CastLink with
     * castId 7 gives a LinkResponse with linkType CAST and castId 7. Every field not named in the
     * call keeps its constructor default before serialization.
     */
    override fun mapMgwLinkToDeepLink(mgwLink: MgwLink): String {
        return when (mgwLink) {
            is CastLink -> {
                LinkResponse(
                    linkType = LinkType.CAST,
                    castId = mgwLink.castId
                )
            }
            is ChannelLink -> {
                LinkResponse(
                    linkType = LinkType.CHANNEL,
                    channelId = mgwLink.channelId,
                )
            }
            is EpisodeLink -> {
                // An episode link carries all three ids (series, season and episode), not only the
                // episode id.
                LinkResponse(
                    linkType = LinkType.EPISODE,
                    seriesContentId = mgwLink.seriesContentId,
                    seasonContentId = mgwLink.seasonContentId,
                    episodeContentId = mgwLink.episodeContentId,
                )
            }
            is MovieLink -> {
                LinkResponse(
                    linkType = LinkType.MOVIE,
                    movieContentId = mgwLink.movieContentId,
                )
            }
            // NoLink is matched by equality rather than by an is check, and yields null, which
            // becomes the empty string at the end.
            NoLink -> null
            is ProgramLink -> {
                LinkResponse(
                    linkType = LinkType.PROGRAM,
                    channelId = mgwLink.channelId,
                    programId = mgwLink.programId
                )
            }
            is CatchupLink -> {
                // Fills the same fields as the ProgramLink branch, so only the CATCHUP linkType
                // tells the two apart in the JSON.
                LinkResponse(
                    linkType = LinkType.CATCHUP,
                    channelId = mgwLink.channelId,
                    programId = mgwLink.programId
                )
            }
            is PromocodeLink -> {
                // The source field promocodeId is written to the promoCode field.
                LinkResponse(
                    linkType = LinkType.PROMOCODE,
                    promoCode = mgwLink.promocodeId,
                )
            }
            is SeasonLink -> {
                // A season link keeps its series id as well.
                LinkResponse(
                    linkType = LinkType.SEASON,
                    seriesContentId = mgwLink.seriesContentId,
                    seasonContentId = mgwLink.seasonContentId,
                )
            }
            is SeriesLink -> {
                LinkResponse(
                    linkType = LinkType.SERIES,
                    seriesContentId = mgwLink.seriesContentId,
                )
            }
            is SubscriptionLinkByProduct -> {
                // Product subscriptions use linkType PRODUCT with productId, separate from the
                // subject-based branch below.
                LinkResponse(
                    linkType = LinkType.PRODUCT,
                    productId = mgwLink.productId
                )
            }
            is SubscriptionLinkBySubject -> {
                // The subject id goes into subscriptionId under linkType SUBSCRIPTION, not into
                // subjectId as for ChannelsSubjectLink.
                LinkResponse(
                    linkType = LinkType.SUBSCRIPTION,
                    subscriptionId = mgwLink.subjectId
                )
            }
            // Matched by equality like NoLink, and the response carries only its linkType, with no
            // id.
            SubscriptionListLink -> {
                LinkResponse(
                    linkType = LinkType.SUBSCRIPTION_LIST
                )
            }
            is SuperShelfLink -> null
            is UrlLink -> {
                LinkResponse(
                    linkType = LinkType.URL,
                    url = mgwLink.url
                )
            }
            is VodShelfLink -> {
                LinkResponse(
                    linkType = LinkType.VOD_SHELF,
                    vodShelfId = mgwLink.vodShelfId
                )
            }
            is TvGuideLink -> {
                // The link's subjectId goes into subjectId, the same field that
                // ChannelsSubjectLink fills.
                LinkResponse(
                    linkType = LinkType.TV_GUIDE,
                    channelId = mgwLink.channelId,
                    subjectId = mgwLink.subjectId
                )
            }
            is ChannelsSubjectLink -> {
                LinkResponse(
                    linkType = LinkType.CHANNELS_SUBJECT,
                    subjectId = mgwLink.subjectId
                )
            }
            is TvShelfLink -> {
                // tvShelfId is set only in this branch, just as vodShelfId is set only for
                // VOD_SHELF.
                LinkResponse(
                    linkType = LinkType.TV_SHELF,
                    tvShelfId = mgwLink.tvShelfId
                )
            }
        }?.toJsonString() ?: ""
    }
}
