/*
 * Builds display labels for content filters: comma-joined titles of the selected genres,
 * meta-genres and countries, a category title, and a year range. Titles are looked up by id in the
 * static maps that CategoriesGenresHolder and CountriesHolder fill, so names appear only after
 * those holders have been populated. Each overload that takes a StringResourceWrapper calls the
 * plain variant and swaps a null result for an "all genres", "all countries" or "all years" string
 * resource.
 */
package ru.valvonex.modelutils;

import atv.version.mts.R;
import androidx.annotation.Nullable;

import ru.valvonex.models.content.Category;
import ru.valvonex.models.content.Country;
import ru.valvonex.models.content.Genre;
import ru.valvonex.tools.StringResourceWrapper;
import ru.valvonex.utils.ArrayUtils;

public class BaseFilterUtils {

    /**
     * Returns null for an id array that ArrayUtils.isEmpty rejects. Otherwise it joins, in input
     * order, the titles of the ids that resolve to a genre with a non-null title. For example, ids
     * {3, 99, 7} where 99 is unknown give "A, B" if 3 and 7 resolve to titles A and B. If no id
     * resolves, the result is an empty string, not null.
     */
    @Nullable
    public static String getGenresTitle(int[] selectedGenreIds) {
        if (ArrayUtils.isEmpty(selectedGenreIds)) {
            return null;
        } else {
            final StringBuilder genres = new StringBuilder();
            for (int i = 0; i < selectedGenreIds.length; i++) {
                final Genre genre = CategoriesGenresHolder.getGenre(selectedGenreIds[i]);
                if (genre != null) {
                    final String title = genre.title;
                    if (title != null) {
                        // The separator goes before every title except the first one appended, so
                        // skipped ids never leave a leading or doubled comma.
                        if (genres.length() > 0) {
                            genres.append(", ");
                        }
                        genres.append(title);
                    }
                }
            }
            return genres.toString();
        }
    }

    /**
     * Uses the same joining rules as getGenresTitle, but looks ids up in the meta-genre map, which
     * fillCategoriesGenresMap keeps apart from plain genres.
     */
    @Nullable
    public static String getMetaGenresTitle(int[] selectedMetaGenreIds) {
        if (ArrayUtils.isEmpty(selectedMetaGenreIds)) {
            return null;
        } else {
            final StringBuilder metaGenres = new StringBuilder();
            for (int i = 0; i < selectedMetaGenreIds.length; i++) {
                final Genre metaGenre = CategoriesGenresHolder.getMetaGenre(selectedMetaGenreIds[i]);
                if (metaGenre != null) {
                    final String title = metaGenre.title;
                    if (title != null) {
                        if (metaGenres.length() > 0) {
                            metaGenres.append(", ");
                        }
                        metaGenres.append(title);
                    }
                }
            }
            return metaGenres.toString();
        }
    }

    /**
     * Only a null result is replaced by the all-genres label. An array whose ids all fail to
     * resolve yields an empty string, and that string passes through unchanged.
     */
    public static String getGenresTitle(int[] selectedGenreIds, StringResourceWrapper stringResourceWrapper) {
        String genresTitle = getGenresTitle(selectedGenreIds);
        if (genresTitle == null) {
            genresTitle = stringResourceWrapper.getString(R.string.filters_all_genres);
        }
        return genresTitle;
    }

    /**
     * Falls back to the same filters_all_genres resource that the plain genre overload uses.
     */
    public static String getMetaGenresTitle(int[] selectedMetaGenreIds, StringResourceWrapper stringResourceWrapper) {
        String metaGenresTitle = getMetaGenresTitle(selectedMetaGenreIds);
        if (metaGenresTitle == null) {
            metaGenresTitle = stringResourceWrapper.getString(R.string.filters_all_genres);
        }
        return metaGenresTitle;
    }

    /**
     * Null when the id is not in the category map or when that category has no title.
     */
    public static String getCategoryTitle(int selectedCategoryId) {
        String categoryTitle = null;
        final Category category = CategoriesGenresHolder.getCategory(selectedCategoryId);
        if (category != null) {
            final String title = category.title;
            if (title != null) {
                categoryTitle = title;
            }
        }
        return categoryTitle;
    }

    /**
     * Falls back to the all-countries label only when getCountryTitle returns null, that is, for a
     * null or empty id array.
     */
    public static String getCountriesTitle(int[] selectedCountryIds, StringResourceWrapper stringResourceWrapper) {
        String countriesTitle = getCountryTitle(selectedCountryIds);
        if (countriesTitle == null) {
            countriesTitle = stringResourceWrapper.getString(R.string.filters_all_countries);
        }
        return countriesTitle;
    }

    /**
     * Joins resolved country titles from CountriesHolder using the same skip and separator rules
     * as the genre methods. It is null for an empty array and an empty string when nothing
     * resolves.
     */
    public static String getCountryTitle(int[] selectedCountryIds) {
        if (ArrayUtils.isEmpty(selectedCountryIds)) {
            return null;
        } else {
            final StringBuilder countries = new StringBuilder();
            for (int i = 0; i < selectedCountryIds.length; i++) {
                final Country country = CountriesHolder.getCountry(selectedCountryIds[i]);
                if (country != null) {
                    final String title = country.title;
                    if (title != null) {
                        if (countries.length() > 0) {
                            countries.append(", ");
                        }
                        countries.append(title);
                    }
                }
            }
            return countries.toString();
        }
    }

    /**
     * The all-years label is used only when both years are zero, the one case where
     * getYearsTitleIfExist returns null.
     */
    public static String getYearsTitle(int year1, int year2, final StringResourceWrapper stringResourceWrapper) {
        String result = getYearsTitleIfExist(year1, year2, stringResourceWrapper);
        if (result == null) {
            result = stringResourceWrapper.getString(R.string.filters_all_years);
        }
        return result;
    }

    /**
     * Zero means a bound is unset. With both years set, an equal pair collapses to one year, so
     * (2010, 2010) gives "2010". A start year alone also gives just that year, so (2010, 0) gives
     * "2010". With both years zero the result is null.
     */
    public static String getYearsTitleIfExist(int year1, int year2, final StringResourceWrapper stringResourceWrapper) {
        String years;
        if (year1 != 0 && year2 != 0) {
            if (year1 == year2) {
                years = String.valueOf(year1);
            } else {
                // An en dash joins two different years in the order they are passed. So (2010,
                // 2015) gives "2010–2015", and (2015, 2010) gives "2015–2010".
                years = String.valueOf(year1) + "–" + year2;
            }
        } else {
            if (year1 != 0) {
                years = String.valueOf(year1);
            } else if (year2 != 0) {
                // With only an end year, the filters_end_year_suffix string comes first, then a
                // space and the year. So (0, 2015) gives that string followed by " 2015".
                years = stringResourceWrapper.getString(R.string.filters_end_year_suffix) + " " + year2;
            } else {
                years = null;
            }
        }
        return years;
    }
}
