/*
 * Represents one broadcast as content: each @Value annotation names the JSON key of its field, and
 * the class answers the IContent interface from those fields. Some answers return a field as it
 * is, such as id, name, description, share link, paid types and subscription names. Paid-type
 * checks pass paid_types to ContentPaidType helpers, purchase checks read product_options and
 * allow it to be absent, and image URLs join the first image's url with a size string. Most other
 * IContent members have no broadcast data behind them and return fixed values. Equality and
 * hashing use only id, videostream_status, additional_data and status.
 */
package ru.valvonex.models.broadcast;

import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Control;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.Background;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.Compilation;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.ContentShield;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.ExtraProperties;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.ReleaseInfo;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.StringUtils;

public final class BroadcastInfo extends BaseValue implements IContent {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String STATUS = "status";

    private static final String TEAMS_LOGO_IMAGES = "teams_logo_images";
    private static final String THUMB_IMAGES = "thumb_images";

    private static final String PAID_TYPES = "paid_types";
    private static final String PLACE = "place";
    private static final String BROADCAST_START_TIME = "broadcast_start_time";
    private static final String ADDITIONAL_DATA = "additional_data";

    private static final String VIDESTREAM_STATUS = "videostream_status";

    private static final String DESCRIPTION = "description";
    private static final String SHARE_LINK = "share_link";
    private static final String TOURNAMENT = "tournament";
    private static final String SPORT = "sport";
    private static final String STAGE = "stage";
    private static final String REFEREE = "referee";
    private static final String GAME_START_TIME = "game_start_time";
    private static final String MAIN_ACTION = "main_action";
    private static final String SUBSCRIPTION_NAMES = "subscription_names";

    /**
     * Holds -1 unless set; getId returns it and hashCode starts its result from it.
     */
    @Value(jsonKey = ID)
    public int id = -1;

    @Value(jsonKey = NAME)
    public String name;

    /**
     * Left null when never set; hashCode counts a null status as 0, and equals then matches only
     * another null status.
     */
    @Value(jsonKey = STATUS)
    public BroadcastStatus status;

    /**
     * getTeamLogos uses only the first entry, while getTeamsLogoImageUrl searches the entries for
     * a matching content_format.
     */
    @Value(jsonKey = TEAMS_LOGO_IMAGES)
    public PromoImage[] teams_logo_images;
    /**
     * getThumbUrl reads only the first entry.
     */
    @Value(jsonKey = THUMB_IMAGES)
    public PromoImage[] thumb_images;

    /**
     * Passed straight to the ContentPaidType helpers behind hasSvod, hasTvod and the other
     * paid-type checks, and returned as it is by getContentPaidTypes.
     */
    @Value(jsonKey = PAID_TYPES)
    public ContentPaidType[] paid_types;
    @Value(jsonKey = PLACE)
    public Place place;

    @Value(jsonKey = BROADCAST_START_TIME)
    public String broadcast_start_time;
    @Value(jsonKey = ADDITIONAL_DATA)
    public AdditionalDataInfo[] additional_data;
    /**
     * Unlike the fields around it, this one gives no jsonKey; setProductOptions can replace it
     * later, and every purchase query reads it through getProductOptions.
     */
    @Value
    public ProductOptions product_options;
    @Value(jsonKey = VIDESTREAM_STATUS)
    public boolean videostream_status;

    @Value(jsonKey = DESCRIPTION)
    public String description;
    @Value(jsonKey = SHARE_LINK)
    public String share_link;
    @Value(jsonKey = TOURNAMENT)
    public Tournament tournament;
    @Value(jsonKey = SPORT)
    public Sport sport;
    @Value(jsonKey = STAGE)
    public Stage stage;
    @Value(jsonKey = REFEREE)
    public Person referee;
    @Value(jsonKey = GAME_START_TIME)
    public String game_start_time;
    @Value(jsonKey = MAIN_ACTION)
    public Control main_action;
    /**
     * Returned as it is by getSubscriptionNames.
     */
    @Value(jsonKey = SUBSCRIPTION_NAMES)
    public SubscriptionName[] subscription_names;

