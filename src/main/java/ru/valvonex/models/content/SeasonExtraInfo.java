/*
 * Describes one season of a series as sent in JSON: number, title, episode count and range,
 * purchase and download flags, paid types and release info. Paid status is derived from
 * contentPaidTypes, where any SVOD, EST or TVOD type makes the season paid. Free and AVOD are
 * simply the negation of paid. Equality and hashing use only the season id, the fake flag and the
 * two download flags.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

public final class SeasonExtraInfo extends BaseValue {

    private static final String ALLOW_DOWNLOAD = "allow_download";
    private static final String EPISODE_COUNT = "episode_count";
    private static final String FAKE = "fake";
    private static final String NUMBER = "number";
    private static final String PURCHASABLE = "purchasable";
    private static final String PURCHASED = "purchased";
    private static final String SEASON_ID = "season_id";
    private static final String TITLE = "title";
    private static final String CONTENT_PAID_TYPES = "content_paid_types";
    private static final String USED_TO_BE_PAID = "used_to_be_paid";
    private static final String IS_DRM_ONLY = "isDrmOnly";
    private static final String DOWNLOADABLE = "downloadable";
    private static final String MIN_EPISODE = "min_episode";
    private static final String MAX_EPISODE = "max_episode";
    private static final String IVI_RELEASE_INFO = "ivi_release_info";

    @Value(jsonKey = ALLOW_DOWNLOAD)
    public boolean allow_download;
    @Value(jsonKey = PURCHASABLE)
    public boolean purchasable;
    @Value(jsonKey = PURCHASED)
    public boolean purchased;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = NUMBER)
    public int number;
    @Value(jsonKey = EPISODE_COUNT)
    public int episode_count;
    /**
     * Stays -1 unless mapping sets it. getId returns it, and a value of 0 marks a virtual season.
     */
    @Value(jsonKey = SEASON_ID)
    public int season_id = -1;
    @Value(jsonKey = FAKE)
    public boolean fake;
    @Value(jsonKey = CONTENT_PAID_TYPES)
    public ContentPaidType[] contentPaidTypes;
    @Value(jsonKey = USED_TO_BE_PAID)
    public boolean used_to_be_paid;
    @Value(jsonKey = IS_DRM_ONLY)
    public boolean isDrmOnly;
    @Value(jsonKey = DOWNLOADABLE)
    public boolean downloadable;
    /**
     * Both episode range bounds stay -1 unless mapping sets them.
     */
    @Value(jsonKey = MIN_EPISODE)
    public int min_episode = -1;
    @Value(jsonKey = MAX_EPISODE)
    public int max_episode = -1;

    @Value
    public ProductOptions productOptions;

    @Value(jsonKey = IVI_RELEASE_INFO)
    public ReleaseInfo ivi_release_info;

    public int getId() {
        return season_id;
    }

    public boolean hasAvod() {
        // AVOD is not read from contentPaidTypes. It is true whenever no SVOD, EST or TVOD entry
        // is present.
        return hasFree();
    }

    public boolean hasEst() {
        return ContentPaidType.hasEst(contentPaidTypes);
    }

    public boolean hasFree() {
        return !hasPaid();
    }

    public boolean hasPaid() {
        return hasSvod() || hasEst() || hasTvod();
    }

    public boolean hasSvod() {
        return ContentPaidType.hasSvod(contentPaidTypes);
    }

    public boolean hasTvod() {
        return ContentPaidType.hasTvod(contentPaidTypes);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SeasonExtraInfo)) return false;

        final SeasonExtraInfo that = (SeasonExtraInfo) o;

        // Fields such as title, number or purchased are ignored, so objects differing only in
        // those compare equal. hashCode mixes the same four fields to stay consistent with this.
        return season_id == that.season_id &&
                fake == that.fake &&
                allow_download == that.allow_download &&
                downloadable == that.downloadable;
    }

    @Override
    public int hashCode() {
        // Example: season_id 5, fake false, allow_download true and downloadable true give 155,
        // then 4806, then 148987.
        int result = season_id;
        result = 31 * result + (fake ? 1 : 0);
        result = 31 * result + (allow_download ? 1 : 0);
        result = 31 * result + (downloadable ? 1 : 0);
        return result;
    }

    public boolean isVirtualSeason() {
        return season_id == 0;
    }

    public boolean isAvailable() {
        // Available when not fake, or purchased, or when release info exists and is present. &&
        // binds tighter than ||, so the null check guards only the last term.
        return !fake || purchased || ivi_release_info != null && ivi_release_info.isPresent();
    }
}
