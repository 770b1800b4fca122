/*
 * Describes a series-like compilation with its seasons and episode count, and uses only id for
 * equals and hashCode.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Compilation extends BaseValue {
    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = TITLE)
    public String title;
    @Value(jsonKey = SEASONS)
    public SeasonExtraInfo[] seasons;
    @Value(jsonKey = EPISODE_COUNT)
    public int episode_count;
    @Value(jsonKey = HRU)
    public String hru;

    public int getEpisodeCount() {
        return episode_count;
    }

    /**
     * Returns the stored array itself, so changes made by the caller affect this object.
     */
    public SeasonExtraInfo[] getSeasons() {
        return seasons;
    }

    /**
     * Counts only seasons that are non-null, report isAvailable() and are not virtual; null or
     * empty seasons give 0. Example: three seasons, one virtual and one unavailable, give 1.
     */
    public int getSeasonsCountWithoutFakeOrVirtual() {
        int seasonCount = 0;
        if (!ArrayUtils.isEmpty(seasons)) {
            for (SeasonExtraInfo season : seasons) {
                if (season != null && season.isAvailable() && !season.isVirtualSeason()) {
                    seasonCount++;
                }
            }
        }
        return seasonCount;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return id == ((Compilation) o).id;
    }

    private static final String HRU = "hru";
    private static final String EPISODE_COUNT = "episode_count";
    private static final String TITLE = "title";
    private static final String SEASONS = "seasons";
    private static final String ID = "id";
}