    /**
     * Overwrites product_options, so later purchase queries answer from the new object; passing
     * null makes isPurchased false, isPurchaseOptionsEmpty true and getPurchase null.
     */
    @Override
    public void setProductOptions(final ProductOptions productOptions) {
        product_options = productOptions;
    }

    @Override
    public ProductOptions getProductOptions() {
        return product_options;
    }

    /**
     * A broadcast keeps no replica options: the argument is dropped, and getReplicasProductOptions
     * and getReplicas return null.
     */
    @Override
    public void setReplicasProductOptions(final ProductOptions[] productOptions) {
    }

    @Override
    public ProductOptions[] getReplicasProductOptions() {
        return null;
    }

    /**
     * Purchased season counts are not stored; the getter below returns 0 whatever was passed here.
     */
    @Override
    public void setPurchasedSeasonsCount(final int purchasedSeasonsCount) {
    }

    @Override
    public int getPurchasedSeasonsCount() {
        return 0;
    }

    /**
     * From here on, IContent members with no broadcast field behind them return fixed values: null
     * for objects and arrays, -1 or 0 for numbers and false for most flags.
     */
    @Override
    public String getHru() {
        return null;
    }

    @Override
    public int[] getGenres() {
        return null;
    }

    @Override
    public int getRestrict() {
        return -1;
    }

    @Override
    public int[] getCategories() {
        return null;
    }

    @Override
    public int getCountry() {
        return 0;
    }

    @Override
    public String getRestrictText() {
        return null;
    }

    @Override
    public ContentPaidType[] getContentPaidTypes() {
        return paid_types;
    }

    @Override
    public int[] getReplicas() {
        return null;
    }

    @Override
    public int getKind() {
        return 0;
    }

    /**
     * The only numeric id the class holds; getContentId, getSeasonId and getCompilationId return
     * -1 instead.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getContentId() {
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
    public int getEpisode() {
        return -1;
    }

    @Override
    public int getLastEpisode(final int season) {
        return 0;
    }

    @Override
    public int getEpisodeCount() {
        return 0;
    }

    @Override
    public ReleaseInfo getReleaseInfo() {
        return null;
    }

    /**
     * No release information exists for a broadcast, so the pseudo release date is 0 and
     * getReleaseInfo is null.
     */
    @Override
    public long getPseudoReleaseDate() {
        return 0;
    }

    /**
     * This and getTitle both return name, so the two titles always agree; getSeasonTitle and
     * getCompilationTitle return null.
     */
    @Override
    public String getContentTitle() {
        return name;
    }

    @Override
    public String getSeasonTitle() {
        return null;
    }

    @Override
    public String getCompilationTitle() {
        return null;
    }

    /**
     * Durations are unknown for a broadcast: both duration getters return -1, and
     * setDurationMinutes ignores its argument.
     */
    @Override
    public int getDurationMinutes() {
        return -1;
    }

    @Override
    public void setDurationMinutes(final int durationMinutes) {
    }

    @Override
    public int getDurationSeconds() {
        return -1;
    }

    @Override
    public int getWatchTime() {
        return -1;
    }

    @Override
    public int getWatchPercent() {
        return -1;
    }

    @Override
    public String getSynopsis() {
        return null;
    }

    /**
     * Description and share link come straight from their fields; getSynopsis returns null rather
     * than falling back to description.
     */
    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getShareLink() {
        return share_link;
    }

