/*
 * Holds one catalogue item parsed from JSON into annotated public fields and answers the IContent
 * queries over them: image and promo URLs, trailers, seasons, ratings, durations, paid types and
 * availability flags. Most getters return a field directly. Derived answers combine fields, e.g.
 * availability from the subsite, fake and preorder flags, or cast restriction from paid types and
 * purchases. Every purchase-related query goes through getProductOptions, which returns null here,
 * and the product-option setters do nothing, so those queries give false, null or empty results
 * unless a subclass overrides them. Instances come from the JSON mapping, from the
 * newMovie/newCompilation/newCollection factories, or by copying another IContent through
 * initBaseContentFields.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.DateUtils;

public class Content extends BaseValue implements IContent, Comparable<Content> {

    /**
     * Values of kind: isVideo, isCompilation, isPerson and isCollection each compare kind to one
     * of these, and the factories set them.
     */
    public static final int KIND_MOVIE = 1;
    public static final int KIND_COMPILATION = 2;
    public static final int KIND_PERSON = 3;
    public static final int KIND_COLLECTION = 4;

    private static final String ID = "id";
    public static final String KIND = "kind";
    private static final String YEAR = "year";
    private static final String TITLE = "title";
    private static final String CATEGORIES = "categories";
    private static final String UNAVAILABLE_ON_CURRENT_SUBSITE = "unavailable_on_current_subsite";
    private static final String FAKE = "fake";
    private static final String PREORDERABLE = "preorderable";
    private static final String USED_TO_BE_PAID = "used_to_be_paid";
    private static final String REPLICAS = "replicas";
    private static final String GENRES = "genres";
    private static final String THUMBS = "thumbs";
    private static final String POSTERS = "posters";
    private static final String RESTRICT = "restrict";
    private static final String COUNTRY = "country";
    private static final String PROMO_IMAGES = "promo_images";
    private static final String ADDITIONAL_DATA = "additional_data";
    private static final String IVI_RELEASE_INFO = "ivi_release_info";
    private static final String IVI_RELEASE_DATE = "ivi_release_date";
    private static final String HRU = "hru";
    private static final String IVI_PSEUDO_RELEASE_DATE = "ivi_pseudo_release_date";
    private static final String SUBTITLES = "subtitles";
    private static final String SHARE_LINK = "share_link";
    private static final String PROPERTIES = "properties";
    private static final String EXTRA_PROPERTIES = "extra_properties";
    private static final String BADGE_NAME = "badge_name";
    private static final String SUBSCRIPTION_NAMES = "subscription_names";
    private static final String IS_MOBILE_PACKAGE_AVAILABLE = "is_mobile_package_available";

    //some labbels and etc
    private static final String HAS_AWARDS = "has_awards";
    private static final String HAS_CREATORS = "has_creators";
    private static final String HAS_REVIEWS = "has_reviews";


    private static final String SYNOPSIS = "synopsis";

    private static final String DESCRIPTION = "description";

    @Value(jsonKey = ID) public int id;
    /**
     * Stays -1 until the mapping supplies a kind, so none of the KIND_ checks match on an unmapped
     * instance.
     */
    @Value(jsonKey = KIND) public int kind = -1;
    @Value(jsonKey = YEAR) public int year = 0;
    @Value(jsonKey = TITLE) public String title;
    @Value(jsonKey = CATEGORIES) public int[] categories;
    @Value(jsonKey = GENRES) public int[] genres;

    /**
     * unavailable_on_current_subsite, fake and preorderable together decide isAvailable; fake,
     * preorderable and used_to_be_paid decide isAvailableFake.
     */
    @Value(jsonKey = UNAVAILABLE_ON_CURRENT_SUBSITE) public boolean unavailable_on_current_subsite = false;

    @Value(jsonKey = FAKE) public boolean fake = false;

    @Value(jsonKey = USED_TO_BE_PAID) public boolean used_to_be_paid;

    @Value(jsonKey = PREORDERABLE) public boolean preorderable = false;

    /**
     * Image arrays read through getImage: posters are searched for the VERTICAL type, thumbs for
     * HORIZONTAL, and preview with no type, so its first element is used.
     */
    @Value (jsonKey = PROMO_IMAGES) public PromoImage[] promo_images = null;
    @Value (jsonKey = POSTERS) public Image[] poster_originals = null;
    @Value (jsonKey = THUMBS) public Image[] thumb_originals = null;
    @Value (jsonKey = "preview") public Image[] preview = null;
    /**
     * Paid types that every has* billing check and isAvodOnly hand to ContentPaidType.
     */
    @Value (jsonKey = "content_paid_types") public ContentPaidType[] content_paid_types;
    /**
     * Boxed so that an absent age limit stays null: getRestrictText then gives null and
     * getRestrict gives -1, while 16 gives "16+" and 16.
     */
    @Value(jsonKey = RESTRICT) public Integer restrict = null;
    @Value(jsonKey = COUNTRY) public int country = -1;

    @Value(jsonKey = "shields") public ContentShield[] shields;

    @Value public String duration = null;

    /**
     * -1 means not set and lets getDurationMinutes fall back to the first localization;
     * setDurationMinutes writes it.
     */
    @Deprecated
    @Value public int duration_minutes = -1;


    @Value(jsonKey = HAS_CREATORS) public boolean has_creators;
    @Value(jsonKey = HAS_AWARDS) public boolean has_awards;
    @Value(jsonKey = HAS_REVIEWS) public boolean has_reviews;

    //sort order of episodes
    public static final String SORT_ORDER_RE = "re";
    /**
     * getEpisodeSortOrder returns this value here, so isReverseSortOrder, which tests for
     * SORT_ORDER_RE, is false unless a subclass changes the order.
     */
    private static final String SORT_ORDER_ST = "st";

    /**
     * Extra videos; entries whose data_type is "trailer" or "editors_choice" are what the trailer
     * getters pick from.
     */
    @Value(jsonKey = ADDITIONAL_DATA) public AdditionalDataInfo[] additional_data;

    @Value (jsonKey = HRU) public String hru;

    @Value(jsonKey = REPLICAS) public int[] replicas;

    @Value (jsonKey = SYNOPSIS) public String synopsis;

    @Value (jsonKey = DESCRIPTION) public String description;

    /**
     * Value with localization data
     */
    @Value (jsonKey = "localizations") public DescriptorLocalization[] localizations;

    @Value (jsonKey = "episode_count") public int episode_count;

    @Value(jsonKey = IVI_RELEASE_INFO) public ReleaseInfo ivi_release_info;

    @Value(jsonKey = IVI_RELEASE_DATE) public String ivi_release_date;

    @Value(jsonKey = IVI_PSEUDO_RELEASE_DATE) public String ivi_pseudo_release_date;

    @Value(jsonKey = SUBTITLES) public Subtitle[] subtitles;

    @Value(jsonKey = "years") public int[] years;

    /**
     * Order matters: getLastSeason reads the number of the last element, and the array takes part
     * in equals and hashCode.
     */
    @Value(jsonKey = "seasons") public SeasonExtraInfo[] seasons;
    /**
     * Stays -1 until setPurchasedSeasonsCount is called.
     */
    @Value public int purchased_seasons_count = -1;
    /**
     * getIviRating prefers rating.ready.main when it is positive and otherwise falls back to
     * ivi_rating_10.
     */
    @Value(jsonKey = "rating") public Rating rating;

    @Value(jsonKey = "ivi_rating_10") public float ivi_rating_10 = 0;

    @Value (jsonKey = "kp_rating") public float kp_rating = 0;

    @Value (jsonKey = "imdb_rating") public float imdb_rating = 0;

    @Value(jsonKey = SHARE_LINK) public String share_link = null;

    @Value(jsonKey = PROPERTIES)
    public Property[] properties;

    /**
     * Its future_* and soon_ivi flags drive isFutureContent and the hasFuture* checks;
     * fading_series drives isFading.
     */
    @Value(jsonKey = EXTRA_PROPERTIES)
    public ExtraProperties extra_properties;

    /**
     * Property id and value id pairs for hasProperty; the warning pair is the one
     * hasWarningProperty checks, and the others are public for callers.
     */
    public static final int NEED_TO_SHOW_WARNING_TEXT_PROPERTY_ID = 27;
    public static final int NEED_TO_SHOW_WARNING_TEXT_VALUE_ID = 928;

    public static final int HIDE_RATING_END_SCREEN_PROPERTY_ID = 39;
    public static final int HIDE_RATING_END_SCREEN_VALUE_ID = 2021;

    public static final int HIDE_DEEP_RATE_END_SCREEN_PROPERTY_ID = 40;
    public static final int HIDE_DEEP_RATE_END_SCREEN_VALUE_ID = 2022;

    public static final int PLAY_NEXT_CONTENT_WITHOUT_END_SCREEN_PROPERTY_ID = 41;
    public static final int PLAY_NEXT_CONTENT_WITHOUT_END_SCREEN_VALUE_ID = 2023;

    @Value(jsonKey = BADGE_NAME)
    public String badgeName;

    @Value(jsonKey = SUBSCRIPTION_NAMES)
    public SubscriptionName[] subscription_names;

    @Value(jsonKey = IS_MOBILE_PACKAGE_AVAILABLE)
    public boolean is_mobile_package_available;

    /**
     * Technical availability flags, each returned unchanged by the matching is*Available getter.
     */
    @Value(jsonKey = HDR_AVAILABLE) public boolean tech_hdr_available;
    @Value(jsonKey = HDR_AVAILABLE_ALL) public boolean tech_hdr_available_all;
    @Value(jsonKey = HDR_PLUS_AVAILABLE) public boolean tech_hdr_plus_available;
    @Value(jsonKey = HDR_PLUS_AVAILABLE_ALL) public boolean tech_hdr_plus_available_all;
    @Value(jsonKey = TECH_HDR10PLUS_AVAILABLE) public boolean tech_hdr10plus_available;
    @Value(jsonKey = TECH_HDR10PLUS_AVAILABLE_ALL) public boolean tech_hdr10plus_available_all;
    @Value(jsonKey = TECH_HD_AVAILABLE) public boolean tech_hd_available;
    @Value(jsonKey = TECH_HD_AVAILABLE_ALL) public boolean tech_hd_available_all;
    @Value(jsonKey = TECH_FULL_HD_AVAILABLE) public boolean tech_full_hd_available;
    @Value(jsonKey = TECH_FULL_HD_AVAILABLE_ALL) public boolean tech_full_hd_available_all;
    @Value(jsonKey = TECH_UHD_AVAILABLE) public boolean tech_uhd_available;
    @Value(jsonKey = TECH_UHD_AVAILABLE_ALL) public boolean tech_uhd_available_all;
    @Value(jsonKey = TECH_DV_AVAILABLE) public boolean tech_dv_available;
    @Value(jsonKey = TECH_DV_AVAILABLE_ALL) public boolean tech_dv_available_all;
    @Value(jsonKey = TECH_5_1_AVAILABLE) public boolean tech_5_1_available;
    @Value(jsonKey = TECH_3D_AVAILABLE) public boolean tech_3d_available;
    @Value(jsonKey = TECH_3D_AVAILABLE_ALL) public boolean tech_3d_available_all;

    private static final String HDR_AVAILABLE = "hdr10_available";
    private static final String HDR_AVAILABLE_ALL = "hdr10_available_all";
    private static final String HDR_PLUS_AVAILABLE = "hdr10plus_available";
    private static final String HDR_PLUS_AVAILABLE_ALL = "hdr10plus_available_all";
    private static final String TECH_HDR10PLUS_AVAILABLE = "hdr10plus_available";
    private static final String TECH_HDR10PLUS_AVAILABLE_ALL = "hdr10plus_available_all";
    private static final String TECH_HD_AVAILABLE = "hd_available";
    private static final String TECH_HD_AVAILABLE_ALL = "hd_available_all";
    private static final String TECH_FULL_HD_AVAILABLE = "fullhd_available";
    private static final String TECH_FULL_HD_AVAILABLE_ALL = "fullhd_available_all";
    private static final String TECH_UHD_AVAILABLE = "uhd_available";
    private static final String TECH_UHD_AVAILABLE_ALL = "uhd_available_all";
    private static final String TECH_DV_AVAILABLE = "dv_available";
    private static final String TECH_DV_AVAILABLE_ALL = "dv_available_all";
    private static final String TECH_5_1_AVAILABLE = "has_5_1";
    private static final String TECH_3D_AVAILABLE = "3d_available";
    private static final String TECH_3D_AVAILABLE_ALL = "3d_available_all";

    /**
     * Static form of the two-id property match, used as a predicate by ContentLambda when its
     * classId is 0.
     */
    public static boolean matchesProperty(int propertyId, int valueId, Property property) {
        return isSameProperty(propertyId, valueId, property);
    }

    public static boolean matchesImageType(ImageType imageType, Image image) {
        return isSameImageType(imageType, image);
    }

    /**
     * Predicate handed to ArrayUtils.any in isCastRestricted: a purchase counts when it is neither
     * SVOD nor expired.
     */
    public static boolean isCastRestrictedPurchase(IviPurchase purchase) {
        return isNotSvodAndNotExpired(purchase);
    }

    /**
     * Same as the three-argument form with no image type, so the first image is used.
     */
    public String getImageUrl(Image[] imageArray, String imageSize) {
        return getImageUrl(imageArray, imageSize, null);
    }

    /**
     * Returns the URL of the first promo image whose content_format contains prefix followed by
     * noToVersion as a substring. Null arguments, null images and null formats lead to null rather
     * than an exception. Because only containment is tested, version "1" with prefix
     * "MobilePromo-" also matches a format "MobilePromo-10".
     */
    @Override
    public String getPromoImageUrl(String prefix, String noToVersion) {
        if (!ArrayUtils.isEmpty(promo_images) && prefix != null && noToVersion != null) {
            for (PromoImage promoImage : promo_images) {
                if (promoImage != null && promoImage.content_format != null && promoImage.content_format.contains(prefix + noToVersion)) {
                    return promoImage.url;
                }
            }
        }
        return null;
    }

    @Override
    public String getRestrictText() {
        return restrict != null ? restrict + "+" : null;
    }

    /**
     * Returns the first free trailer: data_type must be "trailer" or "editors_choice" and is_paid
     * must be false. Paid entries are skipped, and a null additional_data gives null; hasTrailer
     * is built on this.
     */
    @Override
    public AdditionalDataInfo getTrailer() {
        if (additional_data != null) {
            for (AdditionalDataInfo info : additional_data) {
                if (("trailer".equals(info.data_type) || "editors_choice".equals(info.data_type)) && !info.is_paid) return info;
            }
        }
        return null;
    }

    /**
     * Unlike the instance overload, this one needs an exact match with "MobilePromo-" plus
     * noToVersion, so version "1" matches only "MobilePromo-1".
     */
    public static String getPromoImageUrl(PromoImage[] promoImages, String noToVersion) {
        if (!ArrayUtils.isEmpty(promoImages) && noToVersion != null) {
            for (PromoImage promoImage : promoImages) {
                if (promoImage != null && "MobilePromo-".concat(noToVersion).equals(promoImage.content_format)) return promoImage.url;
            }
        }
        return null;
    }

    /**
     * Orders by id only, so two items with the same id but a different fake flag or different
     * seasons compare as 0 while equals returns false.
     */
    @Override
    public int compareTo(@NonNull Content content) {
        return Integer.compare(this.id, content.id);
    }

    /**
     * Picks an image through getImage and appends imageSize directly after its URL with no
     * separator. A null size returns the bare URL; a missing image or an empty URL gives null.
     */
    public String getImageUrl(Image[] imageArray, String imageSize, ImageType imageType) {
        final Image image = getImage(imageArray, imageType);
        if (image != null && !TextUtils.isEmpty(image.getUrl())) {
            return imageSize != null? image.getUrl() + imageSize : image.getUrl();
        }

        return null;
    }

    /**
     * Unlike getTrailer(), this matches by additional_data_id and ignores is_paid, so a paid
     * trailer can be returned.
     */
    @Override
    public AdditionalDataInfo getTrailer(int type) {
        if (additional_data != null) {
            for (AdditionalDataInfo info : additional_data) {
                if (("trailer".equals(info.data_type) || "editors_choice".equals(info.data_type)) && info.additional_data_id == type) return info;
            }
        }
        return null;
    }

    /**
     * Returns null for no images. Returns the first image when no type is requested or when the
     * first image has no type; otherwise it searches the array for an image of exactly that type.
     */
    private static Image getImage(Image[] images, ImageType imageType) {
        if (ArrayUtils.isEmpty(images)) return null;
        // Only the first element's type is checked here: if it is null, the requested type is
        // ignored for the whole array.
        if (imageType == null || images[0].type == null) {
            return images[0];
        }
        return ArrayUtils.find(images, p -> matchesImageType(imageType, p));
    }

    /**
     * Linear scan of categories, where null or empty categories give false; hasSerialCategory,
     * isCartoon, isMovie and isProgram call it with fixed ids.
     */
    private boolean hasCategory(int category) {
        if (!ArrayUtils.isEmpty(categories)) {
            for (int productCategory : categories) if (productCategory == category) return true;
        }
        return false;
    }

    /**
     * True if any of the four future flags is set; isFutureFake relies on it.
     */
    private boolean isFutureContent() {
        return extra_properties != null
                && (extra_properties.future_avod || extra_properties.future_svod || extra_properties.future_est || extra_properties.soon_ivi);
    }

    private static boolean isSameImageType(ImageType imageType, Image p) {
        // Compares types with ==, by reference.
        return imageType == p.type;
    }

    private static boolean isSameProperty(int propertyId, int valueId, Property property) {
        return property.property_id == propertyId && property.value_id == valueId;
    }

    /**
     * Any purchase that is not SVOD and not expired qualifies, whatever its other fields are.
     */
    private static boolean isNotSvodAndNotExpired(IviPurchase p) {
        return !p.isSvod() && !p.expired;
    }

    /**
     * Factories that set only id and kind; every other field keeps its declared default, e.g. year
     * 0, country -1 and restrict null.
     */
    public static Content newCollection(int id) {
        Content foo = new Content();
        foo.id = id;
        foo.kind = KIND_COLLECTION;
        return foo;
    }

    public static Content newCompilation(int id) {
        Content foo = new Content();
        foo.id = id;
        foo.kind = KIND_COMPILATION;
        return foo;
    }

    public static Content newMovie(int id) {
        Content foo = new Content();
        foo.id = id;
        foo.kind = KIND_MOVIE;
        return foo;
    }

    /**
     * Equality uses id, fake and the seasons array compared element by element, and hashCode mixes
     * exactly these three fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Content)) return false;

        Content content = (Content) o;

        return id == content.id && fake == content.fake && Arrays.equals(seasons, content.seasons);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix: id 5, fake true and null seasons give (31*5+1)*31 +
        // Arrays.hashCode(null) = 156*31 + 0 = 4836.
        int result = id;
        result = 31 * result + (fake ? 1 : 0);
        result = 31 * result + Arrays.hashCode(seasons);
        return result;
    }

    /**
     * Ищет сезон, у которого самая ранняя дата выхода
     * @return null если сезон не найден
     */
    @Override
    public SeasonExtraInfo findSeasonWithMinReleaseInfo() {
        if (!hasSeasons()) {
            return null;
        }
        // Seasons whose release info is null or not present are skipped. The first usable season
        // seeds minSeason, and a later one replaces it only when its getDateIntervalMin is
        // strictly smaller, so ties keep the earlier season. Values 300, 100, 100 pick the second
        // season; no usable season gives null.
        SeasonExtraInfo minSeason = null;
        for (SeasonExtraInfo season : seasons) {
            if (season.ivi_release_info == null || !season.ivi_release_info.isPresent()) continue;
            if (minSeason == null) minSeason = season;
            if (minSeason.ivi_release_info == null
                    || season.ivi_release_info.getDateIntervalMin() < minSeason.ivi_release_info.getDateIntervalMin()) {
                minSeason = season;
            }
        }
        return minSeason;
    }

    @Override
    public AdditionalDataInfo[] getAdditionalDataInfo() {
        return additional_data;
    }

    @Override
    public IviPurchase[] getAllPurchases() {
        final ProductOptions productOptions = getProductOptions();
        return productOptions != null? productOptions.purchases : null;
    }

    @Override
    public String getBadgeName() {
        return badgeName;
    }

    @Override
    public Branding getBranding() {
        return null;
    }

    @Override
    public int[] getCategories() {
        return categories;
    }

    /**
     * -1 and null mean no compilation; getContentId would use -1 only if isVideoFromCompilation
     * returned true, which it does not here.
     */
    @Override
    public int getCompilationId() {
        return -1;
    }

    @Override
    public String getCompilationTitle() {
        return null;
    }

    @Override
    public int getContentId() {
        // isVideoFromCompilation is false in this class, so this returns the item's own id.
        return isVideoFromCompilation() ? getCompilationId() : getId();
    }

    @Override
    public ContentPaidType[] getContentPaidTypes() {
        return content_paid_types;
    }

    @Override
    public ContentShield[] getContentShields() {
        return shields;
    }

    @Override
    public String getContentTitle() {
        return getTitle();
    }

    @Override
    public int getCountry() {
        return country;
    }

    public DescriptorLocalization getDownloadedLocalization() {
        if (localizations != null){
            for (DescriptorLocalization localization : localizations){
                // Returns the first localization flagged isDownloaded, or null if there is none or
                // localizations is null.
                if(localization.isDownloaded) return localization;
            }
        }
        return null;
    }

    @Override
    public int getDurationMinutes() {
        // Falls back in order: the explicit duration_minutes unless it is -1, then the first
        // localization's duration in seconds divided by 60 with integer division, then 0. A
        // duration of 5430 seconds gives 90.
        return duration_minutes != -1 ? duration_minutes : !ArrayUtils.isEmpty(localizations) ? localizations[0].duration / 60 : 0;
    }

    @Override
    public int getDurationSeconds(){
        // Only the first localization is consulted; the others are ignored.
        return !ArrayUtils.isEmpty(localizations) ? localizations[0].duration : 0;
    }

    @Override
    public String getDurationString(){
        // Uses the same division as getDurationMinutes but always takes the localization and
        // ignores duration_minutes. It gives null when there are no localizations; 5430 gives
        // "90".
        return !ArrayUtils.isEmpty(localizations) ? String.valueOf(localizations[0].duration/60) : null;
    }

    @Override
    public int getEpisodeCount() {
        return episode_count;
    }

    @Override
    public String getEpisodeSortOrder() {
        return SORT_ORDER_ST;
    }

    @Override
    public ExtraProperties getExtraProperties() {
        return extra_properties;
    }

    @Override
    public int[] getGenres() {
        return genres;
    }

    @Override
    public String getHru() {
        return hru;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public float getImdbRating() {
        return imdb_rating;
    }

    @Override
    public float getIviRating() {
        final Rating rating = this.rating;
        // A ready main rating of 0 or less counts as missing: main 0 with ivi_rating_10 7.5
        // returns 7.5.
        if (rating != null && rating.ready != null && rating.ready.main > 0) {
            return rating.ready.main;
        }
        return this.ivi_rating_10;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public float getKpRating() {
        return kp_rating;
    }


    @Override
    public int getLastEpisode(int season) {
        // Gives the max_episode of the season with that number, or -1 when that season is not
        // listed.
        final SeasonExtraInfo seasonInfo = getSeasonInfo(season);
        if(seasonInfo != null){
            return seasonInfo.max_episode;
        }
        return -1;
    }

    @Override
    public int getLastSeason() {
        if(!ArrayUtils.isEmpty(seasons)){
            // Relies on the last array element being the latest season; gives -1 when there are
            // none.
            return seasons[seasons.length - 1].number;
        }
        return -1;
    }

    @Override
    public DescriptorLocalization[] getLocalizations() {
        return localizations;
    }

    @Override
    public Integer getPosterId() {
        // Takes the VERTICAL poster, or the first poster if that poster's type is null, and boxes
        // its id; gives null when there are no posters or no match.
        Image image = getImage(poster_originals, ImageType.VERTICAL);
        return image != null ? Integer.valueOf(image.id) : null;
    }

    @Override
    public Image[] getPosterOriginals() {
        return poster_originals;
    }

    @Override
    public String getPosterUrl(String imageSize) {
        return getImageUrl(poster_originals, imageSize, ImageType.VERTICAL);
    }

    @Override
    public String getPreviewUrl(String imageSize) {
        // No type is requested for previews, so the first preview image is used.
        return getImageUrl(preview, imageSize);
    }

    @Override
    public ProductOptions getProductOptions() {
        return null;
    }

    @Override
    public PromoImage[] getPromoImages() {
        return promo_images;
    }

    @Override
    public String getPromoPosterUrl(String imageSize) {
        // imageSize is passed as the version suffix for the exact "MobilePromo-" match, not
        // appended as a size.
        return getPromoImageUrl(promo_images, imageSize);
    }

    @Override
    public Property[] getProperties(){return properties;}

    @Override
    public long getPseudoReleaseDate() {
        // A null or empty date gives 0; otherwise DateUtils parses the short date string and
        // converts it to a timestamp.
        return !TextUtils.isEmpty(ivi_pseudo_release_date) ?
                DateUtils.getTimestamp(DateUtils.parseShortIviDate(ivi_pseudo_release_date)) : 0;
    }

    @Override
    public IviPurchase getPurchase() {
        final ProductOptions productOptions = getProductOptions();
        return productOptions != null?
                productOptions.getFirstOrNullPurchase() : null;
    }

    @Override
    public int getPurchasedSeasonsCount() {
        return purchased_seasons_count;
    }

    @Override
    public Rating getRating() {
        return rating;
    }

    @Override
    public ReleaseInfo getReleaseInfo() {
        return ivi_release_info;
    }

    @Override
    public int getRestrict() {
        return restrict != null ? restrict : -1;
    }

    @Override
    public SeasonExtraInfo getSeasonInfo(final int seasonNumber) {
        // Linear search by season number that skips null entries; the first match wins, and no
        // match gives null.
        if(!ArrayUtils.isEmpty(seasons)){
            for (SeasonExtraInfo season : seasons) {
                if (season != null && season.number == seasonNumber) return season;
            }
        }
        return null;
    }

    @Override
    public SeasonExtraInfo[] getSeasons() {
        return seasons;
    }

    @Override
    public int getSeasonsCount() {
        // Returns -1, not 0, when there are no seasons, while the two counting methods below
        // return 0 in that case.
        return ArrayUtils.isEmpty(seasons)? -1 : seasons.length;
    }

    @Override
    public int getSeasonsCountWithoutFake() {
        // Counts non-null seasons whose isAvailable is true; the next method also drops virtual
        // seasons.
        int count = 0;
        if(hasSeasons()){
            for (SeasonExtraInfo season : seasons){
                if(season != null) {
                    if(season.isAvailable()) count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getSeasonsCountWithoutFakeOrVirtual() {
        int count = 0;
        if(hasSeasons()){
            for (SeasonExtraInfo season : seasons){
                if(season != null) {
                    if(season.isAvailable() && !season.isVirtualSeason()) count++;
                }
            }
        }
        return count;
    }

    @Override
    public String getShareLink() {
        return share_link;
    }

    @Override
    public SubscriptionName[] getSubscriptionNames() {
        return subscription_names;
    }

    @Override
    public Subtitle[] getSubtitles() {
        return subtitles;
    }

    @Override
    public String getSynopsis() {
        return synopsis;
    }

    @Override
    public String getTeamLogos(String postfix) {
        return null;
    }

    @Override
    public Image[] getThumbOriginals() {
        return thumb_originals;
    }

    @Override
    public String getThumbUrl(String imageSize) {
        return getImageUrl(thumb_originals, imageSize, ImageType.HORIZONTAL);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public AdditionalDataInfo[] getTrailers() {
        // Collects every trailer or editors_choice entry, paid or not, in array order, and returns
        // an empty array rather than null.
        List<AdditionalDataInfo> trailers = new ArrayList<>();
        if (additional_data != null) {
            for (AdditionalDataInfo info : additional_data) {
                if ("trailer".equals(info.data_type) || "editors_choice".equals(info.data_type)) trailers.add(info);
            }
        }
        return trailers.toArray(new AdditionalDataInfo[trailers.size()]);
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public int[] getYears() {
        return years;
    }

    @Override
    public boolean hasAvod() {
        return ContentPaidType.hasAvod(content_paid_types);
    }

    @Override
    public boolean hasAwards() {
        return has_awards;
    }

    @Override
    public boolean hasBlockbuster() {
        return ContentPaidType.hasBlockbuster(content_paid_types);
    }

    @Override
    public boolean hasCreators() {
        return has_creators;
    }

    @Override
    public boolean hasEst() {
        return ContentPaidType.hasEst(content_paid_types);
    }

    @Override
    public boolean hasEstPurchase() {
        final ProductOptions productOptions = getProductOptions();
        return productOptions != null && productOptions.hasEstPurchase();
    }

    @Override
    public boolean hasFree() {
        return ContentPaidType.hasFree(content_paid_types);
    }

    @Override
    public boolean hasFutureAvod() {
        // Each future flag reads as false when extra_properties is null.
        return extra_properties != null && extra_properties.future_avod;
    }

    @Override
    public boolean hasFutureEst() {
        return extra_properties != null && extra_properties.future_est;
    }

    @Override
    public boolean hasFutureSvod() {
        return extra_properties != null && extra_properties.future_svod;
    }

    @Override
    public boolean hasPaid() {
        return ContentPaidType.hasPaid(content_paid_types);
    }

    @Override
    public boolean hasProperty(final int propertyId, final int valueId) {
        // True when some property has both ids equal, the same rule as matchesProperty.
        return ArrayUtils.any(properties, property -> property.property_id == propertyId && property.value_id == valueId);
    }

    @Override
    public boolean hasReviews() {
        return has_reviews;
    }

    @Override
    public boolean hasSeasons() {
        return !ArrayUtils.isEmpty(seasons);
    }

    @Override
    public boolean hasSerialCategory() {
        // hasSerialCategory, isCartoon, isMovie and isProgram test the fixed category ids 15, 17,
        // 14 and 16.
        return hasCategory(15);
    }

    @Override
    public boolean hasSvod() {
        return ContentPaidType.hasSvod(content_paid_types);
    }

    @Override
    public boolean hasTrailer() {
        return getTrailer() != null;
    }

    @Override
    public boolean hasTvod() {
        return ContentPaidType.hasTvod(content_paid_types);
    }

    @Override
    public boolean hasUpcomingEpisodes() {
        return false;
    }

    @Override
    public boolean hasWarningProperty() {
        return hasProperty(NEED_TO_SHOW_WARNING_TEXT_PROPERTY_ID, NEED_TO_SHOW_WARNING_TEXT_VALUE_ID);
    }

    public void initBaseContentFields(final IContent content) {
        // Copies the base fields of another IContent into this one. Seasons, localizations, promo
        // images, preview, subtitles, shields and the technical flags are not copied and keep
        // their current values.
        id = content.getId();
        kind = content.getKind();
        year = content.getYear();
        title = content.getTitle();
        content_paid_types = content.getContentPaidTypes();
        categories = content.getCategories();
        genres = content.getGenres();
        unavailable_on_current_subsite = content.isUnavailableOnCurrentSubsite();
        fake = content.isFake();
        preorderable = content.isPreorderable();

        // Posters and thumbs become single-image arrays built from the source's resolved URL with
        // no size suffix, not copies of its image arrays.
        poster_originals = new Image[] { new Image(content.getPosterUrl(null)) };
        thumb_originals = new Image[] { new Image(content.getThumbUrl(null)) };
        // The int from getRestrict is auto-boxed, so a source's -1 is stored as -1 rather than
        // null.
        restrict = content.getRestrict();
        country = content.getCountry();
        additional_data = content.getAdditionalDataInfo();
        hru = content.getHru();
        has_awards = content.hasAwards();
        has_creators = content.hasCreators();
        has_reviews = content.hasReviews();
        synopsis = content.getSynopsis();
        description = content.getDescription();
        // The source's getIviRating is already resolved, so the copy stores the preferred rating
        // in ivi_rating_10 and also keeps the raw Rating object.
        ivi_rating_10 = content.getIviRating();
        kp_rating = content.getKpRating();
        imdb_rating = content.getImdbRating();
        rating = content.getRating();
        extra_properties = content.getExtraProperties();
        properties = content.getProperties();
    }

    @Override
    public boolean is3DAvailable() {
        return tech_3d_available;
    }

    @Override
    public boolean is3DAvailableAll() {
        return tech_3d_available_all;
    }

    @Override
    public boolean isAllowDownload() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Available only when none of the three blocking flags is set; a preorderable item is
        // unavailable even if it is neither fake nor off-subsite.
        return !unavailable_on_current_subsite && !fake && !preorderable;
    }

    @Override
    public boolean isAvailableFake() {
        // A fake item that used to be paid and is not preorderable; isPurchasedFake adds an EST or
        // TVOD purchase on top of this.
        return !preorderable && fake && used_to_be_paid;
    }

    @Override
    public boolean isAvodOnly() {
        // True only when AVOD is the sole paid type, as judged by ContentPaidType.hasOnly.
        return ContentPaidType.hasOnly(ContentPaidType.AVOD, content_paid_types);
    }

    @Override
    public boolean isBroadcast() {
        return false;
    }

    @Override
    public void setWatchTime(int watchTime) {

    }

    @Override
    public boolean isCartoon() {
        return hasCategory(17);
    }

    /**
     * With includeRestriction false, nothing is blocked. When paid types are present, casting is
     * blocked unless the item is sold by EST or TVOD without free or SVOD, or an EST/TVOD item has
     * a non-SVOD unexpired purchase, or availableTivo is set. If none of these block it, only
     * AVOD-only items are blocked. SVOD only with availableTivo false returns true; EST only sets
     * hasAvailableContentEst, then isAvodOnly is false, so it returns false.
     */
    @Override
    public boolean isCastRestricted(boolean availableTivo, boolean includeRestriction) {
        if (!includeRestriction) return false;

        if (ArrayUtils.notEmpty(content_paid_types)) {
            final boolean hasAvailableContentEst = (hasEst() || hasTvod()) && !hasFree() && !hasSvod();
            final boolean availableCatchUp =
                    (hasTvod() || hasEst()) && ArrayUtils.any(getAllPurchases(), Content::isCastRestrictedPurchase);

            if (!hasAvailableContentEst && !availableCatchUp && !availableTivo) return true;
        }

        if (!isAvodOnly()) return false;

        return true;
    }

    @Override
    public boolean isCollection() {
        return kind == KIND_COLLECTION;
    }

    @Override
    public boolean isCompilation() {
        return kind == KIND_COMPILATION;
    }

    @Override
    public boolean isDVAvailable() {
        return tech_dv_available;
    }

    @Override
    public boolean isDVAvailableAll() {
        return tech_dv_available_all;
    }

    @Override
    public boolean isDrmOnly() {
        return false;
    }

    @Override
    public boolean isFading() {
        return extra_properties != null && extra_properties.fading_series;
    }

    @Override
    public boolean isFake() {
        return fake;
    }

    @Override
    public boolean isFree() {
        // Free either by paid type or through an existing purchase; the latter is false here while
        // getProductOptions is null.
        return hasFree() || isPurchased();
    }

    @Override
    public boolean isFullHDAvailable() {
        return tech_full_hd_available;
    }

    @Override
    public boolean isFullHDAvailableAll() {
        return tech_full_hd_available_all;
    }

    @Override
    public boolean isFutureFake() {
        // True for an item that is fake, announced for the future, not preorderable and not
        // purchased.
        return fake && isFutureContent() && !isPreorderable() && !isPurchased();
    }

    @Override
    public boolean isHDAvailable() {
        return tech_hd_available;
    }

    @Override
    public boolean isHDAvailableAll() {
        return tech_hd_available_all;
    }

    @Override
    public boolean isHDRAvailable() {
        return tech_hdr_available;
    }

    @Override
    public boolean isHDRAvailableAll() {
        return tech_hdr_available_all;
    }

    @Override
    public boolean isHDRPlusAvailable() {
        return tech_hdr_plus_available;
    }

    @Override
    public boolean isHDRPlusAvailableAll() {
        return tech_hdr_plus_available_all;
    }

    @Override
    public boolean isHdr10plusAvailable() {
        return tech_hdr10plus_available;
    }

    @Override
    public boolean isHdr10plusAvailableAll() {
        return tech_hdr10plus_available_all;
    }

    @Override
    public boolean isM51Available() {
        return tech_5_1_available;
    }

    @Override
    public boolean isMobilePackageAvailable() {
        return is_mobile_package_available;
    }

    @Override
    public boolean isMovie() {
        return hasCategory(14);
    }

    @Override
    public boolean isNewEpisode() {
        return false;
    }

    @Override
    public boolean isPerson() {
        return kind == KIND_PERSON;
    }

    @Override
    public boolean isPreorderable() {
        return preorderable;
    }

    @Override
    public boolean isProgram() {
        return hasCategory(16);
    }

    @Override
    public boolean isPurchaseOptionsEmpty() {
        final ProductOptions productOptions = getProductOptions();
        // Null options or no purchase_options count as empty, so this is true in this class.
        return productOptions == null || ArrayUtils.isEmpty(productOptions.purchase_options);
    }

    @Override
    public boolean isPurchased() {
        final ProductOptions productOptions = getProductOptions();
        return productOptions != null && productOptions.isPurchased();
    }

    @Override
    public boolean isPurchasedBySubscription() {
        final ProductOptions productOptions = getProductOptions();
        return productOptions != null && productOptions.hasSvodPurchase();
    }

    @Override
    public boolean isPurchasedFake() {
        final ProductOptions productOptions = getProductOptions();
        // Requires both the fake availability flags and an EST or TVOD purchase.
        final boolean hasEstOrTvodPurchase = productOptions != null && productOptions.hasEstOrTvodPurchase();
        return isAvailableFake() && hasEstOrTvodPurchase;
    }

    @Override
    public boolean isReverseSortOrder() {
        return SORT_ORDER_RE.equals(getEpisodeSortOrder());
    }

    @Override
    public boolean isUHDAvailable() {
        return tech_uhd_available;
    }

    @Override
    public boolean isUHDAvailableAll() {
        return tech_uhd_available_all;
    }

    @Override
    public boolean isUnavailableOnCurrentSubsite() {
        return unavailable_on_current_subsite;
    }

    @Override
    public boolean isVideo() {
        return kind == KIND_MOVIE;
    }

    @Override
    public boolean isVideoFromCompilation() {
        return false;
    }

    @Override
    public boolean isVirtualSeason() {
        return false;
    }

    @Override
    public PromoImage[] promoImages() {
        return promo_images;
    }

    /**
     * Passing -1 makes getDurationMinutes fall back to localizations again.
     */
    @Override
    public void setDurationMinutes(final int durationMinutes) {
        this.duration_minutes = durationMinutes;
    }

    /**
     * Ignored, so getProductOptions keeps returning null after this call.
     */
    @Override
    public void setProductOptions(final ProductOptions productOptions) {
        // do nothing,
    }

    @Override
    public void setPurchasedSeasonsCount(final int purchasedSeasonsCount) {
        purchased_seasons_count = purchasedSeasonsCount;
    }

    @Override
    public void setReplicasProductOptions(final ProductOptions[] replicaProductOptions) {
        // do nothing,
    }

    @Override
    public int[] getReplicas() {
        return replicas;
    }

    @Override
    public int getWatchPercent() {
        return -1;
    }

    @Override
    public int getWatchTime() {
        return -1;
    }

    @Override
    public int getEpisode() {
        return -1;
    }

    @Override
    public ProductOptions[] getReplicasProductOptions() {
        return null;
    }

    @Override
    public int getCreditsBeginTime() {
        return -1;
    }

    @Override
    public int getSeasonId() {
        return -1;
    }

    @Override
    public int getSeason() {
        return -1;
    }

    @Override
    public String getSeasonTitle() {
        return null;
    }

    @Override
    public Background getBackground() {
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Compilation getCompilation() {
        return null;
    }
}
