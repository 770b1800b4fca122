package ru.telvolin.music.utils.collect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

/** Small list helpers; a null source counts as empty. */
public final class Lists {

    private Lists() {
    }

    public static <T> LinkedList<T> emptyLinkedList() {
        return new LinkedList<>();
    }

    @SafeVarargs
    public static <T> LinkedList<T> newLinkedList(T... items) {
        return new LinkedList<>(Arrays.asList(items));
    }

    /** A new list with the items of the source (empty for null). */
    public static <T> List<T> from(Collection<? extends T> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /** A new list with the function applied to each item, in order. */
    public static <F, T> List<T> transform(Function<? super F, ? extends T> function, Collection<? extends F> source) {
        final List<T> result = new ArrayList<>(source == null ? 0 : source.size());
        if (source != null) {
            for (F item : source) {
                result.add(function.apply(item));
            }
        }
        return result;
    }
}
