/*
 * Null-tolerant queries and transforms over lists, collections and maps, driven by Checker
 * predicates and Transform functions. A null collection counts as empty, and lookups that miss
 * give null or -1. filter, flatMap and filterMapByEntry each build and return a new list or map
 * without touching their input. appendUniqOrChange is the only method that writes into a caller's
 * list.
 */
package ru.valvonex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Null-safe helpers over collections. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int getLength(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * False for a null collection and for any index outside 0..size-1, so get can call list.get
     * without a bounds exception.
     */
    public static boolean inRange(Collection<?> collection, int index) {
        return collection != null && index >= 0 && index < collection.size();
    }

    /**
     * A null result is ambiguous: the index was out of range, or the list holds null at that
     * position.
     */
    public static <T> T get(List<T> list, int index) {
        return inRange(list, index) ? list.get(index) : null;
    }

    public static <T> T getLast(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * Returns the first accepted item in iteration order, or null both when none matches and when
     * the matching item is itself null. For a null collection the checker is never called.
     */
    public static <T> T find(Collection<T> collection, Checker<T> checker) {
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) return item;
            }
        }
        return null;
    }

    public static <T> boolean any(Collection<T> collection, Checker<T> checker) {
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) return true;
            }
        }
        return false;
    }

    /** Whether the first item of the list is accepted. */
    public static <T> boolean checkFirst(List<T> list, Checker<T> checker) {
        // An empty or null list gives false without calling the checker.
        return !isEmpty(list) && checker.accept(list.get(0));
    }

    public static <T> int indexOfAccepted(List<T> list, Checker<T> checker) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (checker.accept(list.get(i))) return i;
            }
        }
        // -1 both for a null list and when no item is accepted.
        return -1;
    }

    public static <T> List<T> filter(Collection<T> collection, Checker<T> checker) {
        final List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) result.add(item);
            }
        }
        return result;
    }

    /**
     * Maps each item to exactly one result in iteration order, so the list has as many entries as
     * the input.
     */
    public static <T, R> List<R> flatMap(Collection<T> collection, Transform<T, R> transform) {
        final List<R> result = new ArrayList<>();
        if (collection != null) {
            for (T item : collection) result.add(transform.transform(item));
        }
        return result;
    }

    public static <K, V> Map<K, V> filterMapByEntry(Map<K, V> map, Checker<Map.Entry<K, V>> checker) {
        // LinkedHashMap keeps the kept entries in the source map's iteration order.
        final Map<K, V> result = new LinkedHashMap<>();
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (checker.accept(entry)) result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Puts each new item into the target: an item equal (by the comparator) to one already there
     * replaces it, others are appended (or prepended when toEnd is false).
     */
    public static <T> void appendUniqOrChange(boolean toEnd, List<T> target, T[] items, Comparator<T> comparator) {
        // With a null target or null items nothing is changed.
        if (target == null || items == null) return;
        // Counts front insertions so that prepended items keep their own relative order instead of
        // reversing.
        int insertAt = 0;
        for (T item : items) {
            int found = -1;
            // The search also covers items placed earlier in this same call, so equal items within
            // the array leave only the last of them.
            for (int i = 0; i < target.size(); i++) {
                if (comparator.compare(target.get(i), item) == 0) {
                    found = i;
                    break;
                }
            }
            if (found >= 0) {
                target.set(found, item);
            } else if (toEnd) {
                target.add(item);
            } else {
                // Example with toEnd false, target [A, B] and items [C, A', D]: C gives [C, A, B]
                // and insertAt 1; A' replaces A in place, giving [C, A', B]; D goes in at 1,
                // giving [C, D, A', B].
                target.add(insertAt++, item);
            }
        }
    }
}
