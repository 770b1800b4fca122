/*
 * A fixed list of sixteen attribution keys in three prefixed families: utm_, g_ and n_.
 */
package ru.valvonex.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The attribution parameter names kept from install referrers and deep links. */
public final class UtmConstants {
    /**
     * The list is read-only, so trying to add or remove an entry throws
     * UnsupportedOperationException.
     */
    public static final List<String> PARAMS = Collections.unmodifiableList(Arrays.asList(
            "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content", "utm_change_datetime",
            "g_source", "g_medium", "g_campaign", "g_term", "g_content",
            "n_source", "n_medium", "n_campaign", "n_content", "n_change_datetime"));

    private UtmConstants() {
    }
}
