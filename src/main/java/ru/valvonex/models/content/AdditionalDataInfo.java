/*
 * Holds one piece of extra material attached to content, such as a trailer or sports preview,
 * mapped from JSON by the keys declared at the bottom. Identity rests only on additional_data_id,
 * and getDuration renders the first localization's length as a clock string.
 */
package ru.valvonex.models.content;

import java.util.Locale;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.DateUtils;

public class AdditionalDataInfo extends BaseValue {
    @Value(jsonKey = DATA_TYPE)
    public String data_type;
    @Value(jsonKey = PREVIEW)
    public PromoImage preview;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = ADDITIONAL_DATA_ID)
    public int additional_data_id;
    @Value(jsonKey = LOCALIZATIONS)
    public DescriptorLocalization[] localizations;
    @Value(jsonKey = IS_PAID)
    public boolean is_paid;
    @Value(jsonKey = USE_FOR_BACKGROUND)
    public boolean use_for_background;
    @Value(jsonKey = DATE_INSERT)
    public String date_insert;
    @Value(jsonKey = PRIORITY)
    public int priority;

    /* Types **/
    public static final String TYPE_TRAILER = "trailer";
    public static final String TYPE_EDITORS_CHOICE = "editors_choice";
    public static final String TYPE_SPORT_PREVIEW = "sport_preview";
    public static final String TYPE_SPORT_OTHERS = "sport_others";
    public static final String TYPE_SPORT_VOD_BROADCAST = "sport_vod_broadcast";

    /**
     * Appends the given suffix to the preview URL, and yields an empty string rather than null
     * when there is no preview.
     */
    public String getPreviewUrl(String extension) {
        return (preview != null) ? preview.url + extension : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Two entries with the same additional_data_id are equal whatever their other fields hold,
        // which matches hashCode below.
        return additional_data_id == ((AdditionalDataInfo) o).additional_data_id;
    }

    @Override
    public int hashCode() {
        return additional_data_id;
    }

    /**
     * Treats the first localization's duration as seconds and returns null when localizations is
     * empty. Example: 3725 gives 5 seconds, 62 minutes mod 60 = 2 and 1 hour, so "01:02:05". Hours
     * are not wrapped, so 90000 gives "25:00:00".
     */
    public String getDuration() {
        final int duration;
        if (!ArrayUtils.isEmpty(localizations)) {
            duration = localizations[0].duration;
        } else {
            return null;
        }
        int second = duration % 60;
        int minute = (duration / 60) % 60;
        int hour = duration / 3600;

        return String.format(DateUtils.RU_LOCALE, "%02d:%02d:%02d", hour, minute, second);
    }

    private static final String PRIORITY = "priority";
    private static final String DATE_INSERT = "date_insert";
    private static final String USE_FOR_BACKGROUND = "use_for_background";
    private static final String IS_PAID = "is_paid";
    private static final String LOCALIZATIONS = "localizations";
    private static final String ADDITIONAL_DATA_ID = "additional_data_id";
    private static final String TITLE = "title";
    private static final String PREVIEW = "preview";
    private static final String DATA_TYPE = "data_type";
}
