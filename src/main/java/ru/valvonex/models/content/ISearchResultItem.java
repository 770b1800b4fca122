package ru.valvonex.models.content;

/** Something a search or autocomplete answer can list: content, a collection, a person, a query. */
public interface ISearchResultItem {
}
