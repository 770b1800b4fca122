/*
 * Holds the full description of one video as mapped from the server: its media files, optional
 * localizations with their own files, subtitles, advertising, storyboard and watermark parameters.
 * Most fields are bound to JSON keys through @Value. content_formats_require_subscription is the
 * exception: the custom read and write methods store it as an array of format names and rebuild
 * MediaFormat values when reading. chooseFile picks a media file either from the main files or
 * from a 1-based localization, and chooseQuality reads the quality from that same choice, so both
 * must be given the same index pair.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.ValueReader;
import ru.valvonex.mapping.ValueWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * Информация о видео
 */
public final class VideoFull extends BaseValue
        implements CustomJsonable, CustomSerializable {

    /**
     * Нет информации о том, с какого момента надо начинать показ рекламы в конце ролика
     */
    public static final int UNDEFINED_CREDITS_BEGIN_TIME = 0;

    /**
     * id видео
     */
    private static final String WATCHID = "watchid";
    @Value(jsonKey = WATCHID)
    public String watchid = null;
    /**
     * Название сериала
     */
    private static final String COMPILATION = "compilation";
    @Value(jsonKey = COMPILATION)
    public String compilation = null;
    /**
     * Название видео
     */
    private static final String TITLE = "title";
    @Value(jsonKey = TITLE)
    public String title = null;
    /**
     * Название локализации
     */
    private static final String LOCALIZATION_TITLE = "localization_title";
    @Value(jsonKey = LOCALIZATION_TITLE)
    public String localization_title;
    private static final String TNS_ID = "tns_id";
    @Value(jsonKey = TNS_ID)
    public String tns_id = null;
    /**
     * Запрет на расшаривание ролика
     */
    private static final String SHARING_DISABLE = "sharing_disabled";
    @Value(jsonKey = SHARING_DISABLE)
    public boolean sharing_disabled = false;
    /**
     * параметры рекламы
     */
    //реклама
    private static final String GENRY_IDS = "genry_ids";
    @Value(jsonKey = GENRY_IDS)
    public int[] genry_ids = null;
    private static final String CATEGORY_IDS = "category_ids";
    @Value(jsonKey = CATEGORY_IDS)
    public int[] category_ids = null;
    //adv
    private static final String MIDROLL = "midroll";
    @Value(jsonKey = MIDROLL)
    public int[] midroll = null;
    /**
     * Способ идентификации языка видео
     */
    private static final String LANG = "lang";
    @Value(jsonKey = LANG)
    public String lang;
    /**
     * Id сериала
     */
    private static final String COMPILATION_ID = "compilation_id";
    @Value(jsonKey = COMPILATION_ID)
    public int compilation_id;
    /**
     * Файлы относящиеся к видео
     */
    private static final String FILES = "files";
    @Value(jsonKey = FILES)
    public MediaFile[] files = null;
    /**
     * Возможные качества загрузки
     */
    private static final String QUALITIES = "qualities";
    /**
     * Наличие подписи(оверлея)
     */
    private static final String COPYRIGHT_OVERLAY = "copyright_overlay";
    @Value(jsonKey = COPYRIGHT_OVERLAY)
    public String copyright_overlay = null;
    /**
     *  percent of video, upon reaching which item is considered watched out
     */
    private static final String PERCENT_TO_MARK = "percent_to_mark";
    /**
     * Compared against the truncated integer percent computed in isWatchedOutMark; with the
     * default 0, any position that gives a percent of 0 or more counts as watched.
     */
    @Value(jsonKey = PERCENT_TO_MARK)
    public float percent_to_mark = 0;
    /**
     * Время начала показа рекламы в конце ролика (в секундах)
     */
    private static final String CREDITS_BEGIN_TIME = "credits_begin_time";
    /**
     * Starts at UNDEFINED_CREDITS_BEGIN_TIME, the value meaning no start time for end-of-video
     * advertising is known.
     */
    @Value(jsonKey = CREDITS_BEGIN_TIME)
    public int credits_begin_time = UNDEFINED_CREDITS_BEGIN_TIME;

    @Value(jsonKey = STORYBOARD)
    public Storyboard storyboard;
    private static final String STORYBOARD = "storyboard";

    @Value(jsonKey = WATERMARK)
    public Watermark[] watermark = null;
    private static final String WATERMARK = "watermark";
    private static final String MAX_PAUSEROLLS = "max_pauserolls";
    @Value(jsonKey = MAX_PAUSEROLLS)
    public int max_pauserolls = -1;
    private static final String DURATION = "duration";
    @Value(jsonKey = DURATION)
    public int duration = 0;

    @Value(jsonKey = SUBTITLES)
    public SubtitlesFile[] subtitles;
    private static final String SUBTITLES = "subtitles";

    @Value(jsonKey = LOCALIZATIONS)
    public Localization[] localizations;
    private static final String LOCALIZATIONS = "localizations";

    private static final String PIXELAUDIT = "pixelaudit";
    @Value(jsonKey = PIXELAUDIT)
    public PixelAudit[] pixelAudits;

    private static final String ALLOW_DOWNLOAD = "allow_download";
    @Value(jsonKey = ALLOW_DOWNLOAD)
    public boolean allow_download;
    // content formats which require subscription
    public MediaFormat[] content_formats_require_subscription = null;
    private static final String CONTENT_FORMATS_REQUIRE_SUBSCRIPTION = "content_formats_require_subscription";

    @Value(jsonKey = LOCALIZATIONS_REQUIRE_SUBSCRIPTION)
    public ContentFormatsRequireSubscription[] localizationsRequireSubscription;
    private static final String LOCALIZATIONS_REQUIRE_SUBSCRIPTION = "localizations_require_subscription";

    @Value(jsonKey = SUBTITLES_REQUIRE_SUBSCRIPTION)
    public ContentFormatsRequireSubscription[] subtitlesRequireSubscription;
    private static final String SUBTITLES_REQUIRE_SUBSCRIPTION = "subtitles_require_subscription";

    private static final String LANG_SHORT_NAME = "lang_short_name";
    @Value(jsonKey = LANG_SHORT_NAME)
    public String lang_short_name;


    //return the first of files with the requested quality
    public MediaFile chooseFile(final int currentLocalization, final int contentQuality) {
        // Both indices must be non-negative; localization 0 stands for the main files array, and N
        // greater than 0 selects localizations[N - 1].
        Assert.assertTrue(currentLocalization >= 0);
        Assert.assertTrue(contentQuality >= 0);

        final MediaFile[] filesToUse;
        // Example: currentLocalization 2 with three localizations uses localizations[1].files;
        // with currentLocalization 4, or with no localizations, the main files are used instead.
        if (ArrayUtils.notEmpty(localizations) && currentLocalization > 0 && ArrayUtils.inRange(localizations, currentLocalization - 1)) {
            filesToUse = localizations[currentLocalization - 1].files;
        } else {
            filesToUse = files;
        }
        // Whichever array was chosen must contain at least one usable entry, as asserted here,
        // before a file is picked by quality.
        Assert.assertFalse(ArrayUtils.isDeepEmpty(filesToUse));

        // contentQuality is handed to ArrayUtils.getFirstNotNullDown; when that returns null, the
        // first non-null entry of the same array is used instead.
        final MediaFile result = ArrayUtils.getFirstNotNullDown(filesToUse, contentQuality);
        return result != null ? result : ArrayUtils.<MediaFile>getFirstNotNull(filesToUse);
    }

    public Localization chooseLocalization(final int currentLocalization) {
        Assert.assertTrue(currentLocalization >= 0);

        // Uses the same 1-based mapping as chooseFile: 0, or an index past the end, gives null,
        // which matches chooseFile falling back to the main files.
        return (currentLocalization > 0 && ArrayUtils.inRange(localizations, currentLocalization - 1)) ? localizations[currentLocalization - 1] : null;
    }

    public ContentQuality chooseQuality(final int currentLocalization, final int contentQuality) {
        Assert.assertTrue(currentLocalization >= 0);

        final ContentFile file = chooseFile(currentLocalization, contentQuality);
        // The cast requires the chosen file's content format to resolve to a MediaFormat; null is
        // returned only when chooseFile itself returned null.
        return file == null ? null : (((MediaFormat) file.getContentFormat()).Quality);
    }

    public int getTotalFilesCount() {
        // Counts the main files plus the files of every localization; for example, 3 main files
        // and localizations holding 2 and 4 files give 9.
        int result = ArrayUtils.getLength(files);

        if (localizations != null) {
            for (Localization l : localizations) {
                result += ArrayUtils.getLength(l.files);
            }
        }
        return result;
    }

    public boolean isWatchedOutMark(final int position) {
        // Position is divided by duration in floating point and the percent is truncated by the
        // int cast: position 2699 of duration 3600 gives 74.97, truncated to 74, which is below a
        // percent_to_mark of 75.
        final int percent = (int) ((position / (float) duration) * 100F);
        return percent >= percent_to_mark;
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Only content_formats_require_subscription is read here, since it has no @Value binding
        // of its own.
        readContentFormatsRequireSubscription(jr);
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // A JSONException from the helper is rethrown to the caller, while any other exception is
        // printed and not propagated.
        try {
            writeContentFormatsRequireSubscription(jw);
        } catch (JSONException je) {
            throw je;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void read(SerializableReader jr) throws IOException {
        readContentFormatsRequireSubscription(jr);
    }

    @Override
    public void write(SerializableWriter jw) {
        // This writer method declares no checked exception, so every exception from the helper is
        // caught and printed here.
        try {
            writeContentFormatsRequireSubscription(jw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readContentFormatsRequireSubscription(final ValueReader vr)
            throws IOException {
        // Cleared first so that a value from an earlier read does not remain when the key is
        // absent or holds no recognizable media formats.
        content_formats_require_subscription = null;
        final String[] contentFormatNames = vr.readStringArray(CONTENT_FORMATS_REQUIRE_SUBSCRIPTION);
        if (!ArrayUtils.isEmpty(contentFormatNames)) {
            // A set collapses duplicate names, so the resulting array keeps one entry per format
            // and does not keep the order of the source names.
            final HashSet<MediaFormat> set = new HashSet<MediaFormat>();
            for (String name : contentFormatNames) {
                if (!TextUtils.isEmpty(name)) {
                    final ContentFormat format = ContentFormat.fromName(name);
                    // Names that are empty, or that resolve to something other than a MediaFormat
                    // (including null), are dropped.
                    if (format instanceof MediaFormat) {
                        set.add((MediaFormat) format);
                    }
                }
            }
            // If nothing survives the filtering, the field stays null rather than becoming an
            // empty array.
            if (!set.isEmpty()) {
                content_formats_require_subscription = set.toArray(new MediaFormat[set.size()]);
            }
        }
    }

    private void writeContentFormatsRequireSubscription(final ValueWriter vw)
            throws Exception {
        // Nothing is written for an empty list, so the key appears only when at least one format
        // is listed; each format is stored by its Name, which the read side turns back into a
        // format through ContentFormat.fromName.
        if (!ArrayUtils.isEmpty(content_formats_require_subscription)) {
            final String[] contentFormatNames = new String[content_formats_require_subscription.length];
            for (int index = 0; index < content_formats_require_subscription.length; ++index) {
                contentFormatNames[index] = content_formats_require_subscription[index].Name;
            }
            vw.writeStringArray(CONTENT_FORMATS_REQUIRE_SUBSCRIPTION, contentFormatNames);
        }
    }
}
