/*
 * Carries one item of the user's watch history as the server sends it: catalog data such as title,
 * ratings, genres and posters, the quality and sound flags, purchase and subscription data, and
 * the point where watching stopped (watch_date, watch_time). Where jsonKey is given, it names the
 * JSON key that differs from the field name. The tech_ fields use this to map keys such as
 * "hd_available" onto one common prefix. Nested server values, arrays of them and int id arrays
 * all sit as fields of this one object.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; WatchHistoryContentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class WatchHistoryContent extends BaseValue {

    @Value
    public boolean tech_3d_available;

    /**
     * Each tech_ quality has a plain flag and an _all flag, read from keys that differ only by the
     * "_all" ending, as with "3d_available_all" here.
     */
    @Value(jsonKey = "3d_available_all")
    public boolean tech_3d_available_all;

    @Value
    public AdditionalDataInfo[] additional_data;

    @Value
    public boolean allow_download;

    @Value
    public String badgeName;

    @Value
    public int[] categories;

    @Value
    public Compilation compilation;

    @Value
    public String compilation_title;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public int country;

    @Value
    public String description;

    @Value(jsonKey = "drm_only")
    public boolean drmOnly;

    @Value
    public String duration;

    @Value
    public int duration_minutes;

    @Value(jsonKey = "dv_available")
    public boolean tech_dv_available;

    @Value(jsonKey = "dv_available_all")
    public boolean tech_dv_available_all;

    @Value
    public int episode;

    @Value
    public int episode_count;

    @Value
    public ExtraProperties extra_properties;

    @Value
    public boolean fake;

    @Value(jsonKey = "fullhd_available")
    public boolean tech_full_hd_available;

    @Value(jsonKey = "fullhd_available_all")
    public boolean tech_full_hd_available_all;

    @Value
    public int[] genres;

    /**
     * Only 5.1 sound has a single flag here, with no _all companion.
     */
    @Value(jsonKey = "has_5_1")
    public boolean tech_5_1_available;

    @Value
    public boolean has_awards;

    @Value
    public boolean has_creators;

    @Value
    public boolean has_reviews;

    @Value(jsonKey = "hd_available")
    public boolean tech_hd_available;

    @Value(jsonKey = "hd_available_all")
    public boolean tech_hd_available_all;

    @Value(jsonKey = "hdr10_available")
    public boolean tech_hdr_available;

    @Value(jsonKey = "hdr10_available_all")
    public boolean tech_hdr_available_all;

    @Value(jsonKey = "hdr10plus_available")
    public boolean tech_hdr_plus_available;

    @Value(jsonKey = "hdr10plus_available_all")
    public boolean tech_hdr_plus_available_all;

    @Value
    public String hru;

    @Value
    public int id;

    @Value
    public float imdb_rating;

    @Value
    public boolean is_mobile_package_available;

    /**
     * Read from "is_virtual_season" into a camel-case name, unlike most fields here, which keep
     * the server's snake-case key as their name.
     */
    @Value(jsonKey = "is_virtual_season")
    public boolean isVirtualSeason;

    @Value
    public String ivi_pseudo_release_date;

    @Value
    public float ivi_rating_10;

    @Value
    public String ivi_release_date;

    @Value
    public ReleaseInfo ivi_release_info;

    @Value
    public int kind;

    @Value
    public float kp_rating;

    @Value
    public DescriptorLocalization[] localizations;

    @Value
    public Image[] poster_originals;

    @Value
    public boolean preorderable;

    @Value
    public Image[] preview;

    /**
     * Product options come as one object here and as an array in replicasProductOptions, next to
     * the replicas id array.
     */
    @Value
    public ru.valvonex.models.billing.ProductOptions productOptions;

    @Value
    public ru.valvonex.models.promo.PromoImage[] promo_images;

    @Value
    public ru.valvonex.models.Property[] properties;

    @Value
    public int purchased_seasons_count;

    @Value
    public Rating rating;

    @Value
    public int[] replicas;

    @Value
    public ru.valvonex.models.billing.ProductOptions[] replicasProductOptions;

    /**
     * A boxed Integer, unlike the int fields, so a missing value can stay null instead of reading
     * as zero.
     */
    @Value
    public Integer restrict;

    @Value
    public int season;

    @Value
    public String season_title;

    @Value
    public SeasonExtraInfo[] seasons;

    @Value
    public String share_link;

    @Value
    public ContentShield[] shields;

    @Value
    public ru.valvonex.models.billing.subscription.SubscriptionName[] subscription_names;

    @Value
    public Subtitle[] subtitles;

    @Value
    public String synopsis;

    @Value
    public Image[] thumb_originals;

    @Value
    public String title;

    @Value(jsonKey = "uhd_available")
    public boolean tech_uhd_available;

    @Value(jsonKey = "uhd_available_all")
    public boolean tech_uhd_available_all;

    @Value
    public boolean unavailable_on_current_subsite;

    @Value
    public boolean used_to_be_paid;

    @Value
    public String watch_date;

    /**
     * The position is an int, while watch_date is kept as a String.
     */
    @Value
    public int watch_time;

    @Value
    public int year;

    @Value
    public int[] years;
}
