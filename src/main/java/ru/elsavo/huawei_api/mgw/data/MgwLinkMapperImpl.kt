/*
 * Turns a LinkResponse into one typed MgwLink, chosen by its link type. NoLink stands for an
 * absent response, an absent or NONE type, or a missing id that the type requires. The JSON entry
 * point parses text with the shared Gson instance, logs the error and returns null when parsing
 * fails, and otherwise hands the parsed response to the same mapping.
 */
package ru.elsavo.huawei_api.mgw.data

import ru.elsavo.common_api.network.GsonFactory
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.LinkResponse
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CastLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelsSubjectLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.LinkType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.NoLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.PromocodeLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeasonLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeriesEpisodeLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SeriesLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionLinkByProduct
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionLinkBySubject
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SubscriptionListLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvArchiveProgramLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvGuideLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvProgramLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvShelfLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.UrlLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.VodShelfLink
import timber.log.Timber

class MgwLinkMapperImpl : MgwLinkMapper {

    /**
     * A null response yields NoLink without reading any field.
     */
    override fun mapMgwLink(response: LinkResponse?): MgwLink =
        if (response == null) NoLink else with(response) {
            // The type is bound to a name so the VOD_SHELF branch can pass its enum name; a null
            // type and NONE both give NoLink.
            when (val type = linkType) {
                null, LinkType.NONE -> NoLink
                // Each parseToLink branch gives NoLink when its own id is null or empty, whatever
                // the other fields hold; for example, CHANNEL with channelId "" yields NoLink.
                LinkType.CHANNEL -> channelId.parseToLink { ChannelLink(it) }
                // Only programId is checked; channelId is passed as it is, possibly null. CATCHUP
                // below follows the same rule.
                LinkType.PROGRAM -> programId.parseToLink { TvProgramLink(it, channelId) }
                LinkType.CATCHUP -> programId.parseToLink { TvArchiveProgramLink(it, channelId) }
                LinkType.MOVIE -> movieContentId.parseToLink { MovieLink(it) }
                LinkType.SERIES -> seriesContentId.parseToLink { SeriesLink(it) }
                // A missing series id becomes an empty string here, while EPISODE below passes the
                // series and season ids unchanged, nulls included.
                LinkType.SEASON -> seasonContentId.parseToLink { SeasonLink(seriesContentId = seriesContentId.orEmpty(), seasonContentId = it) }
                LinkType.EPISODE -> episodeContentId.parseToLink { SeriesEpisodeLink(it, seriesContentId, seasonContentId) }
                LinkType.TV_SHELF -> tvShelfId.parseToLink { TvShelfLink(it) }
                // The second value is the enum name, so it is always the text VOD_SHELF on this
                // branch.
                LinkType.VOD_SHELF -> vodShelfId.parseToLink { VodShelfLink(it, type.name) }
                LinkType.PROMOCODE -> promoCode.parseToLink { PromocodeLink(it) }
                LinkType.SUBSCRIPTION -> subscriptionId.parseToLink { SubscriptionLinkBySubject(it) }
                LinkType.PRODUCT -> productId.parseToLink { SubscriptionLinkByProduct(it) }
                // Needs no id, so it is returned even when every id field is empty.
                LinkType.SUBSCRIPTION_LIST -> SubscriptionListLink
                LinkType.CAST -> castId.parseToLink { CastLink(it) }
                LinkType.CHANNELS_SUBJECT -> subjectId.parseToLink { ChannelsSubjectLink(it) }
                LinkType.URL -> url.parseToLink { UrlLink(it) }
                // Only null is tested, so an empty deepLink still gives UrlLink(""), unlike URL
                // above, where an empty url gives NoLink.
                LinkType.DEEPLINK -> deepLink?.let(::UrlLink) ?: NoLink
                // Always builds a link: missing channel or subject ids become empty strings rather
                // than NoLink.
                LinkType.TV_GUIDE -> TvGuideLink(channelId.orEmpty(), subjectId.orEmpty())
            }
        }

    /** The link of a deeplink's "link" parameter (a link response as JSON); null when it does not parse. */
    fun mgwLinkFromJsonString(json: String): MgwLink? =
        runCatching { GsonFactory.getGson().fromJson(json, LinkResponse::class.java) }
            .onFailure { Timber.e(it) }
            .getOrNull()
            ?.let { mapMgwLink(it) }
}

// Builds a link from a non-empty id, otherwise falls back to NoLink.
private fun String?.parseToLink(toLink: (String) -> MgwLink): MgwLink =
    if (isNullOrEmpty()) NoLink else toLink(this)
