/*
 * Declares the contract for a content item: identity, kind, titles, seasons and episodes, image
 * URLs by size, playback quality checks, ratings, and purchase and paid-type state. It also
 * declares setters for watch time, duration, product options and purchased season count, so values
 * read through the getters may change over an item's life. The only behaviour defined here is
 * toLightContent, which builds a LightContent by calling the interface's own getters. Its result
 * therefore reflects whatever the implementing class returns at the moment of the call.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.Property;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.promo.PromoImage;

public interface IContent {
    /**
     * A shared -1 constant, implicitly public, static and final as in any interface, available to
     * implementations and callers alike.
     */
    int UNDEFINED = -1;

    boolean hasTvod();

    boolean hasSeasons();

    boolean hasWarningProperty();

    boolean hasReviews();

    int getId();

    int getKind();

    int getYear();

    int getEpisodeCount();

    int getSeasonsCount();

    int getSeasonsCountWithoutFake();

    int getSeasonsCountWithoutFakeOrVirtual();

    boolean isAvailable();

    boolean isAvailableFake();

    boolean isFake();

    IviPurchase[] getAllPurchases();

    IviPurchase getPurchase();

    boolean isPurchased();

    boolean isPurchasedBySubscription();

    String getContentTitle();

    String getTitle();

    String getCompilationTitle();

    String getSeasonTitle();

    ReleaseInfo getReleaseInfo();

    SeasonExtraInfo getSeasonInfo(int id);

    SeasonExtraInfo findSeasonWithMinReleaseInfo();

    SeasonExtraInfo[] getSeasons();

    Image[] getPosterOriginals();

    Background getBackground();

    String getPosterUrl(String size);

    String getThumbUrl(String size);

    String getPreviewUrl(String size);

    String getPromoImageUrl(String size, String forwardAction);

    PromoImage[] promoImages();

    PromoImage[] getPromoImages();

    Image[] getThumbOriginals();

    /**
     * Each quality check from here through HDR Plus comes as a pair, a plain variant and an All
     * variant, eight pairs in total.
     */
    boolean isUHDAvailable();

    boolean isUHDAvailableAll();

    boolean isFullHDAvailable();

    boolean isFullHDAvailableAll();

    boolean isHDAvailable();

    boolean isHDAvailableAll();

    boolean is3DAvailable();

    boolean is3DAvailableAll();

    boolean isDVAvailable();

    boolean isDVAvailableAll();

    boolean isHDRAvailable();

    boolean isHDRAvailableAll();

    boolean isHdr10plusAvailable();

    boolean isHdr10plusAvailableAll();

    boolean isHDRPlusAvailable();

    boolean isHDRPlusAvailableAll();

    String getPromoPosterUrl(String size);

    int getRestrict();

    String getRestrictText();

    long getPseudoReleaseDate();
    
    String getBadgeName();

    int getEpisode();

    int getSeason();

    int getLastEpisode(int forSeason);

    int getLastSeason();

    String getSynopsis();

    String getDescription();

    float getIviRating();

    float getKpRating();

    float getImdbRating();

    Rating getRating();

    String getHru();

    String getShareLink();

    int[] getCategories();

    int getSeasonId();

    Integer getPosterId();

    int getDurationMinutes();

    String getDurationString();

    boolean hasCreators();

    int getDurationSeconds();

    int getWatchTime();

    int getWatchPercent();

    boolean isPurchasedFake();

    boolean isVideo();

    boolean isVideoFromCompilation();

    boolean isNewEpisode();

    boolean isUnavailableOnCurrentSubsite();

    boolean isFading();

    boolean isFutureFake();

    boolean isM51Available();

    boolean isMovie();

    boolean isPerson();

    boolean isProgram();

    boolean isBroadcast();

    boolean isVirtualSeason();

    boolean hasFree();

    boolean hasPaid();

    int[] getYears();

    boolean isFree();

    ContentPaidType[] getContentPaidTypes();

    AdditionalDataInfo[] getAdditionalDataInfo();

    AdditionalDataInfo getTrailer();

    AdditionalDataInfo getTrailer(int quality);

    AdditionalDataInfo[] getTrailers();

    boolean hasTrailer();

    DescriptorLocalization[] getLocalizations();

    ExtraProperties getExtraProperties();

    Property[] getProperties();

    boolean hasProperty(int propertyId,int propertyValue);

    ProductOptions getProductOptions();

    ProductOptions[] getReplicasProductOptions();

    boolean isAllowDownload();

    String getEpisodeSortOrder();

    Subtitle[] getSubtitles();

    int getCountry();

    int getContentId();

    /**
     * Copies twelve values into a new LightContent with one getter call each; arrays and objects
     * are stored exactly as the getters return them, so the light copy shares them with the
     * implementation. Nothing else, such as ratings, seasons or purchases, is carried over.
     */
    default LightContent toLightContent() {
        final LightContent lightContent = new LightContent();
        lightContent.id = getId();
        lightContent.kind = getKind();
        lightContent.title = getTitle();
        lightContent.content_paid_types = getContentPaidTypes();
        lightContent.fake = isFake();
        lightContent.extra_properties = getExtraProperties();
        lightContent.restrict = getRestrict();
        // getGenres, getContentShields, getSubscriptionNames and isPreorderable are declared
        // further down; a default method may call any abstract method of its interface.
        lightContent.genres = getGenres();
        lightContent.posters = getPosterOriginals();
        lightContent.shields = getContentShields();
        lightContent.subscription_names = getSubscriptionNames();
        lightContent.preorderable = isPreorderable();
        return lightContent;
    }

    Branding getBranding();

    Compilation getCompilation();

    int getCompilationId();

    int[] getGenres();

    int[] getReplicas();

    /**
     * Together with the setters further down, these make the contract mutable; toLightContent
     * reads only the values current at its call.
     */
    void setWatchTime(int time);

    void setDurationMinutes(int duration);

    boolean hasEst();

    boolean hasEstPurchase();

    boolean hasAvod();

    boolean hasSvod();

    boolean hasUpcomingEpisodes();

    boolean hasAwards();

    boolean hasFutureEst();

    boolean hasFutureAvod();

    boolean hasFutureSvod();

    boolean isAvodOnly();

    boolean isPreorderable();

    boolean isPurchaseOptionsEmpty();

    boolean isDrmOnly();

    SubscriptionName[] getSubscriptionNames();

    boolean isMobilePackageAvailable();

    boolean isReverseSortOrder();

    int getCreditsBeginTime();

    boolean hasBlockbuster();

    String getTeamLogos(String size);

    boolean isCompilation();

    boolean isCartoon();

    boolean isCollection();

    boolean isCastRestricted(boolean phone, boolean tablet);

    boolean hasSerialCategory();

    ContentShield[] getContentShields();

    /**
     * Pairs with getProductOptions and getReplicasProductOptions declared above.
     */
    void setProductOptions(ProductOptions productOptions);

    void setReplicasProductOptions(ProductOptions[] replicasProductOptions);

    void setPurchasedSeasonsCount(int count);

    int getPurchasedSeasonsCount();
}
