/*
 * Builds three fixed tables, once when the class loads, each pairing a regex over a URL path with
 * a deep-link type. DEEPLINKS holds the numeric-id paths, AUTH_NEEDED_DEEPLINKS repeats three of
 * its entries, and HUMAN_READABLE_DEEPLINKS holds slug-based paths for the same kinds of content.
 */
package ru.telvolin.mtstv.common.navigator.deeplink;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

public abstract class DeepLinkHandlerKt {
    public static final List DEEPLINKS;
    public static final List AUTH_NEEDED_DEEPLINKS;
    public static final List HUMAN_READABLE_DEEPLINKS;

    static {
        DeepLinkType movieType = DeepLinkType.MOVIE;
        DeepLinkType seriesType = DeepLinkType.SERIES;
        DeepLinkType subjectType = DeepLinkType.SUBJECT;
        DeepLinkType productType = DeepLinkType.PRODUCT;
        DeepLinkType categoryType = DeepLinkType.CATEGORY;
        DeepLinkType seasonType = DeepLinkType.SEASON;
        DeepLinkType episodeType = DeepLinkType.EPISODE;
        DeepLinkType mySubscriptionsType = DeepLinkType.MY_SUBSCRIPTIONS;
        DeepLinkType channelType = DeepLinkType.CHANNEL;
        DeepLinkType programType = DeepLinkType.PROGRAM;
        DeepLinkType recommendationsType = DeepLinkType.RECOMMENDATIONS;
        DeepLinkType promoType = DeepLinkType.PROMOCODE;

        // Every pattern ends in $, so its last group must run to the end of the path: for
        // "/video/serial/12/season/3" the series pattern fails because "12/season/3" is not all
        // digits, and only the season pattern fits. Promo codes have two path forms mapped to the
        // same type.
        DEEPLINKS = CollectionsKt__CollectionsKt.listOf(
                new DeepLink("/video/movie/([0-9]+)$", movieType, false, 4, null),
                new DeepLink("/video/serial/([0-9]+)$", seriesType, false, 4, null),
                new DeepLink("/subscription/(.+)$", subjectType, false, 4, null),
                new DeepLink("/product/(.+)$", productType, false, 4, null),
                new DeepLink("/video/filter/(.+)$", categoryType, false, 4, null),
                new DeepLink("/video/serial/([0-9]+)/season/([0-9]+)$", seasonType, false, 4, null),
                new DeepLink("/video/serial/([0-9]+)/season/([0-9]+)/episode/([0-9]+)$", episodeType, false, 4, null),
                new DeepLink("/my/subscriptions$", mySubscriptionsType, false),
                new DeepLink("/tv/channel/([0-9]+)$", channelType, false, 4, null),
                new DeepLink("/tv/channel/([0-9]+)/([0-9]+)$", programType, false, 4, null),
                new DeepLink("/recm/([0-9]+)/([0-9]+)$", recommendationsType, false, 4, null),
                new DeepLink("/my/promo/(.+)$", promoType, false, 4, null),
                new DeepLink("/my/set-promocode/(.+)$", promoType, false, 4, null)
        );

        // Each of these three entries repeats a pattern and type already in DEEPLINKS, with the
        // same flag.
        AUTH_NEEDED_DEEPLINKS = CollectionsKt__CollectionsKt.listOf(
                new DeepLink("/my/set-promocode/(.+)$", promoType, false, 4, null),
                new DeepLink("/my/promo/(.+)$", promoType, false, 4, null),
                new DeepLink("/my/subscriptions$", mySubscriptionsType, false)
        );

        // Groups here accept letters, digits and hyphens, so a slug like "some-show-2" matches;
        // season and episode paths add one and two more slug segments after /series/.
        HUMAN_READABLE_DEEPLINKS = CollectionsKt__CollectionsKt.listOf(
                new DeepLink("/movie/([0-9a-zA-Z\\-]+)$", movieType, false, 4, null),
                new DeepLink("/series/([0-9a-zA-Z\\-]+)$", seriesType, false, 4, null),
                new DeepLink("/series/([0-9a-zA-Z\\-]+)/([0-9a-zA-Z\\-]+)$", seasonType, false, 4, null),
                new DeepLink("/series/([0-9a-zA-Z\\-]+)/([0-9a-zA-Z\\-]+)/([0-9a-zA-Z\\-]+)$", episodeType, false, 4, null),
                new DeepLink("/collections/([0-9a-zA-Z\\-]+)$", categoryType, false, 4, null)
        );
    }
}
