/*
 * A Video extended with playback-session data: pixel audits, cookie sync URLs, watermark, watch id
 * and pele. Static builders assemble a descriptor with a single localization from local media
 * files or from a downloaded OfflineFile. They also convert subtitles in both directions between
 * SubtitlesFile and Subtitle. The builders use -1 as the placeholder id for the localization type
 * and language. getLocalizationById falls back to the first localization when no type id matches.
 * isPurchased is overridden to return true for every descriptor.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.pele.Pele;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Tracer;

public class VideoDescriptor extends Video {

    private static final String PIXELAUDIT = "pixelaudit";
    private static final String COOKIE_SYNC_URLS = "cookie_sync_urls";
    private static final String WATERMARK = "watermark";
    private static final String WATCH_ID = "watchid";
    private static final String SKIP_SPLASH_SCREEN = "skip_splash_screen";
    private static final String PELE = "pele";

    @Value(jsonKey = PIXELAUDIT)
    public PixelAudit[] pixelAudits;

    @Value(jsonKey = COOKIE_SYNC_URLS)
    public CookieSyncUrl[] cookieSyncUrls;

    @Value(jsonKey = WATERMARK)
    public Watermark[] watermark;

    @Value(jsonKey = WATCH_ID)
    public String watchid;

    @Value(jsonKey = SKIP_SPLASH_SCREEN)
    public boolean skipSplashScreen;

    @Value(jsonKey = PELE)
    public Pele pele;

    /**
     * Each media file becomes its own available Quality holding just that file, and all of them
     * sit under one localization with type id -1 and no language. Returns null when files is null
     * or empty.
     */
    public static VideoDescriptor createForFiles(MediaFile[] files, SubtitlesFile[] subtitles) {
        if (ArrayUtils.notEmpty(files)) {
            VideoDescriptor descriptor = new VideoDescriptor();
            DescriptorLocalization localization = new DescriptorLocalization();
            LocalizationType type = new LocalizationType();
            type.id = -1;
            localization.localizationType = type;
            localization.qualities = new Quality[files.length];
            for (int i = 0; i < files.length; i++) {
                Quality quality = new Quality();
                quality.available = true;
                quality.files = new MediaFile[]{files[i]};
                localization.qualities[i] = quality;
            }
            //добавить субтитры
            localization.subtitles = getConvertedSubtitles(subtitles);
            descriptor.localizations = ArrayUtils.arrayOf(localization, 1);
            return descriptor;
        }
        return null;
    }

    public static VideoDescriptor createForOfflineFile(OfflineFile offlineFile) {
        // A descriptor already stored on the offline file is returned as is, so none of the steps
        // below run for it.
        VideoDescriptor videoDescriptor = offlineFile.videoDescriptor;
        if (videoDescriptor != null) {
            Tracer.logCallStack("downl  reusing existing descriptor", videoDescriptor);
            return offlineFile.videoDescriptor;
        }
        Assert.assertNotNull("offlineFile.files must be not null", offlineFile.files);
        Tracer.logCallStack("downl empty descriptor");
        final MediaFile[] mediaFiles = offlineFile.files;
        if (mediaFiles != null) {
            // Marks the offline file's own MediaFile objects as local. quality.files below points
            // at the same array, so the descriptor sees these flags.
            for (final MediaFile mediaFile : mediaFiles) {
                mediaFile.isLocal = true;
            }
        }
        VideoDescriptor descriptor = new VideoDescriptor();
        DescriptorLocalization localization = new DescriptorLocalization();
        Lang lang = new Lang();
        lang.id = -1;
        lang.name = offlineFile.langShort;
        lang.title = offlineFile.lang;
        LocalizationType type = new LocalizationType();
        type.id = -1;
        type.lang = lang;
        localization.localizationType = type;
        // One quality holds all the offline files, and its size is taken from the first file only.
        Quality quality = new Quality();
        quality.available = true;
        if (!ArrayUtils.isEmpty(offlineFile.files)) {
            quality.sizeInBytes = offlineFile.files[0].size_in_bytes;
        }
        quality.files = offlineFile.files;
        localization.subtitles = getConvertedSubtitles(offlineFile.subtitles);
        localization.qualities = ArrayUtils.arrayOf(quality, 1);
        localization.storyboard = offlineFile.storyboard;
        localization.duration = offlineFile.duration;
        descriptor.localizations = ArrayUtils.arrayOf(localization, 1);
        descriptor.properties = offlineFile.properties;
        descriptor.skipSplashScreen = offlineFile.skipSplashScreen;
        descriptor.synopsis = offlineFile.synopsis;
        return descriptor;
    }

    private static Subtitle[] getConvertedSubtitles(SubtitlesFile[] subs) {
        // Returns null, not an empty array, for empty input. Each subtitle's id doubles as its
        // type id, and the lang string fills both the type title and the language title.
        if (ArrayUtils.isEmpty(subs)) return null;
        Subtitle[] subtitles = new Subtitle[subs.length];
        for (int i = 0; i < subs.length; i++) {
            Subtitle subtitle = new Subtitle();
            subtitle.url = subs[i].url;
            subtitle.localPath = subs[i].localPath;
            subtitle.id = subs[i].id;
            subtitle.subtitleType = new LocalizationType();
            subtitle.subtitleType.id = subs[i].id;
            subtitle.subtitleType.lang = new Lang();
            subtitle.subtitleType.lang.title = subtitle.subtitleType.title = subs[i].lang;
            subtitle.subtitleType.lang.name = subs[i].lang_short_name;
            subtitle.subtitleType.description = subs[i].description;
            subtitle.available = true;
            subtitles[i] = subtitle;
        }
        return subtitles;
    }

    /**
     * id and lang are each assigned twice, and the later value wins, so id ends as the subtitle
     * type id and lang as the language title. subtitleType and its lang must be non-null. The
     * method also sets available on the input subtitle.
     */
    public static SubtitlesFile getConvertedSubtitlesFile(Subtitle subtitle) {
        if (subtitle == null) {
            return null;
        }
        SubtitlesFile subs = new SubtitlesFile();
        subs.url = subtitle.url;
        subs.localPath = subtitle.localPath;
        subs.id = subtitle.id;
        subs.id = subtitle.subtitleType.id;
        subs.lang = subtitle.subtitleType.title;
        subs.lang = subtitle.subtitleType.lang.title;
        subs.lang_short_name = subtitle.subtitleType.lang.name;
        subs.description = subtitle.subtitleType.description;
        subtitle.available = true;
        return subs;
    }

    public static String getLangForUrl(DescriptorLocalization localization) {
        // Returns an empty string rather than null when the localization, its type, its lang or
        // the lang name is missing.
        String res = "";
        if (localization != null) {
            LocalizationType type = localization.localizationType;
            if (type != null) {
                Lang lang = type.lang;
                if (lang != null && lang.name != null) {
                    res = lang.name;
                }
            }
        }
        return res;
    }

    public static boolean localizationHasId(final int id, DescriptorLocalization localization) {
        return checkLocalizationId(id, localization);
    }

    private static boolean checkLocalizationId(int id, DescriptorLocalization localization) {
        return localization.localizationType != null && localization.localizationType.id == id;
    }

    /**
     * Returns localizations[0] when no type id matches. When the array is empty, the method calls
     * Assert.fail and, if execution continues, returns null.
     */
    public DescriptorLocalization getLocalizationById(int intId) {
        DescriptorLocalization localization = null;
        if (ArrayUtils.notEmpty(this.localizations)) {
            localization = ArrayUtils.find(localizations, it -> localizationHasId(intId, it));
            if (localization == null) {
                localization = localizations[0];
            }
        } else {
            Assert.fail("Localizations are null or empty in descriptor!");
        }
        return localization;
    }

    /**
     * Replaces Video's combined purchase check, so every descriptor reports as purchased whatever
     * its flags say.
     */
    @Override
    public boolean isPurchased() {
        return true;
    }
}
