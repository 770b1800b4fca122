package ru.valvonex.models.content;

/** Something a search or autocomplete answer can list: content, a collection, a person, a query. */
public interface ISearchResultItem {

    /** What kind of item it is. */
    enum ItemType {
        VIDEO,
        COMPILATION,
        COLLECTION,
        PERSON,
        SEMANTIC_QUERY
    }

    int getId();

    ItemType getType();

    String getTitleText();
}
