/*
 * Chooses which media file to play from a video descriptor and keeps the user's current
 * localization, subtitle and quality choices. The main select method first resolves a localization
 * and its subtitles. It then filters the localization's files through a cached media filter and,
 * when no remote device is connected, narrows qualities to those in the preferred adapter's
 * format. A quality key then comes from the auto flag, the remembered key, the device default or
 * the nearest quality for the network. Current choices live in instance fields: the constructor
 * seeds them from preferences, the public setters and a cast receiver update them, and the setters
 * tell registered listeners of each real change. A quality picked through setCurrentQuality
 * reaches preferences only when approveCurrentQuality runs later.
 */
package ru.valvonex.player.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.R;
import ru.valvonex.player.adapter.MediaAdapterProvider;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cast.ReceiverListener;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

public class ContentSettingsController {
    /**
     * Suffix constant; no code in this class reads it.
     */
    private static final String AUTO_SUFFIX = "auto";

    private static final String PREF_CURRENT_LOCALIZATION = "preference_current_localization";
    private static final String PREF_CURRENT_SUBTITLES = "preference_current_subtitles";
    /**
     * Preference key under which approveCurrentQuality persists the quality key; the constructor
     * reads it back into mCurrentQualityKey.
     */
    public static final String PREF_CURRENT_QUALITY = "preference_current_quality";
    /**
     * Preference key for a ContentQuality ordinal, read by readUserQuality and written by
     * setCurrentQuality through setCurrentQualityKey.
     */
    private static final String PREF_CURRENT_QUALITY_INDEX = "preference_current_quality_index";
    /**
     * Sentinel for "no choice" in the localization and subtitle ids and the quality index; it is
     * also the default returned by tryGetIntFromPrefs.
     */
    private static final int UNDEFINED = -1;
    /**
     * Picked by getDefaultQuality when the network counts as wideband; DEFAULT_MOBILE_QUALITY is
     * used otherwise.
     */
    private static final ContentQuality DEFAULT_WIDEBAND_QUALITY = ContentQuality.SUPER_HIGH;
    private static final ContentQuality DEFAULT_MOBILE_QUALITY = ContentQuality.LOW;
    // Ключ для переопределения адреса контента
    public static boolean sIsUseCustomContentUrl;
    /**
     * Used only together with sIsUseCustomContentUrl and sCustomContentType: when all three are
     * set, select plays this URL directly.
     */
    public static String sCustomContentUrl;
    public static String sCustomContentType;
    /**
     * Maps a ContentQuality ordinal to its display string resource; qualities without an entry
     * resolve to -1 in getQualityNameResId.
     */
    private static final SparseIntArray QUALITY_NAME_RES_IDS = new SparseIntArray() {
        {
            put(ContentQuality.ADAPTIVE.ordinal(), R.string.quality_auto);
            put(ContentQuality.ULTRA_HD_4K.ordinal(), R.string.quality_ultra_hd_4k);
            put(ContentQuality.ULTRA_HD_4K_HDR.ordinal(), R.string.quality_ultra_hd_4k_hdr);
            put(ContentQuality.ULTRA_HD_4K_10_PLUS.ordinal(), R.string.quality_ultra_hd_4k_hdr10);
            put(ContentQuality.ULTRA_HD_4K_DV.ordinal(), R.string.quality_ultra_hd_4k_dv);
            put(ContentQuality.HD_1080.ordinal(), R.string.quality_hd_1080);
            put(ContentQuality.HD_720.ordinal(), R.string.quality_hd_720);
            put(ContentQuality.SUPER_HIGH.ordinal(), R.string.quality_super_high);
            put(ContentQuality.HIGH.ordinal(), R.string.quality_high);
            put(ContentQuality.LOW.ordinal(), R.string.quality_low);
        }
    };

    private final MediaAdapterProvider mMediaAdapterProvider;
    /**
     * Map with no reads or writes in this class; filters are cached in mMediaFileFilters instead.
     */
    private final Map<PlayerSettings, MediaFilter> mMediaFormatFilters = new HashMap<>();
    /**
     * Cache of media filters keyed by a Pair of player settings and the selected priority adapter
     * class name, filled lazily by getMediaFileFilter.
     */
    private final Map<Pair, MediaFilter> mMediaFileFilters = new HashMap<>();

