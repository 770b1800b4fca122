/*
 * Keeps a lock-guarded, id-keyed map of countries. fillCountriesMap replaces the map, and
 * getCountry, getCountries and getCountriesInfo read it; BaseFilterUtils resolves country titles
 * through getCountry.
 */
package ru.valvonex.modelutils;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.valvonex.models.content.Country;
import ru.valvonex.utils.ArrayUtils;

@Deprecated
public class CountriesHolder {

    private static final int MAX_COUNT = 21;

    /**
     * Package-private; every method here synchronizes on this map before touching it.
     */
    static final LongSparseArray<Country> COUNTRIES = new LongSparseArray<>();

    @Deprecated
    public static Pair getCountriesInfo() {
        return getCountriesInfo(true);
    }

    /**
     * Ranks a snapshot by Country.PRIORITY_DESK_COMPARATOR, keeps the first 21, and optionally
     * reorders them by Country's natural ordering. It returns a raw Pair of String[] titles and
     * int[] ids with matching indexes; an empty map gives two empty arrays.
     */
    @Deprecated
    public static Pair getCountriesInfo(boolean sort) {
        List<Country> countries = getCountries();
        Collections.sort(countries, Country.PRIORITY_DESK_COMPARATOR);
        List<Country> result = countries.subList(0, Math.min(countries.size(), MAX_COUNT));
        if (sort) {
            Collections.sort(result);
        }
        String[] c = new String[result.size()];
        int[] ids = new int[result.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = result.get(i).title;
            ids[i] = result.get(i).id;
        }
        return new Pair(c, ids);
    }

    /**
     * Ignores null or empty input, keeping the old map. For duplicate ids, the country put last
     * wins.
     */
    public static void fillCountriesMap(Country[] countries) {
        if (!ArrayUtils.isEmpty(countries)) {
            synchronized (COUNTRIES) {
                COUNTRIES.clear();
                for (final Country country : countries) {
                    COUNTRIES.put(country.id, country);
                }
            }
        }
    }

    /**
     * The copy is taken under the lock, so callers may sort or trim it without affecting the map.
     */
    @Deprecated
    @NonNull
    public static List<Country> getCountries() {
        final List<Country> result = new ArrayList<>();
        synchronized (COUNTRIES) {
            for (int i = 0; i < COUNTRIES.size(); i++) {
                result.add(COUNTRIES.valueAt(i));
            }
        }
        return result;
    }

    @Deprecated
    public static Country getCountry(long id) {
        synchronized (COUNTRIES) {
            return COUNTRIES.get(id);
        }
    }
}
