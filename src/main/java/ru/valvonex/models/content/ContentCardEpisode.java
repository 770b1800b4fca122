/*
 * Holds one episode entry of a series' content card as the server sends it: season and episode
 * numbers, paid types, quality flags, localizations, subtitles and thumbnails.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardEpisodeObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardEpisode extends BaseValue {

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public String description;

    @Value
    public boolean drm_only;

    @Value
    public int episode;

    @Value
    public boolean fake;

    @Value
    public boolean fullhd_available_all;

    @Value
    public boolean has_5_1;

    @Value
    public boolean hd_available_all;

    @Value
    public int id;

    @Value
    public boolean is_virtual_season;

    @Value
    public String ivi_pseudo_release_date;

    /**
     * ivi_release_info is a ReleaseInfo. Its isPresent() reports a known release date only when
     * date_interval_min is non-null and non-empty.
     */
    @Value
    public ReleaseInfo ivi_release_info;

    /**
     * Each ContentCardLocalization gives a duration and a localization type whose lang names the
     * language.
     */
    @Value
    public ContentCardLocalization[] localizations;

    @Value
    public boolean purchased;

    @Value
    public int season;

    @Value
    public ru.valvonex.models.billing.subscription.SubscriptionName[] subscription_names;

    @Value
    public ContentCardSubtitle[] subtitles;

    @Value
    public ru.valvonex.models.SimpleImageUrl[] thumbs;

    @Value
    public String title;

    @Value
    public boolean uhd_available_all;
}
