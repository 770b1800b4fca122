/*
 * Turns deep links into navigation: string paths go through handle, which tests them against the
 * DEEPLINKS and HUMAN_READABLE_DEEPLINKS regex lists, and typed MgwLink values go through
 * handleMgwLink. Each link ends in one of three ways: a Cicerone router screen, an activity
 * started through the injected context with FLAG_ACTIVITY_NEW_TASK, or a DetailsScreenStarter call
 * through openContentDetails. Numeric ids become ContentId.Huawei and slugs become ContentId.Slug.
 * The companion's checkIsAuthorizationNeeded reads a separate list, AUTH_NEEDED_DEEPLINKS, and
 * reports whether a link string falls into it.
 */
package ru.telvolin.mtstv.common.navigator.deeplink

import android.content.Context
import android.content.Intent

import atv.version.mts.R

import java.util.regex.Pattern

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.CharacterInfoScreen
import ru.telvolin.mtstv.common.PromoStandaloneScreen
import ru.telvolin.mtstv.common.SettingsScreen
import ru.telvolin.mtstv.common.SubscriptionsScreen
import ru.telvolin.mtstv.common.TvGuideStandaloneScreen
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionIndependentDetailsScreenByProduct
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionSubjectIndependentDetailsScreen
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsActivity
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CastLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CatchupLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelsSubjectLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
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
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.Router

/**
 * Keeps no state between calls: each link is resolved with only the constructor collaborators, so
 * one instance can serve any number of links.
 */
