/*
 * Describes a genre whose identity is its id alone, with two comparators for ordering lists and a
 * check that looks for two particular genre ids in an int list.
 */
package ru.valvonex.models.content;

import java.util.Comparator;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Genre extends BaseValue {
    private static final int FOR_ADULTS_GENRE_ID = 124;
    private static final int ERO_GENRE_ID_1 = 162;
    private static final int ERO_GENRE_ID_2 = 169;

    @Value(isServerField = true) public int id;

    @Value(isServerField = true) public int category_id;

    @Value(isServerField = true) public String title;

    @Value(isServerField = true) public int priority;

    @Value(isServerField = true) public int catalogue_count;

    @Value(isServerField = true) public int[] genres_list;

    @Value(isServerField = true) public GenreIcons icons;

    /**
     * Orders by descending priority: for priorities 5 and 2, r - l = 2 - 5 = -3, so the 5 comes
     * first.
     */
    public static final Comparator<Genre> PRIORITY_COMPARATOR = Genre::comparePriority;

    /**
     * Uses String natural order, which is case-sensitive; a null title on the left throws
     * NullPointerException.
     */
    public static final Comparator<Genre> TITLE_COMPARATOR = Genre::compareTitle;


    private static int comparePriority(Genre l, Genre r) {
        return r.priority - l.priority;
    }

    private static int compareTitle(Genre l, Genre r) {
        return l.title.compareTo(r.title);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Genre && ((Genre) obj).id == this.id;
    }

    public boolean isForAdults() {
        return id == FOR_ADULTS_GENRE_ID;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Returns true on the first element equal to either ero id; when ArrayUtils.isEmpty reports
     * the array empty, including a call with no arguments, it returns false without looping.
     */
    public static boolean isEro(int... genres) {
        if (!ArrayUtils.isEmpty(genres)) {
            for (int genre : genres) {
                if (genre == ERO_GENRE_ID_1 || genre == ERO_GENRE_ID_2) {
                    return true;
                }
            }
        }
        return false;
    }
}
