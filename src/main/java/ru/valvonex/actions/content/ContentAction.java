/*
 * Mutable holder pairing a season number with a season id, set by constructor or directly.
 */
package ru.valvonex.actions.content;

public class ContentAction {
    /**
     * Сезон, если сериал
     */
    public int season;

    public int seasonId;

    public ContentAction(int season, int seasonId) {
        this.season = season;
        this.seasonId = seasonId;
    }

    public ContentAction() {
    }
}
