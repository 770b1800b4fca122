package ru.telvolin.music.utils.collect;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** Collection helpers; a null source counts as empty. */
public final class YCollections {

    private YCollections() {
    }

    /** Makes the target hold exactly the items of the source. */
    public static <T> void replace(Collection<T> target, Collection<? extends T> source) {
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }

    public static <T> HashSet<T> asHashSet(Collection<? extends T> source) {
        return source == null ? new HashSet<>() : new HashSet<>(source);
    }

    /** The items of the first collection that the second one holds too, in the first one's order. */
    public static <T> Set<T> intersection(Collection<? extends T> first, Collection<? extends T> second) {
        final Set<T> result = new LinkedHashSet<>();
        if (first != null && second != null) {
            final Set<T> other = new HashSet<>(second);
            for (T item : first) {
                if (other.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static boolean isEmptyOrNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Both hold the same items, in any order (duplicates count once). */
    public static <T> boolean orderIndepEquals(Collection<? extends T> first, Collection<? extends T> second) {
        return asHashSet(first).equals(asHashSet(second));
    }
}
