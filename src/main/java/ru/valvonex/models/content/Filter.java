/*
 * Holds a set of catalogue filter criteria whose public fields are bound to JSON keys through
 * @Value annotations. When a field is unset it holds -1 (category, gender and the rating floor), 0
 * (the year bounds), null (arrays and strings) or false (flags). A filter is built either empty or
 * copied from a CatalogInfo. equals and hashCode both cover every field and compare arrays element
 * by element, so filters with equal contents act as one key in hash-based collections.
 */
package ru.valvonex.models.content;


import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Filter extends BaseValue {

    private static final String ID = "_id";
    private static final String CATEGORY = "category";
    private static final String PAID_TYPE = "paid_type";
    private static final String EXCLUDE_PAID_TYPE = "exclude_paid_type";
    private static final String GENDER = "gender";
    private static final String LOCALIZATION = "localization";
    private static final String SORT = "sort";
    private static final String COUNTRY = "country";
    private static final String GENRE = "genre";
    private static final String META_GENRE = "meta_genre";
    private static final String YEAR_FROM = "year_from";
    private static final String YEAR_TO = "year_to";
    private static final String ALLOW_DOWNLOAD = "allow_download";
    private static final String HAS_LOCALIZATION = "has_localization";
    private static final String HAS_SUBTITLES = "has_subtitles";
    private static final String LANGUAGE = "language";
    private static final String HAS_5_1 = "has_5_1";
    private static final String UHD_AVAILABLE = "uhd_available";
    private static final String IVI_RATING_10_GTE = "ivi_rating_10_gte";

    @Value(jsonKey = ID)
    public String id = null;

    @Value(jsonKey = CATEGORY)
    public int category = -1;

    @Value(jsonKey = PAID_TYPE)
    public ContentPaidType[] paid_types = null;

    @Value(jsonKey = EXCLUDE_PAID_TYPE)
    public ContentPaidType[] excluded_paid_types = null;

    @Value(jsonKey = GENDER)
    public int gender = -1;

    @Value(jsonKey = LOCALIZATION)
    public int[] localization = null;

    @Value(jsonKey = SORT)
    public String sort = null;

    @Value(jsonKey = COUNTRY)
    public int[] country = null;

    @Value(jsonKey = GENRE)
    public int[] genre = null;

    @Value(jsonKey = META_GENRE)
    public int[] meta_genre = null;

    /**
     * 0 on both year bounds marks no range; the CatalogInfo constructor copies startYear and
     * endYear into them.
     */
    @Value(jsonKey = YEAR_FROM)
    public int year_from = 0;

    @Value(jsonKey = YEAR_TO)
    public int year_to = 0;

    @Value(jsonKey = ALLOW_DOWNLOAD)
    public boolean allow_download = false;

    @Value(jsonKey = HAS_LOCALIZATION)
    public boolean has_localization = false;

    @Value(jsonKey = HAS_SUBTITLES)
    public boolean has_subtitles = false;

    /**
     * Unlike the fields above, languages, has_5_1 and uhd_available have no initializer, so they
     * start as null and false by Java defaults.
     */
    @Value(jsonKey = LANGUAGE)
    public int[] languages;

    @Value(jsonKey = HAS_5_1)
    public boolean has_5_1;

    @Value(jsonKey = UHD_AVAILABLE)
    public boolean uhd_available;

    @Value(jsonKey = IVI_RATING_10_GTE)
    public int ivi_rating_10_gte = -1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Filter filter = (Filter) o;

        final String id1 = id;
        final String id2 = filter.id;
        if (id1 != null ? !id1.equals(id2) : id2 != null) return false;
        if (category != filter.category) return false;
        if (!Arrays.equals(paid_types, filter.paid_types)) return false;
        if (!Arrays.equals(excluded_paid_types, filter.excluded_paid_types)) return false;
        if (gender != filter.gender) return false;
        if (!Arrays.equals(localization, filter.localization)) {
            return false;
        }
        final String sort1 = sort;
        final String sort2 = filter.sort;
        if (sort1 != null ? !sort1.equals(sort2) : sort2 != null) return false;
        if (!Arrays.equals(country, filter.country)) {
            return false;
        }
        if (!Arrays.equals(languages, filter.languages)) {
            return false;
        }
        if (has_5_1 != filter.has_5_1) return false;
        if (uhd_available != filter.uhd_available) return false;
        if (ivi_rating_10_gte != filter.ivi_rating_10_gte) return false;

        if (!Arrays.equals(genre, filter.genre)) {
            return false;
        }
        if (!Arrays.equals(meta_genre, filter.meta_genre)) {
            return false;
        }
        return year_from == filter.year_from
                && year_to == filter.year_to
                && category == filter.category
                && allow_download == filter.allow_download
                && has_localization == filter.has_localization
                && has_subtitles == filter.has_subtitles;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + category;
        result = 31 * result + Arrays.hashCode(paid_types);
        result = 31 * result + Arrays.hashCode(excluded_paid_types);
        result = 31 * result + gender;
        result = 31 * result + Arrays.hashCode(localization);
        result = 31 * result + (sort != null ? sort.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(country);
        result = 31 * result + Arrays.hashCode(genre);
        result = 31 * result + Arrays.hashCode(meta_genre);
        result = 31 * result + year_from;
        result = 31 * result + year_to;
        result = 31 * result +  (allow_download ? 1 : 0);
        result = 31 * result +  (has_localization ? 1 : 0);
        result = 31 * result +  (has_subtitles ? 1 : 0);
        result = 31 * result + Arrays.hashCode(languages);
        result = 31 * result + (has_5_1 ? 1 : 0);
        result = 31 * result + (uhd_available ? 1 : 0);
        result = 31 * result + ivi_rating_10_gte;

        return result;
    }

    @Override
    public String toString() {
        // Arrays print through Arrays.toString, so a null array shows as null; sort alone is
        // wrapped in single quotes.
        final StringBuilder sb = new StringBuilder("Filter{");
        sb.append("id=").append(id);
        sb.append(", category=").append(category);
        sb.append(", paid_types=").append(Arrays.toString(paid_types));
        sb.append(", excluded_paid_types=").append(Arrays.toString(excluded_paid_types));
        sb.append(", gender=").append(gender);
        sb.append(", localization=").append(Arrays.toString(localization));
        sb.append(", sort='").append(sort).append('\'');
        sb.append(", country=").append(Arrays.toString(country));
        sb.append(", genre=").append(Arrays.toString(genre));
        sb.append(", meta_genre=").append(Arrays.toString(meta_genre));
        sb.append(", year_from=").append(year_from);
        sb.append(", year_to=").append(year_to);
        sb.append(", allow_download=").append(allow_download);
        sb.append(", has_localization=").append(has_localization);
        sb.append(", has_subtitles=").append(has_subtitles);
        sb.append(", languages=").append(Arrays.toString(languages));
        sb.append(", has_5_1=").append(has_5_1);
        sb.append(", uhd_available=").append(uhd_available);
        sb.append(", ivi_rating_10_gte=").append(ivi_rating_10_gte);
        sb.append('}');
        return sb.toString();
    }


    /**
     * id, gender, localization and excluded_paid_types are not copied and keep their defaults.
     * Arrays are assigned by reference, so later changes to the catalogue's arrays also show in
     * this filter and its hash code. A null cat throws NullPointerException on the first read.
     */
    public Filter(CatalogInfo cat) {
        super();
        category = cat.category;
        genre = cat.genres;
        meta_genre = cat.meta_genres;
        country = cat.countries;
        year_from = cat.startYear;
        year_to = cat.endYear;
        has_subtitles = cat.allowSubtitles;
        has_localization = cat.allowLocalization;
        allow_download = cat.allowDownload;
        paid_types = cat.paidTypes;
        sort = cat.sort;
        languages = cat.languages;
        uhd_available = cat.uhd_available;
        has_5_1 = cat.has_5_1;
        ivi_rating_10_gte = cat.ivi_rating_10_gte;
    }

    /**
     * Leaves every field at its default for a caller to fill.
     */
    public Filter() {
        super();
    }
}
