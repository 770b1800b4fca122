package ru.valvonex.models.filter;

/** Kinds of catalog filters. */
public final class FilterType {

    private FilterType() {
    }

    /** The yes/no options shown besides the lists of genres, countries and years. */
    public enum Additional {
        DOWNLOADABLE,
        FREE_OR_SUBSCRIPTION,
        ORIGINAL_LANGUAGE,
        SUBTITLES
    }
}
