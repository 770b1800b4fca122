/*
 * Describes one audio localization of a video: language names, title, forced subtitles id, its own
 * media files and the credits start time. Instances sort by lang in natural string order, with a
 * null lang placed after any non-null one.
 */
package ru.valvonex.models.files;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Localization extends BaseValue
        implements Comparable<Localization> {

    private static final String LANG_SHORT_NAME = "lang_short_name";
    @Value(jsonKey = LANG_SHORT_NAME)
    public String lang_short_name;

    private static final String LOCALIZATION_TITLE = "localization_title";
    @Value(jsonKey = LOCALIZATION_TITLE)
    public String localization_title;

    private static final String LANG = "lang";
    @Value(jsonKey = LANG)
    public String lang;

    private static final String FORCED_SUBS_ID = "forced_subs_id";
    @Value(jsonKey = FORCED_SUBS_ID)
    public int forced_subs_id;

    /**
     * Фалы все перечисленны в порядке убывания качества
     */
    private static final String FILES = "files";
    @Value(jsonKey = FILES)
    public MediaFile[] files;

    private static final String CREDIT_BEGIN_TIME = "credits_begin_time";
    @Value(jsonKey = CREDIT_BEGIN_TIME)
    public int credits_begin_time;

    @Value
    public boolean isUnavailable;

    @Override
    public int compareTo(@NonNull final Localization another) {
        // Example: langs "ru", null and "en" sort as "en", "ru", null; two null langs compare
        // equal.
        if (lang == null) {
            return another.lang == null ? 0 : 1;
        }
        if (another.lang == null) {
            return -1;
        }
        return lang.compareTo(another.lang);
    }
}
