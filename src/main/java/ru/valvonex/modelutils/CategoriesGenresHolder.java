/*
 * Keeps process-wide, id-keyed maps of categories, genres and meta-genres. fillCategoriesGenresMap
 * replaces them wholesale, and the lookups here and in BaseFilterUtils read them. getGenresInfo
 * and findCategoryByGenre consider only genres that pass isGenreInCatalog. Both genre maps are
 * guarded by the GENRES monitor. The fill holds CATEGORIES and then GENRES for its whole run, so a
 * reader blocks until the rebuild ends instead of seeing a half-cleared map.
 */
package ru.valvonex.modelutils;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.valvonex.models.content.Category;
import ru.valvonex.models.content.Genre;
import ru.valvonex.utils.ArrayUtils;

@Deprecated
public class CategoriesGenresHolder {

    /**
     * Caps how many genres getGenresInfo returns after ranking them by priority.
     */
    private static final int MAX_COUNT = 21;
    /**
     * These two thresholds are the lower bounds, both inclusive, checked by isGenreInCatalog.
     */
    private static final int MIN_GENRE_PRIORITY = 100;
    private static final int MIN_GENRE_CATALOGUE_COUNT = 10;

    /**
     * LongSparseArray has no locking of its own, so every access to this map synchronizes on it.
     */
    private static final LongSparseArray<Category> CATEGORIES = new LongSparseArray<>();
    private static final LongSparseArray<Genre> GENRES = new LongSparseArray<>();
    /**
     * This map has no monitor of its own: reads and writes lock GENRES instead.
     */
    private static final LongSparseArray<Genre> META_GENRES = new LongSparseArray<>();

    @Deprecated
    public static Pair getGenresInfo(int categoryId) {
        return getGenresInfo(categoryId, true);
    }

    /**
     * Returns a raw Pair whose first element is a String[] of titles and whose second is the int[]
     * built by ArrayUtils.toPrimitive from the ids, with matching indexes. Both arrays are empty
     * when the category is unknown or has no genres.
     */
    @Deprecated
    public static Pair getGenresInfo(int categoryId, boolean sort) {
        final ArrayList<String> genresTitles = new ArrayList<>();
        final ArrayList<Integer> genresIds = new ArrayList<>();
        final Category category;
        synchronized (CATEGORIES) {
            category = CATEGORIES.get(categoryId);
        }
        if (category != null && !ArrayUtils.isEmpty(category.genres)) {
            final ArrayList<Genre> genres = new ArrayList<>();
            for (Genre genre : category.genres) {
                if (isGenreInCatalog(genre)) {
                    genres.add(genre);
                }
            }
            // Ranking by Genre.PRIORITY_COMPARATOR before the cut keeps the first MAX_COUNT genres
            // in that order. For example, 30 catalogue genres are trimmed to 21.
            Collections.sort(genres, Genre.PRIORITY_COMPARATOR);
            final List<Genre> lst = genres.subList(0, Math.min(genres.size(), MAX_COUNT));
            if (sort) {
                // Sorting the subList view reorders those leading entries of genres in place.
                // Because the title sort happens after the cut, the sort flag changes only the
                // order, never which genres are returned.
                Collections.sort(lst, Genre.TITLE_COMPARATOR);
            }
            for (Genre genre : lst) {
                genresTitles.add(genre.title);
                genresIds.add(genre.id);
            }
        }
        return new Pair(genresTitles.toArray(new String[genresTitles.size()]), ArrayUtils.toPrimitive(genresIds));
    }

    /**
     * Does nothing for a null or empty array, so the previous maps stay in place. Otherwise it
     * clears all three maps and rebuilds them. When several entries share a genre, meta-genre or
     * category id, the one put last wins.
     */
    public static void fillCategoriesGenresMap(Category[] categories) {
        if (!ArrayUtils.isEmpty(categories)) {
            synchronized (CATEGORIES) {
                CATEGORIES.clear();
                synchronized (GENRES) {
                    GENRES.clear();
                    META_GENRES.clear();

                    for (Category category : categories) {
                        if (category != null) {
                            if (!ArrayUtils.isEmpty(category.genres)) {
                                final List<Genre> genresList = Arrays.asList(category.genres);
                                // Arrays.asList is backed by category.genres, so this sorts the
                                // stored category's own array by title. compareTo throws if a
                                // genre's title is null.
                                Collections.sort(genresList, (genre1, genre2) -> genre1.title.compareTo(genre2.title));
                                for (Genre genre : genresList) {
                                    GENRES.put(genre.id, genre);
                                }
                            }

                            if (!ArrayUtils.isEmpty(category.meta_genres)) {
                                final List<Genre> metaGenresList = Arrays.asList(category.meta_genres);
                                Collections.sort(metaGenresList, (genre1, genre2) -> genre1.title.compareTo(genre2.title));
                                for (Genre metaGenre : metaGenresList) {
                                    META_GENRES.put(metaGenre.id, metaGenre);
                                }
                            }

                            CATEGORIES.put(category.id, category);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans categories in ascending id order, the key order LongSparseArray keeps. It returns the
     * first category whose catalogue genres include the id, and null otherwise. A genre below the
     * catalogue thresholds is never matched even if present.
     */
    @Deprecated
    public static Category findCategoryByGenre(int genreId) {
        synchronized (CATEGORIES) {
            for (int i = 0; i < CATEGORIES.size(); i++) {
                final Category category = CATEGORIES.valueAt(i);
                if (category != null && !ArrayUtils.isEmpty(category.genres)) {
                    for (Genre genre : category.genres) {
                        if (isGenreInCatalog(genre)
                                && genre.id == genreId) {
                            return category;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list copied under the lock, so changing it leaves the map untouched.
     */
    @NonNull
    public static List<Category> getCategories() {
        synchronized (CATEGORIES) {
            final List<Category> result = new ArrayList<>(CATEGORIES.size());
            for (int i = 0; i < CATEGORIES.size(); i++) {
                result.add(CATEGORIES.valueAt(i));
            }
            return result;
        }
    }

    @Deprecated
    public static Category getCategory(long id) {
        synchronized (CATEGORIES) {
            return CATEGORIES.get(id);
        }
    }

    @Deprecated
    public static Genre getGenre(long id) {
        synchronized (GENRES) {
            return GENRES.get(id);
        }
    }

    /**
     * Locks GENRES rather than META_GENRES because fillCategoriesGenresMap rebuilds META_GENRES
     * while holding that monitor.
     */
    @Deprecated
    public static Genre getMetaGenre(long id) {
        synchronized (GENRES) {
            return META_GENRES.get(id);
        }
    }

    /**
     * A genre counts as in the catalogue only when it is non-null, its priority is at least 100
     * and its catalogue_count is at least 10.
     */
    private static boolean isGenreInCatalog(Genre g) {
        return g != null && g.priority >= MIN_GENRE_PRIORITY && g.catalogue_count >= MIN_GENRE_CATALOGUE_COUNT;
    }
}