    private final PlayerCapabilitiesChecker mPlayerCapabilitiesChecker;
    private final RemotePlayerAdapterProvider mRemotePlayerAdapterProvider;
    private final RemoteDeviceController mRemoteDeviceController;
    /**
     * Listeners notified by fireOnLocalizationSettingsChanged and fireOnQualitySettingsChanged;
     * null listeners are never added.
     */
    private final Set<OnSettingsChangeListener> mOnSettingsChangeListeners = Collections.synchronizedSet(new HashSet<>());
    private int mCurrentLocalizationId = UNDEFINED;
    private String mCurrentQualityKey = null;
    private int mCurrentSubtitlesId = UNDEFINED;
    /**
     * True while the current subtitles were forced by the localization in select.
     * setCurrentLocalizationId uses it to restore the persisted subtitles when the localization
     * changes.
     */
    private boolean mIsForcedSubtitles;


    // Ключ качества последнего выбранного контента
    private String mActualContentQualityKey;
    private final Context mContext;

    // Флаг о том, что отложенно сохранить текущее качество
    private boolean mToSaveCurrentQuality = false;
    /**
     * Cleared by setCurrentQuality and set again by approveCurrentQuality. While it is false, the
     * short select overload falls back to mLastApprovedQualityKey for content not yet played.
     */
    private boolean mIsQualityChangeApproved = true;
    /**
     * Quality key captured at the last approveCurrentQuality call.
     */
    private String mLastApprovedQualityKey;

    /**
     * Looks up by index so that a missing ordinal yields -1 instead of SparseIntArray's default of
     * 0.
     */
    private static int getQualityNameResId(int qualityOrdinal) {
        final int index = QUALITY_NAME_RES_IDS.indexOfKey(qualityOrdinal);
        return index >= 0 ? QUALITY_NAME_RES_IDS.valueAt(index) : -1;
    }

    /**
     * Returns a string resource id for the quality's display name, or -1 for null or an unmapped
     * quality.
     */
    public static int getQualityNameResId(ContentQuality quality) {
        return (quality != null) ? getQualityNameResId(quality.ordinal()) : -1;
    }

    /**
     * Registers a cast receiver listener when a remote controller is given. Changes it reports
     * update the current ids and key without persisting them, though listeners are still told.
     * Persisted localization, subtitles and quality key are then loaded, each falling back to
     * UNDEFINED or null when preferences are missing or unreadable.
     */
    public ContentSettingsController(MediaAdapterProvider mediaAdapterProvider,
                                     PlayerCapabilitiesChecker playerCapabilitiesChecker,
                                     RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                     RemoteDeviceController remoteDeviceController,
                                     Context context, AbTestsManager abTestsManager) {
        mAbTestsManager = abTestsManager;
        Assert.assertNotNull("mediaAdapterProvider == null : 4028818A54528A4B0154528CDF0C0008", mediaAdapterProvider);
        mMediaAdapterProvider = mediaAdapterProvider;
        mPlayerCapabilitiesChecker = playerCapabilitiesChecker;
        mRemotePlayerAdapterProvider = remotePlayerAdapterProvider;
        if (remoteDeviceController != null) remoteDeviceController.setCastReceiverListener(new ReceiverListener() {
            @Override
            public void onLocalizationChanged(int localizationId) {
                ContentSettingsController.this.setCurrentLocalizationId(localizationId, false);
            }

            @Override
            public void onSubtitlesChanged(int subtitlesId) {
                ContentSettingsController.this.setCurrentSubtitlesId(subtitlesId, false);
            }

            @Override
            public void onQualityChanged(String qualityKey) {
                ContentSettingsController.this.setCurrentQualityKey(qualityKey, UNDEFINED, false);
            }
        });
        mRemoteDeviceController = remoteDeviceController;
        mCurrentLocalizationId = tryGetIntFromPrefs(PREF_CURRENT_LOCALIZATION);
        mCurrentSubtitlesId = tryGetIntFromPrefs(PREF_CURRENT_SUBTITLES);
        mCurrentQualityKey = tryGetFromPrefs(PREF_CURRENT_QUALITY);
        mContext = context;
    }

    /**
     * Convenience overload that always records the subtitles as not forced.
     */
    private void setCurrentSubtitlesId(int id, boolean clbk) {
        setCurrentSubtitlesId(id, false, clbk);
    }

    /**
     * Acts only when the id differs, so repeating the same id neither resets the forced flag nor
     * notifies. The id is persisted only when notifyChange is true, but listeners hear of the
     * change in every case.
     */
    private void setCurrentSubtitlesId(int id, boolean isForced, boolean notifyChange) {
        if (mCurrentSubtitlesId != id) {
            mCurrentSubtitlesId = id;
            mIsForcedSubtitles = isForced;
            L.l4("Current subtitles id: ", mCurrentSubtitlesId);
            if (notifyChange) {
                PreferencesManager.getInst().put(PREF_CURRENT_SUBTITLES, mCurrentSubtitlesId);
            }
            fireOnLocalizationSettingsChanged();
        }
    }

