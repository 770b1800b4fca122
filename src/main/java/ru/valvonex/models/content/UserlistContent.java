/*
 * A content entry for a user list, holding season, episode, compilation, watch time and titles
 * that are filled from JSON keys through @Value annotations. createFromContent copies these values
 * out of any IContent after the shared downloadable fields are set. Equality and hashing add the
 * compilation id and the season number to the parent's checks, so two seasons of one compilation
 * count as different entries.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import ru.valvonex.processor.Value;

public class UserlistContent extends DownloadableContent {

    private static final String SEASON = "season";
    private static final String COMPILATION = "compilation";
    private static final String EPISODE = "episode";
    private static final String COMPILATION_TITLE = "compilation_title";
    private static final String IS_VIRTUAL_SEASON = "is_virtual_season";
    private static final String WATCH_TIME = "watch_time";
    private static final String SEASON_TITLE = "season_title";

    @Value(jsonKey = WATCH_TIME)
    public int watch_time;

    @Value(jsonKey = SEASON)
    public int season = -1;

    @Value(jsonKey = COMPILATION)
    public Compilation compilation = null;

    @Value(jsonKey = EPISODE)
    public int episode = -1;

    @Value(jsonKey = COMPILATION_TITLE)
    public String compilation_title = null;

    @Value(jsonKey = IS_VIRTUAL_SEASON)
    public boolean isVirtualSeason;

    @Value(jsonKey = SEASON_TITLE)
    public String season_title;

    /**
     * Copies the shared downloadable fields first, then overwrites duration, watch time, season,
     * compilation, episode, compilation title, years and seasons from the source. season_title and
     * isVirtualSeason are not copied, so they keep their defaults of null and false.
     */
    public static UserlistContent createFromContent(IContent content) {
        final UserlistContent res = new UserlistContent();
        res.initDownloadableContentFields(content);
        res.duration_minutes = content.getDurationMinutes();
        res.watch_time = content.getWatchTime();
        res.season = content.getSeason();
        res.compilation = content.getCompilation();
        res.episode = content.getEpisode();
        res.compilation_title = content.getCompilationTitle();
        res.years = content.getYears();
        res.seasons = content.getSeasons();
        return res;
    }

    @Override
    public boolean equals(Object o) {
        boolean eq;
        // The cast to Content runs only after super.equals returns true. The compilation ids are
        // then compared with -1 meaning no usable compilation, and the other side's season is
        // compared with this field.
        if (eq = super.equals(o)) {
            final Content other = (Content) o;
            return other.getCompilationId() == getCompilationId() &&
                    other.getSeason() == season;
        }
        return eq;
    }

    @Override
    public Compilation getCompilation() {
        return compilation;
    }

    public int getCompilationId() {
        // Ids of zero or below become -1, so a compilation with id 0 and a null compilation
        // compare equal in equals and hashCode.
        return (compilation != null && compilation.id > 0) ? compilation.id : -1;
    }

    @Override
    public String getCompilationTitle() {
        return compilation_title;
    }

    @Override
    public String getContentTitle() {
        // Prefers compilation_title, then the compilation object's title, then the content's own
        // title. Empty strings are skipped the same way as null.
        if (!TextUtils.isEmpty(compilation_title)) {
            return compilation_title;
        }
        if (compilation != null && !TextUtils.isEmpty(compilation.title)) {
            return compilation.title;
        }
        return title;
    }

    public int getEpisode() {return episode;}

    public int getSeason() {
        return season;
    }

    @Override
    public String getSeasonTitle() {
        return season_title;
    }

    @Override
    public int getWatchTime() {
        return watch_time;
    }

    @Override
    public int hashCode() {
        // Folds the compilation id and season into the parent hash in the same way equals compares
        // them. For example, parent hash 7, compilation id 5 and season 2 give 31*(31*7+5)+2 =
        // 31*222+2 = 6884.
        return 31 * (31 * super.hashCode() + getCompilationId()) + season;
    }

    @Override
    public boolean isVideoFromCompilation() {
        // Any non-null compilation counts here, even one whose id is 0 or negative and which
        // getCompilationId reports as -1.
        return isVideo() && compilation != null;
    }

    @Override
    public boolean isVirtualSeason() {
        return isVirtualSeason;
    }

    @Override
    public void setWatchTime(int watchTime) {
        this.watch_time = watchTime;
    }
}