class DeepLinkHandler(
    val context: Context,
    val router: Router,
    val playActivityProvider: PlayActivityProvider,
    val detailsScreenStarter: DetailsScreenStarter,
    val epgFacade: EpgFacade,
) {

    /**
     * Uses Matcher.matches(), which needs the whole string to fit the pattern, so url must be the
     * bare path. For example, "/video/movie/42" gives id "42", while a string with a scheme and
     * host in front matches nothing and nothing happens. A null url also does nothing.
     * withSubscription is passed as isAuthorized for numeric movie and series links and to the
     * subject screen; contentName reaches only the subject screen.
     */
    fun handle(url: String?, contentName: String? = null, withSubscription: Boolean = false) {
        var id: String? = null
        // The leading path segments of all patterns in both lists differ, so at most one entry can
        // match a given string; the loops still run to their end without breaking.
        url?.apply {
            DEEPLINKS.forEach { deeplink ->
                val matcher = Pattern.compile(deeplink.matcher).matcher(this)
                if (matcher.matches()) {
                    id = if (deeplink.needsId) matcher.group(1) else ""
                    // This return leaves handle itself, not only the lambda, because forEach and
                    // apply are inline; an empty id therefore also skips the human-readable list.
                    if (deeplink.needsId && id.isNullOrEmpty()) return
                    when (deeplink.deepLinkType) {
                        DeepLinkType.MOVIE -> openContentDetails(ContentId.Huawei(id!!), false, withSubscription)
                        // Season and episode links carry the series id in group 1, so
                        // "/video/serial/10/season/2/episode/5" opens the details of series "10";
                        // the season and episode numbers are not passed on.
                        DeepLinkType.SERIES, DeepLinkType.SEASON, DeepLinkType.EPISODE -> openContentDetails(
                            ContentId.Huawei(id!!),
                            true,
                            withSubscription
                        )
                        DeepLinkType.SUBJECT -> router.navigateTo(SubscriptionSubjectIndependentDetailsScreen(id!!, withSubscription, contentName))
                        DeepLinkType.PRODUCT -> router.navigateTo(SubscriptionIndependentDetailsScreenByProduct(id!!))
                        DeepLinkType.CATEGORY -> openMgwCategory(ContentId.Huawei(id!!))
                        DeepLinkType.CHANNEL -> {
                            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
                            // on a Context that is not an Activity, which the injected context may
                            // be; every intent in this class sets it.
                            val intent = playActivityProvider.getStartIntentWithChannelId(context, id!!)
                                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                            context.startActivity(intent)
                        }
                        DeepLinkType.PROGRAM -> {
                            // Both the channel and the program id have to be present
                            val channelId = matcher.group(1)
                            // For "/tv/channel/5/7", channelId is "5" and programId is "7". The
                            // cast below throws ClassCastException unless playActivityProvider is
                            // a TvPlayActivityProvider.
                            val programId = matcher.group(2)
                            if (channelId != null && programId != null) {
                                (playActivityProvider as TvPlayActivityProvider)
                                    .getStartIntentWithPlaybillId(context, channelId, programId, null, null, null)
                                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                                    .let(context::startActivity)
                            }
                        }
                        DeepLinkType.MY_SUBSCRIPTIONS -> router.navigateTo(SubscriptionsScreen())
                        DeepLinkType.RECOMMENDATIONS -> {
                            val intentCreator = CategoryDetailsIntentCreator(context)
                            // The category title is the header_recommend string resource.
                            val title = context.getString(R.string.header_recommend)
                            val intent = intentCreator.getRecommendationsCategory(title)
                                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                            context.startActivity(intent)
                        }
                        DeepLinkType.PROMOCODE -> router.navigateTo(PromoStandaloneScreen(id!!))
                    }
                }
            }

            // Slug links always pass false for authorization, whatever withSubscription is.
            HUMAN_READABLE_DEEPLINKS.forEach { deeplink ->
                val matcher = Pattern.compile(deeplink.matcher).matcher(this)
                if (matcher.matches()) {
                    id = matcher.group(1)
                    if (id.isNullOrEmpty()) return
                    // Season and episode slugs open the series named by the first group, so
                    // "/series/my-show/s1/e2" opens ContentId.Slug("my-show"). Types not listed
                    // here fall to the empty else branch.
                    when (deeplink.deepLinkType) {
                        DeepLinkType.MOVIE -> openContentDetails(ContentId.Slug(id!!), false, false)
                        DeepLinkType.SERIES, DeepLinkType.SEASON, DeepLinkType.EPISODE -> openContentDetails(ContentId.Slug(id!!), true, false)
                        DeepLinkType.CATEGORY -> openMgwCategory(ContentId.Slug(id!!))
                        else -> {}
                    }
                }
            }
        }
    }

    /** A link given as text: [Const.SERVICE_MENU_DEEP_LINK] opens the settings, any other goes through [handle]. */
    fun handleLink(url: String) {
        if (url == Const.SERVICE_MENU_DEEP_LINK) router.navigateTo(SettingsScreen()) else handle(url, null, false)
    }

    /**
     * Receives ids that are already parsed, so it does no regex work. Every content link opens
     * with isAuthorized false. Episode, series and season links all open the series by
     * seriesContentId. Program and catchup links need playActivityProvider to be a
     * TvPlayActivityProvider, or the cast throws.
     */
    fun handleMgwLink(link: MgwLink) {
        when(link) {
            is MovieLink -> openContentDetails(ContentId.Huawei(link.movieContentId), false, false)
            is EpisodeLink -> openContentDetails(ContentId.Huawei(link.seriesContentId), true, false)
            is VodShelfLink -> openMgwCategory(ContentId.Huawei(link.vodShelfId))
            is ProgramLink -> (playActivityProvider as TvPlayActivityProvider)
                .getStartIntentWithPlaybillId(context, link.channelId, link.programId, link.startTime, link.endTime, null)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .let(context::startActivity)
            is CatchupLink -> link.run {
                (playActivityProvider as TvPlayActivityProvider)
                    .getStartCatchupWithBookmarkIntent(context, channelId, programId, programId)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    .let(context::startActivity)
            }
            is SuperShelfLink -> {
                // Nothing opens when the shelf link has no id.
                link.link.id?.let { id ->
                    Intent(context, ShelfDetailsActivity::class.java)
                        .apply {
                            // with puts the ShelfDetailsActivity companion in scope, and apply
                            // supplies the Intent as receiver for the assignments.
                            with(ShelfDetailsActivity) {
                                shelfId = ContentId.Huawei(id)
                                shelfName = link.categoryName
                            }
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        .let(context::startActivity)
                }
            }
            is TvShelfLink -> {
                // Unlike the other shelf links, this one is opened by CategoryDetailsIntentCreator
                // and is given the shelf type too.
                CategoryDetailsIntentCreator(context)
                    .getTvShelfIntent(ContentId.Mgw(link.tvShelfId).id, link.tvShelfType)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    .let(context::startActivity)
            }
            is SeriesLink -> openContentDetails(ContentId.Huawei(link.seriesContentId), true, false)
            is SeasonLink -> openContentDetails(ContentId.Huawei(link.seriesContentId), true, false)
            is ChannelLink -> playActivityProvider.getStartIntentWithChannelId(context, link.channelId)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .let(context::startActivity)
            is TvGuideLink -> {
                // Looks the channel up by its platform id. If none is found, the guide opens with
                // a null channel. The cast throws unless epgFacade is a PlatformEpgFacade.
                val channel = (epgFacade as PlatformEpgFacade).getChannelByPlatformId(link.channelId)?.let { ChannelForPlaying.fromChannelForUi(it) }
                router.navigateTo(TvGuideStandaloneScreen(channel, link.subjectId, link.categoryName))
            }
            is UrlLink -> {} // URL links are ignored
            is CastLink -> link.id?.toIntOrNull()?.let { huaweiId ->
                CharacterScreenStartData.WithHuaweiId(huaweiId.toString())
                    .let(::CharacterInfoScreen)
                    .let(router::navigateTo)
            }
            is ChannelsSubjectLink -> {
                // Channel subjects open through CategoryDetailsIntentCreator with the category
                // name and subject id, not through the router.
                CategoryDetailsIntentCreator(context)
                    .getChannelCategoryDetailCategoryIntent(link.categoryName, link.subjectId)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    .let(context::startActivity)
            }
            is SubscriptionLinkByProduct -> router.navigateTo(SubscriptionIndependentDetailsScreenByProduct(link.productId))
            is SubscriptionLinkBySubject -> router.navigateTo(SubscriptionSubjectIndependentDetailsScreen(link.subjectId, false, null))
            is PromocodeLink -> router.navigateTo(PromoStandaloneScreen(link.promocodeId))
            // SubscriptionListLink and NoLink are written without is, so they are compared as
            // single instances, not type-checked; NoLink does nothing.
            SubscriptionListLink -> router.navigateTo(SubscriptionsScreen())
            NoLink -> {}
        }
    }

    /**
     * Opens the shelf screen for any ContentId kind, Huawei or Slug, without a shelf name.
     */
    fun openMgwCategory(shelfId: ContentId) {
        Intent(context, ShelfDetailsActivity::class.java)
            .apply {
                with(ShelfDetailsActivity) {
                    // this@apply is needed because a bare shelfId here names the function
                    // parameter. The left side is the Intent extension property from the
                    // ShelfDetailsActivity companion.
                    this@apply.shelfId = shelfId
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            .let(context::startActivity)
    }

    /**
     * Every content link reaches DetailsScreenStarter through this method, whether it is numeric,
     * slug or MgwLink.
     */
    fun openContentDetails(id: ContentId, isSeries: Boolean, isAuthorized: Boolean) {
        detailsScreenStarter.open(id, isSeries, isAuthorized)
    }

    companion object {

        @JvmStatic
        fun checkIsAuthorizationNeeded(url: String?): Boolean {
            if (url == null) return false

            AUTH_NEEDED_DEEPLINKS.forEach {
                // Uses the same whole-string matching as handle, so full URLs with a host give
                // false.
                val matcher = Pattern.compile(it.matcher).matcher(url)
                if (matcher.matches()) {
                    // Returns on the first match. A blank id gives false: "/my/promo/ " with a
                    // trailing space gives false, while "/my/promo/ABC" gives true.
                    if (it.needsId && matcher.group(1).isNullOrBlank()) return false
                    return true
                }
            }
            // Any string outside the three listed patterns, including every content link, needs no
            // authorization.
            return false
        }
    }
}

// Each pattern is anchored only at the end with $; the digit-only groups keep the numeric patterns
// apart ("/tv/channel/5/7" matches only the program one). Both promo paths map to PROMOCODE.
internal val DEEPLINKS = listOf(
    DeepLink("/video/movie/([0-9]+)$", DeepLinkType.MOVIE),
    DeepLink("/video/serial/([0-9]+)$", DeepLinkType.SERIES),
    DeepLink("/subscription/(.+)$", DeepLinkType.SUBJECT),
    DeepLink("/product/(.+)$", DeepLinkType.PRODUCT),
    DeepLink("/video/filter/(.+)$", DeepLinkType.CATEGORY),
    DeepLink("/video/serial/([0-9]+)/season/([0-9]+)$", DeepLinkType.SEASON),
    DeepLink("/video/serial/([0-9]+)/season/([0-9]+)/episode/([0-9]+)$", DeepLinkType.EPISODE),
    DeepLink("/my/subscriptions$", DeepLinkType.MY_SUBSCRIPTIONS, false),
    DeepLink("/tv/channel/([0-9]+)$", DeepLinkType.CHANNEL),
    DeepLink("/tv/channel/([0-9]+)/([0-9]+)$", DeepLinkType.PROGRAM),
    DeepLink("/recm/([0-9]+)/([0-9]+)$", DeepLinkType.RECOMMENDATIONS),
    DeepLink("/my/promo/(.+)$", DeepLinkType.PROMOCODE),
    DeepLink("/my/set-promocode/(.+)$", DeepLinkType.PROMOCODE),
)

// Repeats three patterns of DEEPLINKS: a pattern changed there must be changed here too.
internal val AUTH_NEEDED_DEEPLINKS = listOf(
    DeepLink("/my/set-promocode/(.+)$", DeepLinkType.PROMOCODE),
    DeepLink("/my/promo/(.+)$", DeepLinkType.PROMOCODE),
    DeepLink("/my/subscriptions$", DeepLinkType.MY_SUBSCRIPTIONS, false),
)

// Slug groups allow letters, digits and hyphens but no slash.
internal val HUMAN_READABLE_DEEPLINKS = listOf(
    DeepLink("/movie/([0-9a-zA-Z\\-]+)$", DeepLinkType.MOVIE),
    DeepLink("/series/([0-9a-zA-Z\\-]+)$", DeepLinkType.SERIES),
    DeepLink("/series/([0-9a-zA-Z\\-]+)/([0-9a-zA-Z\\-]+)$", DeepLinkType.SEASON),
    DeepLink("/series/([0-9a-zA-Z\\-]+)/([0-9a-zA-Z\\-]+)/([0-9a-zA-Z\\-]+)$", DeepLinkType.EPISODE),
    DeepLink("/collections/([0-9a-zA-Z\\-]+)$", DeepLinkType.CATEGORY),
)
