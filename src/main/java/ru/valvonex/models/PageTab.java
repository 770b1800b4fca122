/*
 * Holds one page tab's fields, each bound by @Value to the JSON key named in the constants above
 * it. Equality and hashCode both use only the title, so the two stay consistent in hash-based
 * collections.
 */
package ru.valvonex.models;

import java.util.Map;
import java.util.Objects;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class PageTab extends BaseValue {

    private static final String TITLE = "title";
    private static final String PAGE_ID = "page_id";
    private static final String IS_ACTIVE = "is_active";
    private static final String GROOT_IDENTIFIER = "groot_identifier";
    private static final String GROOT_PARAMS = "groot_params";
    private static final String REQUEST_PARAMS = "request_params";

    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = PAGE_ID)
    public int page_id;
    @Value(jsonKey = IS_ACTIVE)
    public boolean is_active;
    @Value(jsonKey = GROOT_IDENTIFIER)
    public String groot_identifier;
    @Value(jsonKey = GROOT_PARAMS)
    public GrootParams groot_params;
    @Value(jsonKey = REQUEST_PARAMS)
    public Map<String, String> request_params;

    /**
     * Only the title is compared, so two tabs with the same title but a different page_id, flag or
     * params are equal and count as duplicates in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PageTab)) return false;
        PageTab pageTab = (PageTab) o;
        return Objects.equals(title, pageTab.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }
}
