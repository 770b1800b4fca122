/*
 * Describes one localization of a video: its type and language, audio, credit start, duration,
 * qualities with their media files, subtitles, skip markers and storyboard. Helper methods search
 * the subtitle array, flatten files across qualities, choose a default quality key by screen size,
 * and read id, language and title through localizationType. A localization without
 * localizationType counts as fake, and those getters then fall back to -1, null or an empty
 * string.
 */
package ru.valvonex.models.content;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ScreenUtils;

/**
 * Описатель локализации <br/>
 */
public class DescriptorLocalization extends Restrictable {

    private static final String LOCALIZATION_TYPE = "localization_type";
    private static final String AUDIO_TYPE = "audio_type";
    private static final String COMMENT = "comment";
    private static final String CREDITS_BEGIN_TIME = "credits_begin_time";
    private static final String DURATION = "duration";
    private static final String QUALITIES = "qualities";
    private static final String SUBTITLES = "subtitles";
    private static final String MARKERS = "markers";
    private static final String STORYBOARD = "storyboard";
    private static final String DEFAULT_SMALL_SCREEN_QUALITY_KEY = "default_small_screen_quality_key";
    private static final String DEFAULT_BIG_SCREEN_QUALITY_KEY = "default_big_screen_quality_key";


    @Value
    public boolean isDownloaded;

    /**
     * Тип локализации
     */
    @Value(jsonKey = LOCALIZATION_TYPE)
    public LocalizationType localizationType;

    @Value(jsonKey = AUDIO_TYPE)
    public String audioType;

    /**
     * Комментарий к локализации
     */
    @Value(jsonKey = COMMENT)
    public String comment;

    /**
     * Начало титров (в секундах с начала видео). <br/>
     */
    @Value(jsonKey = CREDITS_BEGIN_TIME)
    public int credits_begin_time;

    /**
     * Длина видео
     */
    @Value(jsonKey = DURATION)
    public int duration;
    /**
     * Описатель историй
     */
    @Value(jsonKey = STORYBOARD)
    public Storyboard storyboard;

    /**
     * Описатели качеств
     */
    @Value(jsonKey = QUALITIES)
    public Quality[] qualities;

    /**
     * Описатели субтитров
     */
    @Value(jsonKey = SUBTITLES)
    public Subtitle[] subtitles;

    /**
     * Описатели скипов
     */

    @Value(jsonKey = MARKERS)
    public DescriptorMarker[] markers;

    @Value(jsonKey = DEFAULT_BIG_SCREEN_QUALITY_KEY)
    public String defaultBigScreenQualityKey;

    @Value(jsonKey = DEFAULT_SMALL_SCREEN_QUALITY_KEY)
    public String defaultSmallScreenQualityKey;

    /**
     * Returns the position of the first subtitle whose type has the given id and which is marked
     * available; subtitles without a type are skipped by the null check.
     */
    public int findAvailableSubtitlePos(int id) {
        return ArrayUtils.indexOfAccepted(subtitles, item ->
                item.subtitleType != null
                && item.subtitleType.id == id
                && item.available);
    }

    /**
     * Position of the first subtitle flagged as forced.
     */
    public int findForcedSubtitlesPos() {
        return ArrayUtils.indexOfAccepted(subtitles, item -> item.force);
    }

    /**
     * Concatenates the files of every quality in array order, so two qualities with two files each
     * give four entries; with no qualities the list stays empty.
     */
    public MediaFile[] getAllFiles() {
        final ArrayList<MediaFile> files = new ArrayList<>();
        if (ArrayUtils.notEmpty(qualities)) {
            for (Quality quality : qualities) {
                files.addAll(Arrays.asList(quality.files));
            }
        }
        return ArrayUtils.toArray(files, MediaFile.class);
    }

    public String getAudioTitle() {
        return audioType == null ? "" : audioType;
    }

    /**
     * Without a context the small-screen key is used. Otherwise the big-screen key is chosen when
     * ScreenUtils.smallestSide600dp reports true for the device.
     */
    public String getDefaultQualityForDevice(Context context) {
        if (context == null) {
            return defaultSmallScreenQualityKey;
        }
        return ScreenUtils.smallestSide600dp(context) ? defaultBigScreenQualityKey : defaultSmallScreenQualityKey;
    }

    /**
     * -1 stands for a missing localization type, the same case isFake reports.
     */
    public int getId() {
        return localizationType != null
                ? localizationType.id
                : -1;
    }

    public Lang getLang() {
        return localizationType != null
                ? localizationType.lang
                : null;
    }

    public String getTitle() {
        return localizationType != null
                ? localizationType.shortTitle
                : "";
    }

    /**
     * True as soon as any quality reports an available auto mode; no qualities means false.
     */
    public boolean hasAvailableAuto() {
        if (ArrayUtils.notEmpty(qualities)) {
            for (Quality quality : qualities) {
                if (quality.isAvailableAuto()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFake() {
        return localizationType == null;
    }

}
