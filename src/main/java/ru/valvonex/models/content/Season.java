/*
 * Holds one season's episodes together with flags for numbering, payment and download, plus
 * optional extra info. Two seasons compare by id and, when both have episodes, also by first
 * episode id. A static helper and a checker test download availability, and the lookup methods
 * pick an episode to play.
 */
package ru.valvonex.models.content;

import java.util.Objects;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Checker;

public final class Season extends BaseValue {
    public Season() {
        // -1 marks an unnumbered season, the same value the episodes-only constructor uses.
        this.id = -1;
    }

    @Value
    public int id;
    @Value
    public Video[] episodes;

    @Value
    public boolean isNumbered;
    @Value
    public boolean isPaid;
    @Value
    public boolean isEnableDownload;
    @Value
    public boolean isReverseSortOrder;
    @Value
    public SeasonExtraInfo seasonExtraInfo = null;

    public Season(final int id, Video[] episodes, boolean isPaid, boolean isEnableDownload) {
        this.id = id;
        this.episodes = episodes;
        // A season counts as numbered exactly when a real id is passed, so an id of -1 yields
        // isNumbered false.
        this.isNumbered = id != -1;
        this.isPaid = isPaid;
        this.isEnableDownload = isEnableDownload;
    }

    public Season(final Video[] episodes, boolean isEnableDownload) {
        this.id = -1;
        this.episodes = episodes;
        this.isNumbered = false;
        this.isPaid = false;
        this.isEnableDownload = isEnableDownload;
    }

    private int getFirstEpisodeId() {
        return ArrayUtils.isEmpty(episodes) ? -1 : episodes[0].id;
    }

    @Override
    public boolean equals(final Object o) {
        if (o != null && o instanceof Season) {
            if (((Season) o).id != this.id) {
                return false;
            } else {
                // If either side has no episodes, matching ids alone make them equal. For example,
                // id 3 with no episodes equals id 3 with episodes whose first id is 7.
                if (ArrayUtils.isEmpty(((Season) o).episodes) || ArrayUtils.isEmpty(this.episodes)) {
                    return true;
                } else {
                    return getFirstEpisodeId() == ((Season) o).getFirstEpisodeId();
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based on id alone, since equal seasons always share the same id.
        return id;
    }

    public static boolean isEnableDownload(final Iterable<Season> seasons) {
        // Returns true at the first season allowing download. An empty iterable gives false, and a
        // null element throws NullPointerException.
        for (final Season season : seasons) {
            if (season.isEnableDownload) {
                return true;
            }
        }
        return false;
    }

    public Video findFirstNotNullEpisodeOrNull() {
        if (ArrayUtils.isEmpty(episodes)) {
            return null;
        }
        return ArrayUtils.find(episodes, Objects::nonNull);
    }

    public Video findVideoForPlayer() {
        return findVideoForPlayer(false);
    }

    public Video findVideoForPlayer(boolean onDownload) {
        // Picks the first non-null episode that is not fake. Outside download lookups, a fake
        // episode the user purchased also qualifies.
        return ArrayUtils.find(episodes, video -> video != null &&
                (!video.isFake() || (video.purchased && !onDownload)));
    }

    public int getCount() {
        return (episodes != null) ? episodes.length : 0;
    }

    public Video getEpisode(final int episodeIndex) {
        return ArrayUtils.get(episodes, episodeIndex);
    }

    public static final Season[] EMPTY_ARRAY = new Season[]{};

    /**
     * A season can be downloaded when its own flag is set and at least one non-null episode allows
     * download.
     */
    public static final Checker<Season> SEASON_CAN_BE_DOWNLOADED_CHECKER = season -> season.isEnableDownload &&
            ArrayUtils.find(season.episodes, video -> video != null && video.isAllowDownload()) != null;
}
