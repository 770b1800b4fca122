package ru.telvolin.music.search.data;

/** The best match among a search's results, as SearchSuggestResult carries it (no caller reads its parts yet). */
public abstract class BestResult {
}