    /**
     * Resolves the playable file for a descriptor. Non-negative ids passed in override the current
     * ones, and a null quality key means "pick automatically". Returns null, after an assertion
     * failure, when the descriptor is null, has no localizations or filters to nothing, and also
     * returns null when no file is found for the chosen quality.
     */
    @SafeVarargs
    public final ContentSource select(@NonNull PlayerSettings versionInfo,
                                      VideoDescriptor videoDescriptor,
                                      int currentLocalizationId,
                                      int currentSubtitlesId,
                                      String currentQualityKey,
                                      boolean shouldChangeCurrent,
                                      boolean adLocalizationIfPossible,
                                      Class<? extends MediaFormat>... mediaFormats) {
        L.l4("downl", currentLocalizationId, currentSubtitlesId, currentQualityKey);
        // Custom URL override: when enabled with a non-empty URL and type, the descriptor is
        // ignored and the result carries no subtitle position (-1) and no localization.
        if (sIsUseCustomContentUrl
                && !TextUtils.isEmpty(sCustomContentUrl)
                && !TextUtils.isEmpty(sCustomContentType)) {
            MediaFile mediaFile = new MediaFile(sCustomContentUrl, sCustomContentType);
            return new ContentSource(mediaFile, -1, null);
        }

        ContentSource result = null;

        if (videoDescriptor != null) {
            L.l4("Current localization id: ", mCurrentLocalizationId, ", localization id from parameters: ", currentLocalizationId);
            L.l4("Current subtitles id: ", mCurrentSubtitlesId, ", subtitles id from parameters: ", currentSubtitlesId);
            L.l4("Current quality id: ", mCurrentQualityKey, ", quality id from parameters: ", currentQualityKey);
            // A negative parameter means "use the current choice", so UNDEFINED from the caller
            // falls back to the stored id.
            final int locId = currentLocalizationId >= 0 ? currentLocalizationId : mCurrentLocalizationId;
            final int subsId = currentSubtitlesId >= 0 ? currentSubtitlesId : mCurrentSubtitlesId;
            // Ad mode always drops the requested key, so the search below starts in auto mode and
            // never uses the remembered key.
            if (adLocalizationIfPossible) {
                currentQualityKey = null;
            }
            // Без заданного качества ищем качество с автовыбором
            final boolean searchAutoQuality = currentQualityKey == null;
            if (!adLocalizationIfPossible && currentQualityKey == null) {
                currentQualityKey = mCurrentQualityKey;
            }
            L.l4(currentQualityKey);

            if (ArrayUtils.notEmpty(videoDescriptor.localizations)) {
                // With a negative locId any available localization that has a type matches. If
                // none matches, the first localization is used even if it is unavailable.
                DescriptorLocalization videoDescriptorLocalization = ArrayUtils.find(videoDescriptor.localizations,
                        localization -> matchesLocalization(locId, localization));
                if (videoDescriptorLocalization == null) {
                    videoDescriptorLocalization = videoDescriptor.localizations[0];
                }
                L.l4(videoDescriptorLocalization);

                // Forced subtitles win over the requested id and are recorded as forced but not
                // persisted. Otherwise the position of subsId is looked up.
                int availableSubtitlesPos = videoDescriptorLocalization.findForcedSubtitlesPos();
                if (availableSubtitlesPos >= 0) {
                    setCurrentSubtitlesId(videoDescriptorLocalization.subtitles[availableSubtitlesPos].subtitleType.id, true, false);
                }
                else
                    availableSubtitlesPos = videoDescriptorLocalization.findAvailableSubtitlePos(subsId);
                L.l4(availableSubtitlesPos);
                // When no subtitle position was found, the current subtitles are cleared to
                // UNDEFINED without persisting.
                if (availableSubtitlesPos < 0) {
                    setCurrentSubtitlesId(UNDEFINED, false);
                }

                // Keeps only files the current player setup can handle, using the filter cached
                // for these settings and the selected priority adapter.
                final DescriptorLocalization filteredLocalization = getFilteredLocalizationByFormats(versionInfo, mPlayerCapabilitiesChecker, getMediaFileFilter(versionInfo), videoDescriptorLocalization, mediaFormats);
                if (filteredLocalization == null) {
                    Assert.fail("Filtered localization is null!");
                }
                else {
                    String qualityKey = currentQualityKey;
                    boolean isAutoQuality = false;
                    String priorityClassName = MediaAdapterRegistry.sSelectedPriorityClassName;
                    Set<Quality> filteredQualities = new HashSet<>();
                    for (Quality currentQuality : filteredLocalization.qualities) {
                        L.l4("Content format", "Files of quality " + currentQuality.quality + " : ");
                        // While a remote device is connected this loop adds nothing, so every
                        // filtered quality stays eligible. Locally, a quality is kept if any of
                        // its files' content format maps to the priority class name.
                        if (mRemoteDeviceController == null || !mRemoteDeviceController.hasConnection()) {
                            if (currentQuality.files != null && priorityClassName != null) {
                                for (ContentFile file : currentQuality.files) {
                                    L.l4("Content format", file.content_format, " - ", file.url);
                                    final String contentFormatClassName = ContentFormat.fromName(file.content_format).getClass().getName();
                                    if (priorityClassName.equals(contentFormatClassName)) {
                                        filteredQualities.add(currentQuality);
                                    }
                                }
                            }
                        }
                    }
                    Quality[] actualQualities;
                    L.l4(filteredQualities);
                    // If no quality has a file in the priority format, or there is no priority
                    // class, all filtered qualities are used.
                    if (filteredQualities.isEmpty()) {
                        actualQualities = filteredLocalization.qualities;
                    }
                    else {
                        actualQualities = ArrayUtils.toArray(filteredQualities);
                    }
                    // In auto mode the first quality flagged as available for auto selection wins.
                    // Array order decides, and when actualQualities came from the HashSet that
                    // order is not fixed.
                    if (searchAutoQuality) {
                        for (Quality quality : actualQualities) {
                            if (quality.isAvailableAuto()) {
                                qualityKey = quality.qualityKey;
                                isAutoQuality = true;
                                L.l4(qualityKey, quality);
                                break;
                            }
                        }
                    }
                    L.l4(qualityKey);
                    final String checkedQualityKey = qualityKey;
                    // Falls back to the device default when no key is set, or when a non-auto key
                    // has no available quality with files. If that default key is not among the
                    // candidates, the key becomes null.
                    if (qualityKey == null || (!isAutoQuality && !ArrayUtils.contains(actualQualities, qualityItem -> matchesAvailableQuality(checkedQualityKey, qualityItem)))) {
                        final String defaultQuality = filteredLocalization.getDefaultQualityForDevice(mContext);
                        L.l4(defaultQuality);
                        if (defaultQuality != null) {
                            final Quality quality = ArrayUtils.find(actualQualities, qualityItem -> matchesQualityKeyCopy(defaultQuality, qualityItem));
                            if (quality != null) {
                                qualityKey = quality.qualityKey;
                                L.l4(qualityKey, quality);
                            } else {
                                qualityKey = null;
                            }
                        } else {
                            qualityKey = null;
                        }
                    }
                    L.l4(qualityKey);
                    List<MediaFile> files = null;
                    // With a key, the files come from the candidate holding exactly that key; if
                    // no candidate has it, files stays null and the result is null.
                    if (qualityKey != null) {
                        final String requiredQualityKey = qualityKey;
                        final Quality requiredQuality = ArrayUtils.find(actualQualities, qualityItem -> matchesQualityKey(requiredQualityKey, qualityItem));
                        if (requiredQuality != null) {
                            files = ArrayUtils.asModifiableList(requiredQuality.files);
                        }
                    }
                    else {
                        // Without a key, the candidates are grouped by ContentQuality into pairs
                        // of files and quality key. The nearest quality is then chosen, which also
                        // decides the key.
                        final Map<ContentQuality, Pair<List<MediaFile>, String>> qualitiesMap = (Map) Quality.getContentQualitiesMap(actualQualities);
                        final ContentQuality requiredQuality = findAppropriateQuality(ArrayUtils.toArray(qualitiesMap.keySet(), ContentQuality.class), mContext);
                        final Pair<List<MediaFile>, String> filesAndActualQualityKey = qualitiesMap.get(requiredQuality);
                        if (filesAndActualQualityKey != null) {
                            files = filesAndActualQualityKey.first;
                            qualityKey = filesAndActualQualityKey.second;
                        }
                    }
                    L.l4(qualityKey);

                    L.l4(files);
                    // Only the first file of the chosen quality is played.
                    MediaFile mediaFile = CollectionUtils.get(files, 0);
                    if (mediaFile != null) {
                        // Only when asked does the selection become current: the quality key, the
                        // actual key and the localization id are stored without persisting. A
                        // single quality-changed event is then sent, and the localization id is
                        // set directly here without a localization event.
                        if (shouldChangeCurrent) {
                            mActualContentQualityKey = qualityKey;
                            setQualityKey(qualityKey);
                            if (filteredLocalization.localizationType != null) {
                                mCurrentLocalizationId = filteredLocalization.localizationType.id;
                            }
                            fireOnQualitySettingsChanged();
                        }
                        L.l4(qualityKey);
                        L.l4(mediaFile);
                        L.l4(availableSubtitlesPos);
                        L.l4(videoDescriptorLocalization);
                        // The subtitle position refers to the unfiltered localization, which is
                        // also what the source carries.
                        result = new ContentSource(mediaFile, availableSubtitlesPos, videoDescriptorLocalization);
                    }
                }
            }
            else {
                Assert.fail("Empty localizations in descriptor");
            }
        }
        else {
            Assert.fail("Video descriptor is null!");
        }
        return result;
    }

