/*
 * Holds one country read from the server, with id, title and priority. Natural order sorts by
 * title, while PRIORITY_DESK_COMPARATOR puts higher priority first, for example priority 5 before
 * priority 2.
 */
package ru.valvonex.models.content;

import androidx.annotation.NonNull;

import java.util.Comparator;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Country extends BaseValue implements Comparable<Country> {
    @Value(isServerField = true)
    public int id;
    @Value(isServerField = true)
    public String title;
    @Value(isServerField = true)
    public int priority;

    public static final Comparator<Country> PRIORITY_DESK_COMPARATOR = (o1, o2) -> o2.priority - o1.priority;

    @Override
    public int compareTo(@NonNull Country other) {
        return title.compareTo(other.title);
    }
}
