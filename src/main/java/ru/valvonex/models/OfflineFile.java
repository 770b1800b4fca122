/*
 * Holds the stored state of one downloaded video or episode: what it is, how far its download got,
 * which purchase covers it and how much each user profile has watched. Identity is the text key
 * built from id, compilation, season and episode; equals, hashCode and the three comparators all
 * rely on it. The apply and update methods take fresh data from elsewhere and return true only
 * when stored state really changed. Expiry is derived from the first purchase in productOptions
 * together with finishTime. The selected localization and media file are looked up lazily and then
 * cached for the object's lifetime.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.content.VideoWatchtime;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.PreviewFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ObjectUtils;
import ru.valvonex.utils.StorageUtils;

public final class OfflineFile extends BaseValue {
    /**
     * Shared zero-length array, so callers can return an empty result without allocating a new
     * one.
     */
    public static final OfflineFile[] EMPTY_OFFLINE_FILES = new OfflineFile[0];

    /**
     * Gives 0 when ObjectUtils.equals reports the two entries equal and 1 otherwise, so only a
     * zero versus nonzero result has meaning, not the sign.
     */
    public static final Comparator<OfflineFile> OFFLINE_FILE_EQUALS_COMPARATOR = (offlineFile, target) -> {
        if (!ObjectUtils.equals(offlineFile, target))
            return 1;
        else
            return 0;
    };
    /**
     * Gives 0 for equal entries, for a null on either side, or for the same compilation; otherwise
     * gives the compilation difference. For example, compilations 12 and 12 give 0, while 12 and 9
     * give 3.
     */
    public static final Comparator<OfflineFile> OFFLINE_FILE_SAME_COMPILATION_COMPARATOR = (offlineFile, target) -> {
        if (!ObjectUtils.equals(offlineFile, target) && offlineFile != null && target != null)
            return offlineFile.compilation - target.compilation;
        else
            return 0;
    };
    /**
     * Orders by compilation first and then by season. For example, two episodes of compilation 7
     * in seasons 3 and 1 give 0 on compilation, so the result is 3 - 1 = 2.
     */
    public static final Comparator<OfflineFile> OFFLINE_FILE_SAME_COMPILATION_AND_SEASON_COMPARATOR = (offlineFile, target) -> {
        if (!ObjectUtils.equals(offlineFile, target) && offlineFile != null && target != null) {
            // Plain subtraction is used as the ordering value; equal compilations fall through to
            // the season comparison.
            int c = offlineFile.compilation - target.compilation;
            if (c == 0)
                return offlineFile.season - target.season;
            return c;
        }
        return 0;
    };

    /**
     * getPurchaseType returns one of these four tags, and isManagedBySubscription and
     * hasTemporalPurchase compare against them.
     */
    private static final String OBJECT_TYPE_CONTENT_NO_PURCHASE = "object_type_content_not_available";
    private static final String OBJECT_TYPE_CONTENT_ETERNAL = "object_type_content_eternal";
    private static final String OBJECT_TYPE_CONTENT_TEMPORAL = "object_type_content_temporal";
    private static final String OBJECT_TYPE_SUBSCRIPTION = "object_type_subscription";

    /**
     * The values written by applyRestrictType. UNDEFINED_RESTRICT_TYPE stays in place until that
     * method runs.
     */
    public static final int CHILD_RESTRICT_TYPE = 1;
    public static final int ADULT_RESTRICT_TYPE = 0;
    public static final int UNDEFINED_RESTRICT_TYPE = -1;

    /**
     * A time-limited purchase gets this window, counted from its first play, in
     * applyTvodFinishTime.
     */
    private static final long PLAYED_TVOD_LIFE_TIME = TimeUnit.DAYS.toMillis(2);

    @Value public String url;
    @Value public int id;
    @Value public String titleString;

    @Value public boolean isDownloaded;
    @Value public boolean isError;
    public boolean isPending;
    @Value public boolean isVerimatrixUser;
    @Value public boolean isPaused;
    @Value public boolean isOnSdCard;
    // Это поле - время, до которого контент НЕ просрочен.
    @Value public long finishTime;
    @Value public boolean isExpired;
    @Value public long downloadStartTime;
    @Value public long downloadResumeTime;
    @Value public long downloadDurationTime;
    @Value public long firstPlayTime;

    @Value public long userId;
    @Value public long profileId;
    @Value public long license_timestamp;
    @Value public long updatePurchaseTs;
    @Value public long updatePurchaseUserId;
    @Value public RpcContext localRpcContext;
    @Value public ProductOptions productOptions;
    @Value public WatchHistory[] watchHistories;
    @Value public long bytes = 0; //размер полностью загруженного контента
    @Value public long downloadedBytes = 0; //размер загруженной части контента
    @Value public int downloadProgress = 0;

    @Value public ContentRatingData contentRatingData;

    //Информация о дескрипторе
    @Value public VideoDescriptor videoDescriptor;

    @Deprecated @Value public String title;
    @Deprecated @Value public String localization_title;
    @Deprecated @Value public int selectedQuality;
    @Deprecated @Value public String langShort;
    @Deprecated @Value public String lang;
    @Deprecated @Value public String synopsis;
    @Deprecated @Value public int selectedLanguage;
    @Deprecated @Value public int duration;
    @Deprecated @Value public Property[] properties;
    @Deprecated @Value public boolean skipSplashScreen;
    @Deprecated @Value public SubtitlesFile[] subtitles;
    @Value public String description;

    /**
     * Paired with isError through setErrorType. NONE means no recorded failure.
     */
    @Value public DownloadErrorType lastExceptionType = DownloadErrorType.NONE;

    @Value public ContentQuality quality;

    /**
     * Built lazily by getKey() and never rebuilt, so id, compilation, season and episode must be
     * final before the first getKey, equals or hashCode call.
     */
    private String mKey;

    /**
     * Cache for getSelectedLocalization. No method in this class clears it.
     */
    private DescriptorLocalization mSelectedLocalization;

    @Deprecated @Value public DescriptorLocalization[] descriptorLocalizations;

    @Value public PreviewFile[] previews;

    /**
     * Starts undefined until the constructor or a caller invokes applyRestrictType.
     */
    @Value public int restrictType = UNDEFINED_RESTRICT_TYPE;

    @Deprecated @Value public Storyboard storyboard;

    /**
     * A size estimate taken at construction from the matching Quality. getFileSizeBytes falls back
     * to it while no media file can be resolved.
     */
    @Value public long lightFileSize = 0;
    @Value public long totalExoCacheSize = -1;

    @Value public int compilation;
    @Value public String posterOriginal;                    // путь к постеру
    @Value public String thumbOriginal;                  // путь к маленькому постеру
    @Value public float ivi_rating_10;
    @Value public Rating rating;
    @Value public int duration_minutes;
    @Value public String iviDuration;
    @Value public boolean useDownloadsDb;

    @Value public float kp_rating;
    @Value public float imdb_rating;

    @Value public String localizationTitle;
    @Value public String selectedLangName;
    @Deprecated @Value public MediaFile[] files;

    @Value public long timestampCreation;

    // ключ из id, compilation, season и episode
    @NonNull
    public String getKey() {
        // Builds the key once and reuses it. For example, id 5, compilation 7, season 2 and
        // episode 3 give "key_5_7_2_3".
        if (mKey == null) {
            mKey = getKey(this);
        }
        return mKey;
    }

    // для списка серий
    public ArrayList<OfflineFile> Episodes = new ArrayList<>();
    @Value public int last_episode;

    @Value public String compilationTitle;
    @Value public int country;
    @Value public int restrict;
    @Value public int[] genres;
    @Value public boolean isVideo;
    @Value public int kind;
    @Value public int season;
    @Value public int seasons;
    @Value public int episodes;
    @Value public int episode;
    @Value public int year;
    @Value public int[] categories;
    @Value public int lastPlayedSec;

    @Value public ContentPaidType[] content_paid_types;
    @Value public boolean isVirtualSeason;
    @Value public SeasonExtraInfo seasonExtraInfo;
    @Value public boolean isEpisodesReverseOrder; // Текущая сортировка серий в списке в UI
    @Value public DescriptorLocalization[] videoLocalizations;

    public OfflineFile() {
    }

    /**
     * Fills a new entry from catalogue data plus the user's chosen quality, language and
     * localization. These three strings are later used to find the matching localization and file.
     */
    public OfflineFile(@NonNull Video video, SeasonExtraInfo seasonExtraInfo, boolean isEpisodesReverseOrder,
                       String quality, String language, String localization, int seasonCount, int episodeCount) {
        this.selectedQualitySuffix = quality;
        this.selectedLangName = language;
        this.localizationTitle = localization;

        title = video.title;
        compilationTitle = video.getCompilationTitle();
        id = video.id;

        year = video.year;
        kind = video.kind;
        country = video.country;
        // True when the video stands alone, false for an item from a compilation; getContentTitle
        // uses this to choose between the two titles.
        isVideo = !video.isVideoFromCompilation();
        genres = video.genres;
        categories = video.categories;
        restrict = video.restrict;

        posterOriginal = video.getPosterUrl(null);
        thumbOriginal = video.getThumbUrl(null);
        compilation = video.getCompilationId();
        season = video.season;
        seasons = seasonCount;
        episodes = episodeCount;
        ivi_rating_10 = video.ivi_rating_10;
        rating = video.rating;
        episode = video.episode;
        duration_minutes = video.duration_minutes;
        lastPlayedSec = video.watch_time;
        iviDuration = video.duration;

        content_paid_types = video.content_paid_types;
        productOptions = video.productOptions;
        isVirtualSeason = video.isVirtualSeason;
        this.seasonExtraInfo = seasonExtraInfo;
        this.isEpisodesReverseOrder = isEpisodesReverseOrder;
        // The subsite flag maps to ADULT_RESTRICT_TYPE (0) when unavailable and to
        // CHILD_RESTRICT_TYPE (1) otherwise.
        applyRestrictType(video.unavailable_on_current_subsite);

        timestampCreation = System.currentTimeMillis();

        videoLocalizations = video.localizations;

        // Looks up the quality matching all three selections. If there is no match, the size
        // estimate is 0.
        final Quality qualityObj = video.findQuality(quality, language, localization);
        lightFileSize = qualityObj != null ? qualityObj.sizeInBytes : 0;

        useDownloadsDb = true;
    }

    @Value public String selectedQualitySuffix;        // Выбранное качество видео
    private MediaFile mMediaFile;

    /**
     * Uses the resolved media file's size when it is nonzero; otherwise it uses the estimate taken
     * at construction.
     */
    public long getFileSizeBytes() {
        long size = getSelectedLocalizationBytes();
        if (size == 0) {
            return lightFileSize;
        }
        return size;
    }

    public long getSizeBytes() {
        // A positive stored bytes value (the full size once known) takes priority over the file or
        // estimated size.
        return bytes <= 0 ? getFileSizeBytes() : bytes;
    }

    private long getSelectedLocalizationBytes() {
        ContentFile file = getSelectedLocalizationFile();
        return file == null ? 0 : file.getSizeBytes();
    }

    public long getDownloadedBytes() {
        // Prefers the exact byte count. Otherwise it estimates from percent progress, dividing
        // first as integers: 1050 bytes at 50% gives 1050 / 100 = 10, then 10 * 50 = 500.
        if (downloadedBytes > 0) {
            return downloadedBytes;
        } else if (downloadProgress > 0) {
            return getSizeBytes() / 100 * downloadProgress;
        } else {
            return 0L;
        }
    }

    /**
     * Resolves the file to play. It tries the cached file, then the first entry of the legacy
     * files array, then the first file with a cache path under the selected localization's quality
     * matching selectedQualitySuffix case-insensitively. It returns null if none is found.
     */
    public MediaFile getSelectedLocalizationFile() {
        if (mMediaFile != null) {
            return mMediaFile;
        }
        // An entry with a non-empty legacy files array never consults the localization data.
        if (!ArrayUtils.isEmpty(files)) {
            mMediaFile = files[0];
            return mMediaFile;
        }
        final DescriptorLocalization localization = getSelectedLocalization();
        if (localization != null && localization.qualities != null) {
            for (Quality quality : localization.qualities) {
                if (quality.qualityKey.equalsIgnoreCase(selectedQualitySuffix) && quality.files != null) {
                    for (MediaFile file : quality.files) {
                        if (!TextUtils.isEmpty(file.cachePath)) {
                            // A file that has a cache path is required to be flagged local.
                            Assert.assertTrue("downloaded file must be local", file.isLocal);
                            mMediaFile = file;
                            return mMediaFile;
                        }
                    }
                }
            }
        }
        return null;
    }

    public float megabytes() {
        return StorageUtils.megabytes(getSizeBytes());
    }

    public float loadedMegabytes() {
        // Unlike getDownloadedBytes, this uses floating point, so 50% of 10.5 MB gives 5.25 MB.
        return StorageUtils.megabytes(getSizeBytes()) * downloadProgress / 100f;
    }

    /**
     * With any history present, a profile that has no entry gets 0. Only when there is no history
     * at all does it fall back to lastPlayedSec.
     */
    private int getWatchTimeForProfile(long profileId) {
        if (!ArrayUtils.isEmpty(watchHistories)) {
            for (WatchHistory watchHistory : watchHistories) {
                if (watchHistory.profileId == profileId) {
                    return watchHistory.watchTime;
                }
            }
            return 0;
        } else {
            return lastPlayedSec;
        }
    }

    private boolean hasCategory(int category) {
        if (!ArrayUtils.isEmpty(categories)) {
            for (int c : categories) {
                if (c == category) return true;
            }
        }
        return false;
    }

    /**
     * Hashes the same key that equals compares, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        // Requires the exact class, so only two OfflineFile instances can be equal, and only when
        // their keys match.
        if (obj.getClass() != OfflineFile.class) return false;

        OfflineFile entry = (OfflineFile) obj;

        return getKey().equals(entry.getKey());
    }

    /**
     * Changes only the first purchase's finish_time. If there is no purchase, nothing changes
     * beyond the positive-time assertion.
     */
    private void setPurchaseFinishTime(long finishTime) {
        Assert.assertTrue("Finish time must be > 0", finishTime > 0);
        IviPurchase purchase = getPurchase();
        if (purchase != null) {
            purchase.finish_time = finishTime;
        }
    }

    /**
     * Stores the new limit and then recomputes isExpired. It returns true only when the expired
     * flag flips, not when the time merely changes.
     */
    public boolean setFinishTime(long finishTime, long currentTime){
        Assert.assertTrue("Current time must be > 0", currentTime > 0);
        this.finishTime = finishTime;
        return checkExpiredChanged(currentTime);
    }

    /**
     * Records the newly computed expired flag and reports whether it differs from the previous
     * one.
     */
    public boolean checkExpiredChanged(long currentTime) {
        Assert.assertTrue("Current time must be > 0", currentTime > 0);
        final boolean expired = this.isExpired;
        // Expired when the purchase check fails, or when the content is subscription-managed and a
        // nonzero finishTime has passed. For example, with finishTime 1000 and currentTime 1500 on
        // a subscription, the result is expired; with finishTime 0, that branch never applies.
        final boolean newExpired = (this.isPurchaseExpired(currentTime) || (this.isManagedBySubscription() && currentTime > this.finishTime && finishTime != 0));
        this.isExpired = newExpired;
        return expired != newExpired;
    }

    /**
     * A missing purchase counts as expired.
     */
    public boolean isPurchaseExpired(long currentTime) {
        Assert.assertTrue("Current time must be > 0", currentTime > 0);
        IviPurchase purchase = getPurchase();
        return purchase == null || purchase.isExpired(currentTime);
    }

    /**
     * A developer option bypasses both the error and the expiry checks.
     */
    public boolean canPlay() {
        return (!isError && !isExpired) || GeneralConstants.DevelopOptions.sSkipExpireCheckForDownloads;
    }

    public boolean notExpired() {
        return !isExpired || GeneralConstants.DevelopOptions.sSkipExpireCheckForDownloads;
    }

    /**
     * Also reports an error when only lastExceptionType was set and the boolean was not.
     */
    public boolean isError() {
        return isError || (lastExceptionType != null && lastExceptionType != DownloadErrorType.NONE);
    }

    /**
     * Subscription-managed means a subscription purchase, or no purchase at all while the
     * content's paid types include a free or subscription option.
     */
    public boolean isManagedBySubscription() {
        String type = getPurchaseType();
        return OBJECT_TYPE_SUBSCRIPTION.equals(type) || (OBJECT_TYPE_CONTENT_NO_PURCHASE.equals(type) && (hasFree() || hasSvod()));
    }

    /**
     * Produces the same key format as an entry's own key, so catalogue content can be matched
     * against stored entries.
     */
    public static String getKey(@NonNull IContent content) {
        return getKey(content.getId(), content.getCompilationId(), content.getSeason(), content.getEpisode());
    }

    @NonNull
    private static String getKey(OfflineFile file) {
        return getKey(file.id, file.compilation, file.season, file.episode);
    }

    @NonNull
    public static String getKey(int id, int compilation, int season, int episode) {
        return "key_" + id + '_' + compilation + '_' + season + '_' + episode;
    }

    /**
     * Checks the first purchase in a fixed order: subscription first, then eternal, otherwise
     * temporal. With no purchase, it returns the not-available tag.
     */
    public String getPurchaseType() {
        IviPurchase purchase = getPurchase();
        return purchase != null
            ? purchase.isSvod()
            ? OBJECT_TYPE_SUBSCRIPTION
            : purchase.isEst()
            ? OBJECT_TYPE_CONTENT_ETERNAL
            : OBJECT_TYPE_CONTENT_TEMPORAL
            : OBJECT_TYPE_CONTENT_NO_PURCHASE;
    }

    /**
     * Returns null when options are missing or hold no purchases; otherwise it takes the first
     * purchase.
     */
    private IviPurchase getPurchase() {
        if (productOptions != null) {
            if (!ArrayUtils.isEmpty(productOptions.purchases)) {
                return productOptions.getFirstOrNullPurchase();
            }
        }
        return null;
    }

    public boolean isCartoon() {
        return hasCategory(17);
    }

    public boolean isSerial() {
        return hasCategory(15);
    }

    public boolean isMovie() {
        return hasCategory(14);
    }

    /**
     * Returns 0 when there are no product options.
     */
    public int getSubscriptionId() {
        return productOptions != null ? productOptions.getSubscriptionId() : 0;
    }

    /**
     * The content id as a decimal string.
     */
    public String getDrmKeyId() {
        return String.valueOf(id);
    }

    public String getLicenseServerUrl() {
        MediaFile file = getSelectedLocalizationFile();
        return file == null ? null : file.getLicenseServerUrl();
    }

    /**
     * Has no effect when no media file resolves.
     */
    public void setLicenseServerUrl(String url) {
        MediaFile file = getSelectedLocalizationFile();
        if (file != null) {
            file.licence_server_url = url;
        }
    }

    public String getDrmAssetId() {
        MediaFile file = getSelectedLocalizationFile();
        return file == null ? null : file.getDrmAssetId();
    }

    /**
     * Reports 100 once playback reaches the credits start of the selected localization, or of the
     * first legacy localization. Otherwise it reports seconds over total seconds, capped at 100:
     * 2700 s of 90 minutes gives 2700 * 100 / 5400 = 50.
     */
    public int getWatchPercent() {
        if (duration_minutes > 0 && lastPlayedSec >= 0) {
            DescriptorLocalization descriptorLocalization = getSelectedLocalization();
            if (descriptorLocalization != null && lastPlayedSec >= descriptorLocalization.credits_begin_time) {
                return 100;
            }
            if (ArrayUtils.notEmpty(descriptorLocalizations) && lastPlayedSec >= descriptorLocalizations[0].credits_begin_time) {
                return 100;
            }
            // Integer arithmetic truncates, so 1000 s of 90 minutes gives 18, not 18.5.
            return Math.min(100, lastPlayedSec * 100 / (duration_minutes * 60));
        }
        return 0;
    }

    public boolean hasEst() {
        return ContentPaidType.hasEst(this.content_paid_types);
    }

    public boolean hasSvod() {
        return ContentPaidType.hasSvod(this.content_paid_types);
    }

    public boolean hasFree() {
        return ContentPaidType.hasFree(this.content_paid_types);
    }

    public boolean hasAvod() {
        return ContentPaidType.hasAvod(this.content_paid_types);
    }

    /**
     * A season of -1 marks content without a season.
     */
    public boolean hasSeason() {
        return this.season != -1;
    }

    /**
     * Prefers a non-empty descriptor title over the legacy title field.
     */
    public String getTitle() {
        return videoDescriptor != null && !TextUtils.isEmpty(videoDescriptor.title)
            ? videoDescriptor.title
            : title;
    }

    public CharSequence getContentTitle() {
        return isVideo ? getTitle() : compilationTitle;
    }

    /**
     * A compilation id of 0 or below means the content is not part of a compilation.
     */
    public boolean isCompilation() {
        return compilation > 0;
    }

    /**
     * Clears download progress, timing, error, purchase-refresh markers and the descriptor.
     * Identity, user, productOptions, watch history and the cached localization and file are kept.
     */
    public void resetDownloadedState() {
        downloadDurationTime = 0;
        downloadProgress = 0;
        downloadResumeTime = 0;
        downloadStartTime = 0;
        downloadedBytes = 0;
        finishTime = 0;
        firstPlayTime = 0;
        isDownloaded = false;
        isError = false;
        lastExceptionType = DownloadErrorType.NONE;
        license_timestamp = 0;
        updatePurchaseTs = 0;
        updatePurchaseUserId = 0;
        videoDescriptor = null;
    }

    /**
     * Keeps isError consistent with the type: NONE clears it and any other value sets it.
     */
    public void setErrorType(@NonNull DownloadErrorType errorType) {
        lastExceptionType = errorType;
        isError = errorType != DownloadErrorType.NONE;
    }

    public boolean isPurchasedBySubscription() {
        return productOptions != null && productOptions.hasSvodPurchase();
    }

    public int getRatingDataValue() {
        return contentRatingData == null ? 0 : contentRatingData.value;
    }

    public ContentRatingCriterionData[] getRatingDataCriterions() {
        return contentRatingData == null ? null : contentRatingData.criterions;
    }

    /**
     * Needs selectedLangName and a descriptor. It matches both the localization type title and the
     * language name, ignoring case, and caches the first match.
     */
    public DescriptorLocalization getSelectedLocalization() {
        if (mSelectedLocalization != null) {
            return mSelectedLocalization;
        }
        if (selectedLangName != null && videoDescriptor != null) {
            final DescriptorLocalization[] localizations = videoDescriptor.localizations;
            if (localizations != null) {
                for (DescriptorLocalization localization : localizations) {
                    if (this.localizationTitle.equalsIgnoreCase(localization.localizationType.title)
                            && this.selectedLangName.equalsIgnoreCase(localization.getLang().name)) {
                        mSelectedLocalization = localization;
                        return mSelectedLocalization;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the legacy lang field if set. Otherwise it uses the selected localization and,
     * failing that, searches the localizations copied from the Video at construction using the
     * same title and language match.
     */
    public String getLang() {
        if (lang != null) {
            return lang;
        } else {
            DescriptorLocalization descriptorLocalization = getSelectedLocalization();
            if (descriptorLocalization == null) {
                if (videoLocalizations != null) {
                    for (DescriptorLocalization localization : videoLocalizations) {
                        if (this.localizationTitle.equalsIgnoreCase(localization.localizationType.title)
                                && this.selectedLangName.equalsIgnoreCase(localization.getLang().name)) {
                            descriptorLocalization = localization;
                            break;
                        }
                    }
                }
            }
            Lang candidateLang = descriptorLocalization == null ? null : descriptorLocalization.getLang();
            return candidateLang != null ? candidateLang.title : null;
        }
    }

    /**
     * With no server record (null or id 0), it restores lastPlayedSec from this profile's history;
     * otherwise it stores the server time. It returns whether anything changed.
     */
    public boolean applyHistory(VideoWatchtime watchTime, long profileId) {
        boolean hasChanged = false;
        if (watchTime == null || watchTime.id == 0) {
            final int currentWatchTime = getWatchTimeForProfile(profileId);
            if (lastPlayedSec != currentWatchTime) {
                hasChanged = true;
            }
            lastPlayedSec = currentWatchTime;
        } else {
            // A finished view is stored as 0, so playback restarts from the beginning.
            hasChanged = updateWatchTimeForProfile(watchTime.finished ? 0 : watchTime.watch_time, profileId);
        }

        return hasChanged;
    }

    /**
     * Creates the history array when it is empty, updates an existing entry for the profile, or
     * appends a new entry. It then mirrors the time into lastPlayedSec. It returns true if any
     * history entry was added or changed, or lastPlayedSec moved.
     */
    public boolean updateWatchTimeForProfile(int wathcTime, long profileId) {
        boolean hasChanged = false;
        if (ArrayUtils.isEmpty(watchHistories)) {
            WatchHistory wh = new WatchHistory();
            wh.watchTime = wathcTime;
            wh.profileId = profileId;
            wh.watchDate = System.currentTimeMillis();
            watchHistories = new WatchHistory[]{wh};
            hasChanged = true;
        } else {
            // Updating an existing entry changes only watchTime; its watchDate stays as first
            // recorded.
            WatchHistory wh = ArrayUtils.find(watchHistories, p -> p.profileId == profileId);
            if (wh != null) {
                final int currentWatchTime = wh.watchTime;
                if (currentWatchTime != wathcTime) {
                    hasChanged = true;
                }
                wh.watchTime = wathcTime;
            } else {
                wh = new WatchHistory();
                wh.watchTime = wathcTime;
                wh.profileId = profileId;
                wh.watchDate = System.currentTimeMillis();
                // The array is rebuilt through a list because Java arrays cannot grow.
                ArrayList<WatchHistory> watchHistoriesList = new ArrayList<WatchHistory>(Arrays.asList(watchHistories));
                watchHistoriesList.add(wh);
                this.watchHistories = ArrayUtils.toArray(watchHistoriesList);
                hasChanged = true;
            }
        }
        if (lastPlayedSec != wathcTime) {
            hasChanged = true;
        }
        lastPlayedSec = wathcTime;

        return hasChanged;
    }

    public boolean applyProductOptions(long userId, ProductOptions productOptions, long timestamp) {
        long currentEndTime = finishTime;
        boolean hasChanged = false;
        this.productOptions = productOptions;
        this.updatePurchaseTs = timestamp;
        this.updatePurchaseUserId = userId;

        // productOptions must be non-null here. A missing first purchase yields a finish time of
        // 0.
        long newFinishTime = productOptions.getFirstPurchaseOrZeroFinishTime();
        // Reports a change when expiry flips or the stored finish time differs from before.
        hasChanged = setFinishTime(newFinishTime, timestamp) || currentEndTime != finishTime;
        return hasChanged;
    }

    /**
     * userId must be positive. The user is stored when none is set yet, or replaced when both the
     * stored and incoming isVerimatrixUser flags are true; in that case the flag is then cleared.
     * Any other call leaves the entry untouched and returns false.
     */
    public boolean applyUser(long userId, long profileId, boolean isVerimatrixUser) {
        Assert.assertTrue(userId > 0);
        boolean hasChanged = false;
        if (this.userId <= 0) {
            hasChanged = true;
            setUserAndProfile(userId, profileId);
        } else if (this.isVerimatrixUser && isVerimatrixUser) {
            hasChanged = true;
            setUserAndProfile(userId, profileId);
            this.isVerimatrixUser = false;
        }
        return hasChanged;
    }

    /**
     * Runs only on the first play of content with a temporal paid type: it stamps firstPlayTime
     * and moves both the purchase and the entry finish time to two days later. Later calls see a
     * nonzero firstPlayTime and return false.
     */
    public boolean applyTvodFinishTime(long currentTime) {
        Assert.assertTrue("Current time must be > 0", currentTime > 0);
        boolean hasChanged = false;
        if (hasTvod() && firstPlayTime == 0) {
            hasChanged = true;
            firstPlayTime = currentTime;
            long newTime = firstPlayTime + PLAYED_TVOD_LIFE_TIME;
            setPurchaseFinishTime(newTime);
            // isExpired is not recomputed here; checkExpiredChanged or setFinishTime does that.
            finishTime = newTime;
        }
        return hasChanged;
    }

    /**
     * When there is no history yet, the current lastPlayedSec is seeded as this profile's first
     * entry, so the position survives the switch to per-profile history.
     */
    public void setUserAndProfile(long userId, long profileId) {
        this.userId = userId;
        this.profileId = profileId;
        if (ArrayUtils.isEmpty(watchHistories)) {
            WatchHistory wh = new WatchHistory();
            wh.profileId = profileId;
            wh.watchTime = lastPlayedSec;
            wh.watchDate = System.currentTimeMillis();
            this.watchHistories = new WatchHistory[]{wh};
        }
    }

    /**
     * Copies descriptor, localization and quality data into the legacy fields. Each null argument
     * skips its own block.
     */
    public void applyDescriptorData(VideoDescriptor descriptorData, Quality quality, DescriptorLocalization localization) {
        if (descriptorData != null) {
            this.title = descriptorData.title;
            this.properties = descriptorData.properties;
            this.skipSplashScreen = descriptorData.skipSplashScreen;
            this.synopsis = descriptorData.getSynopsis();
        }

        if (localization != null) {
            this.duration = localization.duration;
            final Lang lang = localization.getLang();
            this.lang = lang == null ? null : lang.title;
            // The short language form is the lower-cased language name.
            this.langShort = lang != null ? lang.name.toLowerCase() : null;
        }

        if (quality != null) {
            this.quality = quality.getContentQuality();
        }
    }

    public void applyContentRatingData(ContentRatingData data) {
        this.contentRatingData = data;
    }

    public void applyRestrictType(boolean unavailableOnCurrentSubsite){
        this.restrictType = unavailableOnCurrentSubsite ? ADULT_RESTRICT_TYPE : CHILD_RESTRICT_TYPE;
    }

    public boolean hasTvod() {
        return ContentPaidType.hasTvod(this.content_paid_types);
    }

    /**
     * True only when the first purchase is neither a subscription nor eternal.
     */
    public boolean hasTemporalPurchase() {
        return OBJECT_TYPE_CONTENT_TEMPORAL.equals(getPurchaseType());
    }

    /**
     * Copies an int array into a new array, returning null when given null.
     */
    public static int[] copy(final int[] value) {
        return value != null ? Arrays.copyOf(value, value.length) : null;
    }

}