    /**
     * Sorts the array in place by enum order, because both binary searches below need sorted
     * input. Returns the target quality if present. Otherwise, on wideband, it takes the neighbour
     * just before the target's insertion point, and on other networks the neighbour at it. If that
     * neighbour is out of range, the other side is tried.
     */
    private ContentQuality findAppropriateQuality(ContentQuality[] qualities, Context context) {
        ContentQuality appropriateQuality;
        Assert.assertFalse(ArrayUtils.isEmpty(qualities));
        if (!ArrayUtils.isEmpty(qualities)) {
            Arrays.sort(qualities);
            final ContentQuality actualQuality = getActualQuality(qualities);
            final int bsPos = Arrays.binarySearch(qualities, actualQuality);
            if (bsPos >= 0) {
                appropriateQuality = actualQuality;
            } else {
                // binarySearch returns -(insertionPoint)-1, so this value is one more than the
                // real insertion point. Example: three qualities with the target between index 0
                // and 1 gives bsPos -2; the index passed as low is then 0 and as high is 1.
                final int insertionPoint = -bsPos;
                final int nextLowPos = insertionPoint - 1;
                final int nextHighPos = insertionPoint - 2;
                final boolean isWideBandNetwork = NetworkUtils.isWidebandConnected(context);
                // Arguments go in as (nextHighPos, nextLowPos), so findQuality's low is the index
                // before the insertion point and its high is the insertion point itself.
                appropriateQuality = findQuality(qualities, nextHighPos, nextLowPos, isWideBandNetwork);
                if (appropriateQuality == null) {
                    // Retries on the opposite side, which covers a target sorted before all
                    // entries (index -1) or after all of them (index equal to length).
                    appropriateQuality = findQuality(qualities, nextHighPos, nextLowPos, !isWideBandNetwork);
                    Assert.assertNotNull("quality == null : 4028818A54528A4B0154528D6465000C", appropriateQuality);
                }
            }
        } else {
            appropriateQuality = null;
        }
        return appropriateQuality;
    }

