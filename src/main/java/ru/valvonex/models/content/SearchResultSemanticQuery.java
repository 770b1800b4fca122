/*
 * Search result entry for a semantic query that carries only a title from JSON. It reports a fixed
 * id of 0 and the SEMANTIC_QUERY item type.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class SearchResultSemanticQuery extends BaseValue implements ISearchResultItem {

    private static final String TITLE = "title";

    @Value(jsonKey = TITLE)
    public String title;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public ItemType getType() {
        return ItemType.SEMANTIC_QUERY;
    }

    @Override
    public String getTitleText() {
        return title;
    }
}
