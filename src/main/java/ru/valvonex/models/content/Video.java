/*
 * A playable video model that can be filled from JSON through @Value keys, from a downloaded
 * OfflineFile, or from any IContent. It answers questions about titles, season, watch progress,
 * availability and whether an episode is new. The OfflineFile constructor keeps a reference to the
 * file, and getSeasonTitle and getWatchPercent fall back to it when the online fields are empty.
 * Two values are computed lazily and cached: the parsed watch-before timestamp and the new-episode
 * flag. Once they have been computed, later changes to the fields they were derived from are not
 * reflected. Static helpers match localizations by language name and qualities by suffix, and
 * findQuality chains the two.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Calendar;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Checker;
import ru.valvonex.utils.DateUtils;

public class Video extends DownloadableContent {

    private static final String SEASON = "season";
    private static final String EPISODE = "episode";
    private static final String COMPILATION = "compilation";
    private static final String IS_VIRTUAL_SEASON = "is_virtual_season";
    private static final String WATCH_TIME = "watch_time";
    private static final String BEST_WATCH_BEFORE = "best_watch_before";
    private static final String PURCHASED = "purchased";
    private static final String SEASON_TITLE = "season_title";
    private static final String CREDITS_BEGIN_TIME = "credits_begin_time";

    /**
     * Reads only allow_download, through allowsDownload.
     */
    public static final Checker<Video> VIDEO_CAN_BE_DOWNLOADED_CHECKER = Video::allowsDownload;
    public static final Video[] EMPTY_ARRAY = new Video[0];
    public static final Video EMPTY_OBJ = new Video();

    @Value(jsonKey = WATCH_TIME)
    public int watch_time;

    @Value
    public boolean finished;

    @Value(jsonKey = COMPILATION)
    public Compilation compilation;

    @Value(jsonKey = SEASON)
    public int season = -1;

    @Value(jsonKey = EPISODE)
    public int episode = -1;

    @Value
    public int seasonId = -1;

    @Value(jsonKey = BEST_WATCH_BEFORE)
    public String best_watch_before;

    @Value(jsonKey = PURCHASED)
    public boolean purchased;

    @Value(jsonKey = IS_VIRTUAL_SEASON)
    public boolean isVirtualSeason;

    @Value(jsonKey = SEASON_TITLE)
    public String season_title;

    @Value(jsonKey = CREDITS_BEGIN_TIME)
    public int credits_begin_time;

    /**
     * A value of -1 means the date has not been parsed yet. getWatchBefore tries to parse it again
     * on each call while this value stays negative.
     */
    private long mBestWatchBeforeLong = -1;
    /**
     * Stays null until isNewEpisode first computes an answer, and is never reset after that.
     * Because the field is volatile, the stored result is visible to other threads.
     */
    private volatile Boolean mIsNewEpisode = null;
    private OfflineFile mOfflineFile;

    /**
     * The genres and categories arrays are copied, while other arrays and objects, such as
     * localizations and product options, are shared with the offline file. A Compilation is always
     * created, even when the file's compilation id is 0, so compilation checks elsewhere rely on
     * the positive-id test. The poster and thumb each become a one-element Image array.
     */
    public Video(OfflineFile offlineFile) {
        id = offlineFile.id;
        title = offlineFile.title;
        restrict = offlineFile.restrict;
        year = offlineFile.year;
        kind = offlineFile.kind;
        country = offlineFile.country;
        int[] genres = offlineFile.genres;
        this.genres = genres != null ? Arrays.copyOf(genres, genres.length) : null;
        int[] categories = offlineFile.categories;
        this.categories = categories != null ? Arrays.copyOf(categories, categories.length) : null;
        poster_originals = new Image[]{new Image(offlineFile.posterOriginal)};
        thumb_originals = new Image[]{new Image(offlineFile.thumbOriginal)};
        compilation = new Compilation();
        compilation.id = offlineFile.compilation;
        compilation.title = offlineFile.compilationTitle;
        season = offlineFile.season;
        episode = offlineFile.episode;
        duration_minutes = offlineFile.duration_minutes;
        duration = offlineFile.iviDuration;
        content_paid_types = offlineFile.content_paid_types;
        productOptions = offlineFile.productOptions;
        isVirtualSeason = offlineFile.isVirtualSeason;
        rating = offlineFile.rating;
        ivi_rating_10 = offlineFile.ivi_rating_10;
        //не лучшее пристанище для этой инфы, в случае только видео не видео, забираем инфу там
        if (ArrayUtils.notEmpty(offlineFile.videoLocalizations)) {
            localizations = offlineFile.videoLocalizations;

        }
        //дескрипторы ок для видео
        if (ArrayUtils.notEmpty(offlineFile.descriptorLocalizations)) {
            // Runs after the video localizations were assigned, so descriptor localizations
            // replace them whenever both are non-empty.
            localizations = offlineFile.descriptorLocalizations;
        }
        synopsis = offlineFile.synopsis;
        mOfflineFile = offlineFile;
    }

    public Video() {

    }

    /**
     * Copies every value exposed by IContent. Only genres and categories are cloned, and all other
     * arrays and objects are shared references. finished, purchased, seasonId, best_watch_before
     * and credits_begin_time are not set here and keep their defaults.
     */
    public Video(IContent content) {
        id = content.getId();
        title = content.getTitle();
        kind = content.getKind();
        year = content.getYear();
        years = content.getYears();
        country = content.getCountry();
        restrict = content.getRestrict();
        int[] genres = content.getGenres();
        this.genres = genres != null ? Arrays.copyOf(genres, genres.length) : null;
        int[] categories = content.getCategories();
        this.categories = categories != null ? Arrays.copyOf(categories, categories.length) : null;
        promo_images = content.getPromoImages();
        poster_originals = content.getPosterOriginals();
        thumb_originals = content.getThumbOriginals();
        compilation = content.getCompilation();
        seasons = content.getSeasons();
        season = content.getSeason();
        season_title = content.getSeasonTitle();
        seasons = content.getSeasons();
        episode = content.getEpisode();
        episode_count = content.getEpisodeCount();
        duration_minutes = content.getDurationMinutes();
        duration = content.getDurationString();
        content_paid_types = content.getContentPaidTypes();
        unavailable_on_current_subsite = content.isUnavailableOnCurrentSubsite();
        fake = content.isFake();
        preorderable = content.isPreorderable();
        watch_time = content.getWatchTime();
        productOptions = content.getProductOptions();
        replicasProductOptions = content.getReplicasProductOptions();
        allow_download = content.isAllowDownload();
        isVirtualSeason = content.isVirtualSeason();
        rating = content.getRating();
        ivi_rating_10 = content.getIviRating();
        drmOnly = content.isDrmOnly();
        additional_data = content.getAdditionalDataInfo();
        localizations = content.getLocalizations();
        subscription_names = content.getSubscriptionNames();
    }

    public static boolean qualityHasSuffix(final String suffix, Quality quality) {
        return checkQualitySuffix(suffix, quality);
    }

    private static boolean checkQualitySuffix(String suffix, Quality quality) {
        // The suffix must be non-null. findQuality checks this before it searches.
        return suffix.equals(quality.getContentQuality().getSuffix());
    }

    public static boolean localizationHasLang(final String lang, DescriptorLocalization localization) {
        return checkLocalizationLang(lang, localization);
    }

    private static boolean checkLocalizationLang(String lang, DescriptorLocalization localization) {
        // A localization without a lang never matches. The lang argument must be non-null, and
        // findLocalization guarantees this.
        return localization.getLang() != null && lang.equals(localization.getLang().name);
    }

    public static boolean allowsDownload(Video video) {
        return checkAllowsDownload(video);
    }

    private static boolean checkAllowsDownload(Video video) {
        return video.allow_download;
    }

    @Override
    public boolean equals(Object o) {
        boolean eq;
        // Besides the parent's checks, the watch position, season and purchase flag must all
        // match. As a result, the same video saved at two different watch times compares unequal.
        if (eq = super.equals(o)) {
            final Video other = (Video) o;
            return other.watch_time == watch_time &&
                    other.season == season &&
                    other.purchased == purchased;
        }
        return eq;
    }

    public DescriptorLocalization findLocalization(String lang, String extraLang) {
        // A null lang returns null at once. Otherwise ArrayUtils.find searches localizations for a
        // lang name equal to lang.
        if (lang == null) {
            return null;
        }
        return ArrayUtils.find(localizations, it -> localizationHasLang(lang, it));
    }


    public Quality findQuality(final String suffix, String lang, String extraLang) {
        DescriptorLocalization descriptorLocalisation = findLocalization(lang, extraLang);
        // Returns null when no localization matches or the suffix is null. Otherwise it searches
        // the matched localization's qualities by content-quality suffix.
        return descriptorLocalisation != null && suffix != null ? ArrayUtils.find(descriptorLocalisation.qualities, it -> qualityHasSuffix(suffix, it)) : null;
    }

    @Override
    public Compilation getCompilation() {
        return compilation;
    }

    public int getCompilationId() {
        return (compilation != null && compilation.id > 0) ? compilation.id : -1;
    }

    @Override
    public String getCompilationTitle() {
        // Falls back to the video's own title when there is no compilation with a positive id.
        return (getCompilationId() > 0 ? compilation.title : title);
    }

    @Override
    public String getContentTitle() {
        if (compilation != null && compilation.id > 0) {
            return compilation.title;
        }
        return title;
    }

    // A finished video is continued from the start
    public int getContinueWatchTimeSec() {
        return finished ? 0 : watch_time;
    }

    public int getCreditsBeginTime() {
        return credits_begin_time;
    }

    @Override
    public int getEpisode() {
        return episode;
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public int getSeasonId() {
        return seasonId;
    }

    @Override
    public String getSeasonTitle() {
        // A non-empty season title from the offline file's extra info takes priority over the JSON
        // season_title.
        if (mOfflineFile != null && mOfflineFile.seasonExtraInfo != null && !TextUtils.isEmpty(mOfflineFile.seasonExtraInfo.title)) {
            return mOfflineFile.seasonExtraInfo.title;
        }
        return season_title;
    }

    @Override
    public boolean isAvailable() {
        // Content that is not fake is always available, while fake content is available only once
        // purchased.
        return !fake || purchased;
    }

    public long getWatchBefore() {
        // An empty or null best_watch_before skips parsing, and the method then returns 0. The
        // method also returns 0 while the stored value remains negative.
        if (mBestWatchBeforeLong < 0 && !TextUtils.isEmpty(best_watch_before)) {
            mBestWatchBeforeLong = DateUtils.getTimestamp(DateUtils.parseShortIviDate(best_watch_before));
        }
        return mBestWatchBeforeLong >= 0 ? mBestWatchBeforeLong : 0;
    }

    @Override
    public int getWatchPercent() {
        if (finished) {
            return 100;
        }

        //если нет информации о пересмотре, то берем из оффлайн информации
        int watchTime = watch_time;
        // When there is no positive online watch time, the offline file's lastPlayedSec is used
        // instead, and any negative or missing value is treated as 0.
        if (watchTime <= 0) {
            if (mOfflineFile != null) {
                watchTime = mOfflineFile.lastPlayedSec;
                if (watchTime <= 0) {
                    watchTime = 0;
                }
            } else {
                watchTime = 0;
            }
        }

        final int duration = getDurationMinutes();
        // Divides seconds watched by the duration in seconds and truncates the result. For
        // example, 1500 s of a 45-minute video gives 100*1500/2700 = 55.5, which becomes 55. A
        // zero duration gives 0.
        return (duration > 0 ? (int) (100. * watchTime / (60 * duration)) : 0);
    }

    @Override
    public int getWatchTime() {
        return watch_time;
    }

    // Видео еще не появилось в продаже, но ожидается
    public boolean isUpcoming() {
        // The video counts as upcoming only when it is fake and its release info reports it as
        // present.
        if (fake && ivi_release_info != null) {
            return ivi_release_info.isPresent();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the same three fields that equals compares, in the same order, so objects that
        // are equal get the same hash.
        result = 31 * result + watch_time;
        result = 31 * result + season;
        result = 31 * result + (purchased ? 1 : 0);
        return result;
    }

    @Override
    public boolean isNewEpisode() {
        // The answer is computed once per instance. After that, changes to watch_time or
        // compilation do not change the result.
        if (mIsNewEpisode != null) {
            return mIsNewEpisode;
        }
        long pseudoDate = getPseudoReleaseDate();
        boolean isNewEpisode = false;
        // an unwatched compilation episode stays new for two weeks after its release
        if (pseudoDate != 0 && watch_time == 0 && getCompilationId() != -1) {
            final Calendar today = Calendar.getInstance();
            final Calendar episodeLimitDate = Calendar.getInstance();
            // pseudoDate is in milliseconds. The limit is that time plus 1209600000 ms
            // (14*24*3600*1000), so an episode released at midnight on day 1 stays new until
            // midnight on day 15.
            episodeLimitDate.setTimeInMillis(pseudoDate);
            episodeLimitDate.add(Calendar.MILLISECOND, 1209600000);
            // Compares the limit with the device clock at the moment of the first call.
            isNewEpisode = today.before(episodeLimitDate);
        }
        mIsNewEpisode = isNewEpisode;
        return isNewEpisode;
    }

    @Override
    public void setWatchTime(int watchTime) {
        this.watch_time = watchTime;
    }

    @Override
    public boolean isPurchased() {
        // Returns true if either the parent reports the video as purchased or the JSON purchased
        // flag is set.
        return super.isPurchased() || purchased;
    }

    @Override
    public boolean isVirtualSeason() {
        return isVirtualSeason;
    }

    public int getFirstOrEmptySubscriptionId() {
        // Returns -1 when there are no product options.
        return productOptions != null ? productOptions.getSubscriptionId() : -1;
    }

    @Override
    public boolean isVideoFromCompilation() {
        // Requires a positive compilation id, unlike the plain null check in UserlistContent.
        return this.isVideo() && compilation != null && compilation.id > 0;
    }

    public OfflineFile getOfflineFile() {
        return mOfflineFile;
    }
}