    /**
     * Returns qualities[low] when shouldReturnLow and low is non-negative, or qualities[high] when
     * high is below the length; an out-of-range index gives null.
     */
    private static ContentQuality findQuality(ContentQuality[] qualities, int low, int high, boolean shouldReturnLow) {
        Assert.assertFalse(ArrayUtils.isEmpty(qualities));
        ContentQuality result = null;
        if (shouldReturnLow) {
            if (low >= 0) {
                result = qualities[low];
            }
        } else {
            if (high < qualities.length) {
                result = qualities[high];
            }
        }
        return result;
    }

    /**
     * Called from both subtitle and localization setters, so subtitle changes are reported as
     * localization changes.
     */
    private void fireOnLocalizationSettingsChanged() {
        for (OnSettingsChangeListener listener : mOnSettingsChangeListeners) {
            listener.onLocalizationSettingsChanged();
        }
    }

    private void fireOnQualitySettingsChanged() {
        for (OnSettingsChangeListener listener : mOnSettingsChangeListeners) {
            listener.onQualitySettingsChanged();
        }
    }

    @NonNull
    private ContentQuality getActualQuality(ContentQuality[] qualities) {
        Assert.assertFalse(ArrayUtils.isEmpty(qualities));
        // Надо проверить нет ли ADAPTIVE в доступных - тогда берем его, если ADAPTIVE нет,
        // то берем конкретное качество
        ContentQuality hdAdaptive = ContentQuality.ADAPTIVE;
        if (Arrays.binarySearch(qualities, hdAdaptive) >= 0) {
            return hdAdaptive;
        } else {
            return readOrInitUserQuality();
        }
    }

