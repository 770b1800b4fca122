package ru.telvolin.music.utils.lang;

import androidx.annotation.NonNull;

import java.util.Optional;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The item at index, or empty when the index is outside the array. */
    @NonNull
    public static <T> Optional<T> getItemSafe(@NonNull T[] array, int index) {
        if (index < 0 || index >= array.length) {
            return Optional.empty();
        }
        return Optional.ofNullable(array[index]);
    }
}