    @Override
    public boolean isCollection() {
        return false;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * True only when product options exist and report a purchase; with no product_options the
     * broadcast counts as not purchased.
     */
    @Override
    public boolean isPurchased() {
        final ProductOptions po = getProductOptions();
        return po != null && po.isPurchased();
    }

    /**
     * Missing product options and an empty purchase_options array both give true here, the
     * opposite default to isPurchased.
     */
    @Override
    public boolean isPurchaseOptionsEmpty() {
        final ProductOptions po = getProductOptions();
        return po == null || ArrayUtils.isEmpty(po.purchase_options);
    }

    /**
     * Each paid-type check hands paid_types to the matching static ContentPaidType helper, so the
     * answer depends on the mapped paid types, not on purchases.
     */
    @Override
    public boolean hasSvod() {
        return ContentPaidType.hasSvod(paid_types);
    }

    @Override
    public boolean hasTvod() {
        return ContentPaidType.hasTvod(paid_types);
    }

    @Override
    public boolean hasAvod() {
        return ContentPaidType.hasAvod(paid_types);
    }

    @Override
    public boolean hasEst() {
        return ContentPaidType.hasEst(paid_types);
    }

    @Override
    public boolean hasPaid() {
        return ContentPaidType.hasPaid(paid_types);
    }

    @Override
    public boolean hasBlockbuster() {
        return ContentPaidType.hasBlockbuster(paid_types);
    }

    @Override
    public boolean hasFree() {
        return ContentPaidType.hasFree(paid_types);
    }

    /**
     * Unlike hasEst, which checks paid_types, this asks product_options whether an EST purchase
     * exists, and is false when product options are missing.
     */
    @Override
    public boolean hasEstPurchase() {
        final ProductOptions po = getProductOptions();
        return po != null && po.hasEstPurchase();
    }

    /**
     * No properties are stored for a broadcast, so every property and type pair gives false, in
     * line with getProperties returning null.
     */
    @Override
    public boolean hasProperty(final int property, final int type) {
        return false;
    }

    @Override
    public boolean hasReviews() {
        return false;
    }

    @Override
    public boolean hasFutureSvod() {
        return false;
    }

    @Override
    public boolean hasFutureAvod() {
        return false;
    }

    @Override
    public boolean hasFutureEst() {
        return false;
    }

    @Override
    public boolean hasTrailer() {
        return false;
    }

    @Override
    public boolean isVirtualSeason() {
        return false;
    }

    /**
     * Passes AVOD and the paid types to ContentPaidType.hasOnly, reading the types through
     * getContentPaidTypes rather than the field.
     */
    @Override
    public boolean isAvodOnly() {
        return ContentPaidType.hasOnly(ContentPaidType.AVOD, getContentPaidTypes());
    }

    @Override
    public Rating getRating() {
        return null;
    }

    /**
     * All three scores use -1.0f, not 0, and getRating returns null.
     */
    @Override
    public float getIviRating() {
        return -1.0f;
    }

    @Override
    public float getImdbRating() {
        return -1.0f;
    }

    @Override
    public float getKpRating() {
        return -1.0f;
    }

    @Override
    public int[] getYears() {
        return null;
    }

    @Override
    public int getYear() {
        return 0;
    }

    @Override
    public boolean hasCreators() {
        return false;
    }

    @Override
    public boolean hasAwards() {
        return false;
    }

    /**
     * Preview, promo poster and poster URLs are null for every size; only getThumbUrl and
     * getTeamLogos build a URL here.
     */
    @Override
    public String getPreviewUrl(final String screenSize) {
        return null;
    }

    @Override
    public String getPromoPosterUrl(final String screenSize) {
        return null;
    }

    @Override
    public String getPosterUrl(final String screenSize) {
        return null;
    }

    /**
     * Concatenates the first thumb image's url with screenSize, so for url "thumb/" and screenSize
     * "300x200" it gives "thumb/300x200"; with no thumb images it returns an empty string rather
     * than null.
     */
    @Override
    public String getThumbUrl(final String screenSize) {
        return ArrayUtils.isEmpty(thumb_images) ? "" : (thumb_images[0].url + screenSize);
    }

    @Override
    public AdditionalDataInfo[] getTrailers() {
        return null;
    }

    @Override
    public AdditionalDataInfo getTrailer() {
        return null;
    }

    @Override
    public AdditionalDataInfo getTrailer(final int sizeLimit) {
        return null;
    }

    @Override
    public Subtitle[] getSubtitles() {
        return null;
    }

    @Override
    public ExtraProperties getExtraProperties() {
        return null;
    }

    @Override
    public String getBadgeName() {
        return null;
    }

    @Override
    public String getEpisodeSortOrder() {
        return null;
    }

    @Override
    public DescriptorLocalization[] getLocalizations() {
        return null;
    }

    @Override
    public String getDurationString() {
        return null;
    }

    @Override
    public Property[] getProperties() {
        return null;
    }

    @Override
    public ContentShield[] getContentShields() {
        return null;
    }

    /**
     * The quality and format flags, both the single and the All variants, all return false.
     */
    @Override
    public boolean isM51Available() {
        return false;
    }

    @Override
    public boolean isFullHDAvailable() {
        return false;
    }

    @Override
    public boolean isUHDAvailable() {
        return false;
    }

    @Override
    public boolean isHDAvailable() {
        return false;
    }

    @Override
    public boolean isDVAvailable() {
        return false;
    }

    @Override
    public boolean isHDRAvailable() {
        return false;
    }

    @Override
    public boolean isHDRPlusAvailable() {
        return false;
    }

    @Override
    public boolean isHdr10plusAvailable() {
        return false;
    }

    @Override
    public boolean is3DAvailable() {
        return false;
    }

    @Override
    public boolean isFullHDAvailableAll() {
        return false;
    }

    @Override
    public boolean isMobilePackageAvailable() {
        return false;
    }

    @Override
    public boolean isUHDAvailableAll() {
        return false;
    }

    @Override
    public boolean isHDAvailableAll() {
        return false;
    }

    @Override
    public boolean isDVAvailableAll() {
        return false;
    }

    @Override
    public boolean isHDRAvailableAll() {
        return false;
    }

    @Override
    public boolean isHDRPlusAvailableAll() {
        return false;
    }

    @Override
    public boolean isHdr10plusAvailableAll() {
        return false;
    }

    @Override
    public boolean is3DAvailableAll() {
        return false;
    }

    @Override
    public boolean isAllowDownload() {
        return false;
    }

    /**
     * Cast restriction is never reported, whatever the two age checks ask for.
     */
    @Override
    public boolean isCastRestricted(final boolean checkRestrict13, final boolean checkRestrict16) {
        return false;
    }

    @Override
    public boolean isDrmOnly() {
        return false;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public boolean isPurchasedFake() {
        return false;
    }

    @Override
    public boolean isAvailableFake() {
        return false;
    }

    @Override
    public boolean isFading() {
        return false;
    }

    @Override
    public boolean isFake() {
        return false;
    }

    @Override
    public boolean isUnavailableOnCurrentSubsite() {
        return false;
    }

    @Override
    public boolean isReverseSortOrder() {
        return false;
    }

    /**
     * One of the few flags that returns true: a broadcast counts as available without any check of
     * purchases or paid types.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void setWatchTime(int watchtime) {
        //Do nothing for broadcast
    }

    @Override
    public int getSeasonsCount() {
        return 0;
    }

    @Override
    public int getSeasonsCountWithoutFake() {
        return 0;
    }

    @Override
    public int getSeasonsCountWithoutFakeOrVirtual() {
        return 0;
    }

    @Override
    public boolean hasUpcomingEpisodes() {
        return false;
    }

    @Override
    public int getLastSeason() {
        return 0;
    }

    @Override
    public SeasonExtraInfo[] getSeasons() {
        return null;
    }

    @Override
    public SeasonExtraInfo getSeasonInfo(int season) {
        return null;
    }

    @Override
    public SeasonExtraInfo findSeasonWithMinReleaseInfo() {
        return null;
    }


    @Override
    public boolean isNewEpisode() {
        return false;
    }

    @Override
    public int getCompilationId() {
        return -1;
    }

    @Override
    public boolean isPreorderable() {
        return false;
    }

    @Override
    public boolean isCompilation() {
        return false;
    }

    /**
     * Subscription purchase is read from product_options.hasSvodPurchase, not from paid_types;
     * false when product options are missing.
     */
    @Override
    public boolean isPurchasedBySubscription() {
        final ProductOptions po = getProductOptions();
        return po != null && po.hasSvodPurchase();
    }

    @Override
    public Image[] getPosterOriginals() {
        return null;
    }

    @Override
    public Image[] getThumbOriginals() {
        return null;
    }

    @Override
    public Integer getPosterId() {
        return null;
    }

    @Override
    public Background getBackground() {
        return null;
    }

    /**
     * Delegates to getFirstOrNullPurchase on the product options; null when product options are
     * missing.
     */
    @Override
    public IviPurchase getPurchase() {
        final ProductOptions po = getProductOptions();
        return po != null ? po.getFirstOrNullPurchase() : null;
    }

    /**
     * Returns the purchases array of the product options as it is, or null when there are no
     * product options.
     */
    @Override
    public IviPurchase[] getAllPurchases() {
        final ProductOptions po = getProductOptions();
        return po != null ? po.purchases : null;
    }

    /**
     * Promo images are not exposed: these members return null even though teams_logo_images and
     * thumb_images hold PromoImage arrays.
     */
    @Override
    public String getPromoImageUrl(final String imagesGroupName, final String screenSize) {
        return null;
    }

    @Override
    public PromoImage[] getPromoImages() {
        return null;
    }

    @Override
    public PromoImage[] promoImages() {
        return null;
    }

    @Override
    public boolean isPerson() {
        return false;
    }

    @Override
    public boolean isProgram() {
        return false;
    }

    @Override
    public boolean isMovie() {
        return false;
    }

    @Override
    public Compilation getCompilation() {
        return null;
    }

    @Override
    public boolean isFutureFake() {
        return false;
    }

    /**
     * Returns additional_data, the same array that equals compares element by element, while
     * getTrailers returns null.
     */
    @Override
    public AdditionalDataInfo[] getAdditionalDataInfo() {
        return additional_data;
    }

    /**
     * Same rule as getThumbUrl, applied to the first team logo: its url followed by screenSize, or
     * an empty string when there are no logos.
     */
    @Override
    public String getTeamLogos(final String screenSize) {
        return ArrayUtils.isEmpty(teams_logo_images) ? "" : (teams_logo_images[0].url + screenSize);
    }

    @Override
    public Branding getBranding() {
        return null;
    }

    /**
     * An empty format returns null without searching; otherwise ArrayUtils.find looks for an image
     * whose content_format equals imageFmt, and calling equals on imageFmt means an image with a
     * null content_format simply fails to match.
     */
    private PromoImage getTeamsLogoImage(final String imageFmt) {
        if (StringUtils.isEmpty(imageFmt)) return null;
        return ArrayUtils.find(teams_logo_images, image -> imageFmt.equals(image.content_format));
    }

    /**
     * Turns a missing match, including an empty format, into an empty string instead of null.
     */
    public String getTeamsLogoImageUrl(final String imageFmt) {
        final PromoImage logoImage = getTeamsLogoImage(imageFmt);
        return  logoImage != null ? logoImage.url : "";
    }

    @Override
    public int getCreditsBeginTime() {
        return -1;
    }

    @Override
    public boolean hasSeasons() {
        return false;
    }

    @Override
    public boolean isCartoon() {
        return false;
    }

    @Override
    public boolean hasSerialCategory() {
        return false;
    }

    @Override
    public SubscriptionName[] getSubscriptionNames() {
        return subscription_names;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isVideoFromCompilation() {
        return false;
    }

    /**
     * Returns true, while isVideo, isMovie, isProgram and the other kind checks return false.
     */
    @Override
    public boolean isBroadcast() {
        return true;
    }

    @Override
    public boolean hasWarningProperty() {
        return false;
    }

    /**
     * Compares only id, videostream_status, additional_data and status, so two broadcasts with
     * equal values there but different names, images or product options are equal. additional_data
     * is compared element by element with Arrays.equals, and status by identity.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final BroadcastInfo that = (BroadcastInfo) o;

        if (id != that.id) return false;
        if (videostream_status != that.videostream_status) return false;
        if (!Arrays.equals(additional_data, that.additional_data)) return false;
        return status == that.status;
    }

    /**
     * Mixes the same four fields that equals compares, multiplying by 31 at each step, so equal
     * broadcasts hash alike; for id 5, null additional_data, videostream_status true and null
     * status it gives ((5·31+0)·31+1)·31+0 = 148986.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + Arrays.hashCode(additional_data);
        result = 31 * result + (videostream_status ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }
}