    /**
     * Reads the stored ContentQuality ordinal and returns null when it is missing or outside the
     * enum's range.
     */
    private static ContentQuality readUserQuality() {
        final int index = tryGetIntFromPrefs(PREF_CURRENT_QUALITY_INDEX);
        return index >= 0 && index < ContentQuality.values().length
                ? ContentQuality.values()[index]
                : null;
    }

    @NonNull
    private static ContentQuality readOrInitUserQuality() {
        final ContentQuality result = readUserQuality();
        return result != null ? result : getDefaultQuality();
    }

    /**
     * Uses the application context from the event bus; a missing bus passes a null context to the
     * wideband check.
     */
    public static ContentQuality getDefaultQuality() {
        final EventBus eventBus = EventBus.getInst();
        final Context context = eventBus != null ? eventBus.getApplicationContext() : null;
        return NetworkUtils.isWidebandConnected(context) ? DEFAULT_WIDEBAND_QUALITY : DEFAULT_MOBILE_QUALITY;
    }

    /**
     * Returns null for a null localization; otherwise the filter builds a localization holding
     * only files allowed for the given settings and formats.
     */
    @SafeVarargs
    private static DescriptorLocalization getFilteredLocalizationByFormats(PlayerSettings versionInfo,
                                                                           PlayerCapabilitiesChecker playerCapabilitiesChecker,
                                                                           MediaFilter filter,
                                                                           DescriptorLocalization localization,
                                                                           Class<? extends MediaFormat>... mediaFormatClasses) {
        DescriptorLocalization videoDescriptorLocalization = null;
        if (localization != null) {
            videoDescriptorLocalization = filter.filter(versionInfo, playerCapabilitiesChecker, localization, mediaFormatClasses);
        }
        return videoDescriptorLocalization;
    }

    /**
     * Filters are created once per settings and priority class pair. The lock on the provider
     * makes the check, creation and insertion one step, so concurrent callers share a single
     * filter per key.
     */
    private MediaFilter getMediaFileFilter(@NonNull PlayerSettings versionInfo) {
        Assert.assertNotNull("versionInfo == null : 4028818A542F5FA301543358FC4D0007", versionInfo);
        MediaFilter mediaFilter;
        synchronized (mMediaAdapterProvider) {
            Pair key = new Pair(versionInfo, MediaAdapterRegistry.sSelectedPriorityClassName);
            mediaFilter = mMediaFileFilters.get(key);
            if (mediaFilter == null) {
                final MediaAdapterFactory factory = mMediaAdapterProvider.getFactory(versionInfo, mRemotePlayerAdapterProvider, mRemoteDeviceController, mAbTestsManager);
                mediaFilter = mMediaAdapterProvider.getMediaFilter(factory, MediaFile.class);
                mMediaFileFilters.put(key, mediaFilter);
            }
        }
        return mediaFilter;
    }

    /**
     * A negative id acts as a wildcard for any available localization with a known type.
     */
    private static boolean matchesLocalization(final int localizationId, final DescriptorLocalization localization) {
        return localization.available
                && localization.localizationType != null
                && (localization.localizationType.id == localizationId || localizationId < 0);
    }

    /**
     * A quality qualifies only if it is available, has exactly this key and has at least one file.
     */
    private static boolean matchesAvailableQuality(final String quality, final Quality qualityItem) {
        return qualityItem.available
                && quality.equals(qualityItem.qualityKey)
                && ArrayUtils.notEmpty(qualityItem.files);
    }

    private static boolean matchesQualityKey(final String currentQualityKey, final Quality qualityItem) {
        return currentQualityKey.equals(qualityItem.qualityKey);
    }

    private static boolean matchesQualityKeyCopy(final String currentQualityKey, final Quality qualityItem) {
        return currentQualityKey.equals(qualityItem.qualityKey);
    }

