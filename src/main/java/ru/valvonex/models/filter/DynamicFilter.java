/*
 * Holds the facet counts of a catalogue filter response, each array bound to its JSON key through
 * @Value, and decides which filter options have anything to show. The three static isFilterVisible
 * overloads look up one id or value in a facet array and report whether its count is positive.
 * isAdditionalVisible uses them, or a plain any-positive-count scan, for each extra toggle.
 * isPaywall and hasAnyActiveSubscription have no @Value binding, so they must be set on the
 * instance before isAdditionalVisible reads them.
 */
package ru.valvonex.models.filter;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.filter.item.FilterItemId;
import ru.valvonex.models.filter.item.FilterItemValueInt;
import ru.valvonex.models.filter.item.FilterItemValueString;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class DynamicFilter extends BaseValue {

    public boolean isPaywall;

    /**
     * Defaults to false, so unless a caller sets it, FREE_OR_SUBSCRIPTION checks only one paid
     * type.
     */
    public boolean hasAnyActiveSubscription = false;

    private final static String GENRES = "genres";
    private final static String META_GENRES = "meta_genres";
    private final static String COUNTRY = "country";
    private final static String LANGUAGES = "languages";
    private final static String LOCALIZATIONS = "localizations";
    private final static String SUBTITLES = "subtitles";
    private final static String YEAR_FROM = "year_from";
    private final static String YEAR_TO = "year_to";
    private final static String QUALITIES = "qualities";
    private final static String ALLOW_DOWNLOAD_PAID_TYPES = "allow_download_paid_types";
    private static final String CONTENT_PAID_TYPES = "content_paid_types";

    private static final String IVI_RATING_10_GTE = "ivi_rating_10_gte";

    @Value(jsonKey = GENRES)
    public FilterItemId[] genres;

    @Value(jsonKey = META_GENRES)
    public FilterItemId[] meta_genres;

    @Value(jsonKey = COUNTRY)
    public FilterItemId[] country;

    @Value(jsonKey = LANGUAGES)
    public FilterItemId[] languages;

    @Value(jsonKey = LOCALIZATIONS)
    public FilterItemValueString[] localizations;

    @Value(jsonKey = SUBTITLES)
    public FilterItemValueString[] subtitles;

    @Value(jsonKey = YEAR_FROM)
    public FilterItemValueInt[] yearFrom;

    @Value(jsonKey = YEAR_TO)
    public FilterItemValueInt[] yearTo;

    @Value(jsonKey = QUALITIES)
    public FilterItemValueString[] qualities;

    @Value(jsonKey = ALLOW_DOWNLOAD_PAID_TYPES)
    public FilterItemValueString[] downloadPaidTypes;

    @Value(jsonKey = CONTENT_PAID_TYPES)
    public FilterItemValueString[] contentPaidTypes;

    @Value(jsonKey = IVI_RATING_10_GTE)
    public FilterItemValueInt[] ivi_rating_10_gte;

    /**
     * Null or empty arrays give false. Scanning continues past an entry whose count is 0, so among
     * duplicates of the same id, any one with a positive count makes it visible.
     */
    public static boolean isFilterVisible(FilterItemId[] values, int id) {
        if (!ArrayUtils.isEmpty(values)) {
            for (FilterItemId value : values) {
                if ((value.id == id) && (value.count > 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as the id overload, matched on the integer value instead of the id.
     */
    public static boolean isFilterVisible(FilterItemValueInt[] values, int id) {
        if (!ArrayUtils.isEmpty(values)) {
            for (FilterItemValueInt value : values) {
                if ((value.value == id) && (value.count > 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the numeric overloads, the first entry whose value equals id decides, and a later
     * duplicate with a positive count is ignored. id must be non-null since equals is called on
     * it, while a null entry value simply does not match.
     */
    public static boolean isFilterVisible(FilterItemValueString[] values, String id) {
        if (!ArrayUtils.isEmpty(values)) {
            for (FilterItemValueString value : values) {
                if (id.equals(value.value)) {
                    return value.count > 0;
                }
            }
        }
        return false;
    }

    public boolean isAdditionalVisible(FilterType.Additional additional) {
        // A null argument throws NullPointerException at the switch, and a constant with no case
        // below returns false.
        switch (additional) {
            case DOWNLOADABLE: {
                // Downloadable is offered when any download paid type has a positive count,
                // whatever its value.
                if (!ArrayUtils.isEmpty(downloadPaidTypes)) {
                    for (FilterItemValueString downloadPaidType : downloadPaidTypes) {
                        if (downloadPaidType.count > 0) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case FREE_OR_SUBSCRIPTION: {
                // Worked example: contentPaidTypes holds the SVOD token with count 0 and the AVOD
                // token with count 5. With a subscription the AVOD check succeeds, giving true.
                // Without one and with isPaywall true, only SVOD is checked, giving false; with
                // isPaywall false, AVOD is checked, giving true.
                if (hasAnyActiveSubscription) {
                    return isFilterVisible(contentPaidTypes, ContentPaidType.AVOD.Token) || isFilterVisible(contentPaidTypes, ContentPaidType.SVOD.Token);
                } else {
                    return isFilterVisible(contentPaidTypes, isPaywall ? ContentPaidType.SVOD.Token : ContentPaidType.AVOD.Token);
                }
            }
            case ORIGINAL_LANGUAGE: {
                // Visible when any localization entry has a positive count; the entries' values
                // are not inspected.
                if (!ArrayUtils.isEmpty(localizations)) {
                    for (FilterItemValueString downloadPaidType : localizations) {
                        if (downloadPaidType.count > 0) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case SUBTITLES: {
                // Same any-positive-count rule, applied to the subtitle entries.
                if (!ArrayUtils.isEmpty(subtitles)) {
                    for (FilterItemValueString downloadPaidType : subtitles) {
                        if (downloadPaidType.count > 0) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        return false;
    }
}
