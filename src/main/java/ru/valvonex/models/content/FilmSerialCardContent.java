/*
 * Holds card data for a film or series on top of downloadable content: branding, actors and
 * directors text, season, background, watch time, queue state, upcoming episodes and episode sort
 * order. Equality and hash code extend the parent's with the branding array. No other field
 * declared here takes part in either.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/**
 * Класс для хранения данных о фильме/сериале.
 */

public class FilmSerialCardContent extends DownloadableContent {

    private static final String SEASON = "season";
    private static final String BACKGROUND = "background";
    private static final String WATCH_TIME = "watch_time";
    private static final String HAS_UPCOMING_EPISODES = "has_upcoming_episodes";
    private static final String EPISODE_SORT_ORDER = "episode_sort_order";
    private static final String BRANDING = "branding";

    /**
     * Брендирование.
     */
    @Value(jsonKey = BRANDING)
    public Branding[] branding = null;

    /**
     * Имена актеров.
     */
    @Value
    public String actors;

    /**
     * Информация о режиссёрах.
     */
    @Value
    public String directors;

    /**
     * Starts at -1 until a season is set.
     */
    @Value(jsonKey = SEASON)
    public int season = -1;

    @Value(jsonKey = BACKGROUND)
    public Background background;

    @Value(jsonKey = WATCH_TIME)
    public int watch_time;

    @Value
    public boolean isInQueue;

    @Value(jsonKey = HAS_UPCOMING_EPISODES)
    public boolean has_upcoming_episodes = false;

    @Value(jsonKey = EPISODE_SORT_ORDER)
    public String episodeSortOrder;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final FilmSerialCardContent that = (FilmSerialCardContent) o;

        // Branding arrays are compared with ArrayUtils.isEqual. Its comparator maps
        // Branding.equals to 0 and any difference to -1, so it serves only as an equality test,
        // not an ordering.
        return ArrayUtils.isEqual(branding, that.branding, (lhs, rhs) -> {
                    if (lhs.equals(rhs)) {
                        return 0;
                    }
                    return -1;
                }
        );
    }

    @Override
    public Background getBackground() {
        return background;
    }

    @Override
    public Branding getBranding() {
        // Only the first branding entry is exposed; an empty array gives null.
        return ArrayUtils.isEmpty(branding) ? null : branding[0];
    }

    @Override
    public String getEpisodeSortOrder() {
        return episodeSortOrder;
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public int getWatchTime() {
        return watch_time;
    }

    @Override
    public boolean hasUpcomingEpisodes() {
        return has_upcoming_episodes;
    }

    @Override
    public int hashCode() {
        // Mixes the branding array into the parent hash with the usual factor 31. This matches the
        // extra branding check in equals, so equal cards hash alike.
        int result = super.hashCode();
        result = 31 * result + Arrays.hashCode(branding);
        return result;
    }

    @Override
    public void setWatchTime(int watchTime) {
        watch_time = watchTime;
    }
}