    /**
     * Acts only on a real change. If the subtitles were forced by the previous localization, the
     * persisted subtitles id is restored without persisting it again. The localization id is
     * persisted only when the flag is true.
     */
    private void setCurrentLocalizationId(int id, boolean shouldNotifyChange) {
        L.l4("downl ", id);
        if (mCurrentLocalizationId != id) {
            mCurrentLocalizationId = id;
            L.l4("Current localization id: ", id);
            if (mIsForcedSubtitles)
                setCurrentSubtitlesId(tryGetIntFromPrefs(PREF_CURRENT_SUBTITLES), false);
            if (shouldNotifyChange) {
                PreferencesManager.getInst().put(PREF_CURRENT_LOCALIZATION, mCurrentLocalizationId);
            }
            fireOnLocalizationSettingsChanged();
        }
    }

    /**
     * Acts when the current key is null or different, so setting null over null still notifies.
     * With the flag on, the key is only marked for a deferred save in approveCurrentQuality, while
     * a defined index is written to preferences at once.
     */
    private void setCurrentQualityKey(String currentQualityKey, int index, boolean shouldNotifyChange) {
        if (mCurrentQualityKey == null || (!mCurrentQualityKey.equals(currentQualityKey))) {
            setQualityKey(currentQualityKey);
            L.l4("Current quality id: ", mCurrentQualityKey);
            if (shouldNotifyChange) {
                PreferencesManager prefs = PreferencesManager.getInst();
                if (prefs != null) {
                    if (mCurrentQualityKey != null) mToSaveCurrentQuality = true;
                    if (index != UNDEFINED) {
                        prefs.put(PREF_CURRENT_QUALITY_INDEX, index);
                    }
                }
            }
            fireOnQualitySettingsChanged();
        }
    }

    private void setQualityKey(String currentQualityKey) {
        mCurrentQualityKey = currentQualityKey;
    }

    /**
     * Returns null when there is no preferences manager or the read throws.
     */
    private static String tryGetFromPrefs(String key) {
        String result = null;
        PreferencesManager prefs = PreferencesManager.getInst();
        if (prefs != null) {
            try {
                result = prefs.get(key, (String) null);
            } catch (Exception e) {
                // ignore.
            }
        }
        return result;
    }

    /**
     * Returns UNDEFINED when there is no preferences manager or the read throws.
     */
    private static int tryGetIntFromPrefs(String key) {
        int result = UNDEFINED;
        PreferencesManager prefs = PreferencesManager.getInst();
        if (prefs != null) {
            try {
                result = prefs.get(key, UNDEFINED);
            } catch (Exception e) {
                // ignore.
            }
        }
        return result;
    }

    public void addOnSettingsChangeListener(OnSettingsChangeListener listener) {
        if (listener != null) {
            mOnSettingsChangeListeners.add(listener);
        }
    }

    /**
     * Marks the current key as approved and records it. A key marked by setCurrentQualityKey for a
     * deferred save is written to preferences here, once.
     */
    public void approveCurrentQuality() {
        mLastApprovedQualityKey = mCurrentQualityKey;
        mIsQualityChangeApproved = true;
        PreferencesManager prefs = PreferencesManager.getInst();
        if (mToSaveCurrentQuality && mCurrentQualityKey != null && prefs != null) {
            mToSaveCurrentQuality = false;
            prefs.put(PREF_CURRENT_QUALITY, mCurrentQualityKey);
        }
    }

    public String getActualContentQualityKey() {
        return mActualContentQualityKey;
    }

    /**
     * Returns null when the localization is null or has no qualities. Otherwise it returns the
     * content qualities left after format filtering for these settings.
     */
    @SafeVarargs
    public final ContentQuality[] getContentQualities(@NonNull PlayerSettings versionInfo,
                                                      DescriptorLocalization videoDescriptorLocalization,
                                                      Class<? extends MediaFormat>... mediaFormatClasses) {
        ContentQuality[] qualities = null;
        if (videoDescriptorLocalization != null && ArrayUtils.notEmpty(videoDescriptorLocalization.qualities)) {
            DescriptorLocalization localization = getFilteredLocalizationByFormats(versionInfo, mPlayerCapabilitiesChecker, getMediaFileFilter(versionInfo), videoDescriptorLocalization, mediaFormatClasses);
            qualities = Quality.getContentQualitiesArray(localization.qualities);
        }
        return qualities;
    }

    public int getCurrentLocalizationId() {
        return mCurrentLocalizationId;
    }

    public String getCurrentQualityKey() {
        return mCurrentQualityKey;
    }

    public int getCurrentSubtitlesId() {
        return mCurrentSubtitlesId;
    }

    public void removeOnSettingsChangeListener(OnSettingsChangeListener listener) {
        mOnSettingsChangeListeners.remove(listener);
    }

