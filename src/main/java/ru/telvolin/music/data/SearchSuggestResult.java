package ru.telvolin.music.data;

import java.util.List;

import ru.telvolin.music.search.data.BestResult;

/**
 * The search service's suggestions for a typed part of a query: the best match (may be null) and
 * the suggested completions. AutoValue_SearchSuggestResult holds the values.
 */
public abstract class SearchSuggestResult {

    public abstract String part();

    public abstract BestResult best();

    public abstract List suggestions();
}
