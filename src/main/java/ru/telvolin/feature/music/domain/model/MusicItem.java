package ru.telvolin.feature.music.domain.model;

/**
 * The getters carry no null annotations, so callers cannot assume non-null values.
 */
public interface MusicItem {
    String getTitle();

    String getContentId();

    String getRawCoverUrl();
}
