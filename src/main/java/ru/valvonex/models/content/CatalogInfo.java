/*
 * Collects catalog query criteria: languages, genres, countries, year range, rating floor, sort
 * order and paid types. Its constructors fill it from a category, a single genre, a user filter or
 * a promo filter set, and each copies only the fields that its source provides.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.filter.FilterLanguage;
import ru.valvonex.processor.Value;

public final class CatalogInfo extends BaseValue {
    @Value
    public int[] languages;
    @Value
    public int[] genres;
    @Value
    public int[] meta_genres;
    @Value
    public int[] countries;
    @Value
    public FilterLanguage filterLanguage;
    @Value
    public int category;
    @Value
    public int startYear;
    @Value
    public int endYear;
    /**
     * Defaults to -1, and only the Filter constructor sets it.
     */
    @Value
    public int ivi_rating_10_gte = -1;
    @Value
    public boolean allowSubtitles = false;
    @Value
    public boolean allowDownload = false;
    @Value
    public boolean allowLocalization;
    @Value
    public String title;
    @Value
    public String sort;
    @Value
    public String sortIviRatingModel;
    @Value
    public String sortIviRatingPart;
    /**
     * Starts as an empty array, but the Filter and promo constructors replace it with whatever
     * their source holds.
     */
    @Value
    public ContentPaidType[] paidTypes = new ContentPaidType[]{};
    @Value
    public boolean has_5_1;
    @Value
    public boolean uhd_available;

    public CatalogInfo() {
    }

    public CatalogInfo(final int category) {
        this.category = category;
    }

    public CatalogInfo(Genre genre) {
        this.category = genre.category_id;
        this.genres = new int[]{genre.id};
    }

    /**
     * Arrays are assigned by reference, so this object and the filter share the same genre,
     * country and language arrays.
     */
    public CatalogInfo(final Filter filter) {
        this.category = filter.category;
        this.genres = filter.genre;
        this.meta_genres = filter.meta_genre;
        this.countries = filter.country;
        this.startYear = filter.year_from;
        this.endYear = filter.year_to;
        this.allowSubtitles = filter.has_subtitles;
        this.allowDownload = filter.allow_download;
        this.allowLocalization = filter.has_localization;
        this.paidTypes = filter.paid_types;
        this.sort = filter.sort;
        this.languages = filter.languages;
        this.has_5_1 = filter.has_5_1;
        this.uhd_available = filter.uhd_available;
        this.ivi_rating_10_gte = filter.ivi_rating_10_gte;
    }

    /**
     * The single promo genre is wrapped in a one-element array, while languages, countries and
     * meta_genres stay null.
     */
    public CatalogInfo(final PromoCatalogFilters promoCatalog) {
        this.startYear = promoCatalog.year_from;
        this.endYear = promoCatalog.year_to;
        this.category = promoCatalog.category;
        this.genres = new int[]{promoCatalog.genre};
        this.paidTypes = promoCatalog.paid_types;
        this.sort = promoCatalog.sort;
        this.title = promoCatalog.title;
    }
}