    /**
     * Wraps the given files in a descriptor and selects from it without changing current settings,
     * using no previous playback and no ad mode.
     */
    public final ContentSource selectAdv(@NonNull PlayerSettings versionInfo, MediaFile[] mediaFiles) {
        ContentSource result = null;
        VideoDescriptor videoDescriptor = VideoDescriptor.createForFiles(mediaFiles, null);
        if (videoDescriptor != null) {
            result = select(versionInfo, videoDescriptor, false, false, false);
        }
        return result;
    }

    /**
     * A null localization or type clears the id to UNDEFINED; the flag controls whether the id is
     * persisted.
     */
    public void setCurrentLocalization(DescriptorLocalization localization, boolean defferedSave) {
        setCurrentLocalizationId(localization != null && localization.localizationType != null ? localization.localizationType.id : UNDEFINED, defferedSave);
    }

    /**
     * Marks the change as unapproved until approveCurrentQuality. The first file whose format name
     * maps to a ContentQuality supplies the ordinal stored as the quality index. If no file maps,
     * the actual key is replaced and the index stays UNDEFINED, so nothing is written to
     * PREF_CURRENT_QUALITY_INDEX.
     */
    public void setCurrentQuality(Quality quality, boolean defferedSave) {
        Assert.assertNotNull("quality == null : 4028818A54528A4B0154528D1CE5000A", quality);
        String qualityKey = null;
        int actualQualityId = UNDEFINED;
        mIsQualityChangeApproved = false;
        if (quality != null) {
            qualityKey = quality.qualityKey;
            MediaFile[] files = quality.files;
            if (ArrayUtils.notEmpty(files)) {
                ContentQuality actualQuality = null;
                for (MediaFile file : files) {
                    String formatName = file.getContentFormatName();
                    actualQuality = ContentQuality.fromFormatName(formatName);
                    if (actualQuality != null) break;
                }
                if (actualQuality != null) {
                    mActualContentQualityKey = quality.qualityKey;
                    actualQualityId = actualQuality.ordinal();
                } else {
                    mActualContentQualityKey = "";
                }
            }
        }
        setCurrentQualityKey(qualityKey, actualQualityId, defferedSave);
    }

    /**
     * A null subtitle or type clears the id to UNDEFINED; the flag controls whether the id is
     * persisted.
     */
    public void setCurrentSubtitles(Subtitle subtitle, boolean defferedSave) {
        setCurrentSubtitlesId(subtitle != null && subtitle.subtitleType != null ? subtitle.subtitleType.id : UNDEFINED, defferedSave);
    }

    /**
     * Chooses the quality key to request. After playback the current key is kept. Before playback
     * the last approved key is used while a change awaits approval; otherwise null is passed,
     * which makes the main select search for an auto quality.
     */
    @SafeVarargs
    public final ContentSource select(@NonNull PlayerSettings versionInfo, VideoDescriptor videoDescriptor, boolean shouldChangeCurrent, boolean hasPlayedContent, boolean adLocalizationIfPossible, Class<? extends MediaFormat>... mediaFormatClasses) {
        String qualityKey = null;
        if (hasPlayedContent) {
            qualityKey = mCurrentQualityKey;
        } else {
            if (!mIsQualityChangeApproved) {
                qualityKey = mLastApprovedQualityKey;
            }
        }
        return select(versionInfo, videoDescriptor, getCurrentLocalizationId(),
                getCurrentSubtitlesId(), qualityKey, shouldChangeCurrent,
                adLocalizationIfPossible,
                mediaFormatClasses);
    }

    /**
     * Both callbacks run on the thread that made the change, including select and the cast
     * receiver callbacks.
     */
    public interface OnSettingsChangeListener {
        void onLocalizationSettingsChanged();
        void onQualitySettingsChanged();
    }

    private final AbTestsManager mAbTestsManager;

    /**
     * Result of a selection. It holds the file to play, the subtitle position in the localization
     * (negative when none) and the localization, which is null for the custom URL override.
     */
    public static final class ContentSource {
        public final MediaFile mediaFile;
        public final int selectedSubtitlesPos;
        public final DescriptorLocalization localization;

        /**
         * Private, so only selection code in this class creates sources; a null file fails the
         * assertion.
         */
        private ContentSource(MediaFile mediaFile, int selectedSubtitlesPos, DescriptorLocalization localization) {
            Assert.assertNotNull("mediaFile == null : 4028818A54528A4B0154528CBF3D0007", mediaFile);
            this.mediaFile = mediaFile;
            this.selectedSubtitlesPos = selectedSubtitlesPos;
            this.localization = localization;
        }
    }
}
