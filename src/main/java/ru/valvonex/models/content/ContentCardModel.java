/*
 * Holds the server's content-card response for a film or series and converts it into a
 * FilmSerialCardContent. toContent copies shared fields directly, turns card seasons into seasons
 * using this card's localizations, maps poster URLs to Image objects and derives a duration in
 * minutes from the first localization. Fields such as title_image, subtitles, additional_data,
 * categories, origin_countries and the quality flags stay only on this model.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.ContentCardTitleImage;
import ru.valvonex.models.ItemId;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class ContentCardModel extends BaseValue {
    // Общие свойства
    @Value(isServerField = true)
    public int id;
    @Value(isServerField = true)
    public boolean fake;
    @Value(isServerField = true)
    public String title;
    @Value(isServerField = true)
    public String share_link = null;
    @Value(isServerField = true)
    public ContentCardTitleImage[] title_image;
    @Value(isServerField = true)
    public ContentCardLocalization[] localizations; // для продолжительности
    @Value(isServerField = true)
    public float ivi_rating_10;
    @Value(isServerField = true)
    public Rating rating;
    @Value(isServerField = true)
    public String synopsis;
    @Value(isServerField = true)
    public boolean allow_download;
    /**
     * Java identifiers cannot start with a digit, so the JSON key is given explicitly.
     */
    @Value(jsonKey = "3d_available_all")
    public boolean tech_3d_available_all;
    @Value(isServerField = true)
    public boolean has_5_1;
    @Value(isServerField = true)
    public boolean fullhd_available_all;
    @Value(isServerField = true)
    public boolean hd_available_all;
    @Value(isServerField = true)
    public boolean uhd_available_all;
    @Value(isServerField = true)
    public boolean hdr10_available_all;
    @Value(isServerField = true)
    public boolean hdr10plus_available_all;
    @Value(isServerField = true)
    public boolean dv_available_all;
    @Value(isServerField = true)
    public ContentPaidType[] content_paid_types;
    @Value(isServerField = true)
    public boolean drm_only;
    @Value(isServerField = true)
    public boolean used_to_be_paid;
    @Value(isServerField = true)
    public boolean is_mobile_package_available;
    @Value(isServerField = true)
    public SubscriptionName[] subscription_names;

    @Value(isServerField = true)
    public int year;
    @Value(isServerField = true)
    public int[] years;

    @Value(isServerField = true)
    public EpisodeSortOrder episode_sort_order;
    @Value(isServerField = true)
    public int episode_count;

    @Value(isServerField = true)
    public ContentCardSeason[] seasons;

    @Value(isServerField = true)
    public int kind;
    @Value(isServerField = true)
    public int[] genres;
    @Value(isServerField = true)
    public int[] categories;
    @Value(isServerField = true)
    public ItemId[] origin_countries;
    @Value(isServerField = true)
    public Branding[] branding;

    @Value(isServerField = true)
    public ContentShield[] shields;
    @Value(isServerField = true)
    public ContentCardAdditionalData[] additional_data;

    @Value(isServerField = true)
    public ReleaseInfo ivi_release_info;
    @Value(isServerField = true)
    public ExtraProperties extra_properties;
    @Value(isServerField = true)
    public ContentCardSubtitle[] subtitles;
    @Value(isServerField = true)
    public String badge_name;
    @Value(isServerField = true)
    public boolean preorderable;
    @Value(isServerField = true)
    public boolean has_upcoming_episodes;
    /**
     * A boxed Integer, so it can hold null, and toContent passes that on as is.
     */
    @Value(isServerField = true)
    public Integer restrict;
    @Value(isServerField = true)
    public SimpleImageUrl[] posters;

    /**
     * Builds a new FilmSerialCardContent on each call. Arrays such as genres, years and branding
     * are shared by reference with this model, not copied.
     */
    public IContent toContent() {
        final FilmSerialCardContent result = new FilmSerialCardContent();
        result.id = id;
        result.kind = kind;
        String title = this.title;
        result.fake = fake;
        result.preorderable = preorderable;
        result.branding = branding;
        result.ivi_rating_10 = ivi_rating_10;
        result.rating = rating;
        result.synopsis = synopsis;
        result.episode_count = episode_count;
        result.content_paid_types = content_paid_types;
        result.restrict = restrict;
        result.title = title;
        result.year = year;
        result.years = years;
        result.genres = genres;
        result.share_link = share_link;
        result.allow_download = allow_download;
        // Each card season is converted by its toSeason, using the card-wide localizations,
        // through ArrayUtils.flatMap.
        result.seasons = ArrayUtils.flatMap(seasons, (season) -> season.toSeason(localizations));
        result.extra_properties = extra_properties;
        result.shields = shields;
        result.is_mobile_package_available = is_mobile_package_available;
        result.duration_minutes = getDurationMinutes();
        // Keeps only the url of each poster, wrapped in a new Image.
        result.poster_originals = ArrayUtils.flatMap(posters, s -> new Image(s.url));
        result.drmOnly = drm_only;
        result.used_to_be_paid = used_to_be_paid;
        result.subscription_names = subscription_names;

        return result;
    }

    /**
     * Divides the first localization's duration by 60 with integer division, which truncates, so
     * 5459 gives 90. Empty localizations give 0, whereas AdditionalDataInfo.getDuration returns
     * null in that case.
     */
    private int getDurationMinutes() {
        if (!ArrayUtils.isEmpty(localizations)) {
            return localizations[0].duration / 60;
        }
        return 0;
    }
}
