/*
 * Declares what a player view asks of the presenter behind its other-episodes panel: page and
 * block counts and indexes, per-episode watch progress, availability and upcoming state, titles,
 * badges and posters, and handlers for scrolls and clicks. Changes are reported back through an
 * OtherEpisodesListener registered with setOtherEpisodesListener. loadOtherEpisodesPoster returns
 * nothing, so a poster is handed back through the ApplyImageToViewCallback it is given.
 */
package ru.valvonex.player.view;

import android.content.res.Resources;

import androidx.core.util.Pair;

import java.util.List;

import ru.valvonex.models.content.Video;
import ru.valvonex.tools.imagefetcher.ApplyImageToViewCallback;

public interface OtherEpisodesPresenter {

    int getPagesCount();
    int getCurrentBlock();
    int getCurrentEpisodeInBlock(int episode);
    int getTotalPageCount();
    void onEpisodeSelected(Video video);

    /**
     * Two overloads report a scroll, one by a single episode index and the other by a list of
     * videos.
     */
    void onEpisodesScrolled(int episode, int userOrProgrammatically, String orientation);

    void onEpisodesScrolled(List<Video> videos, int userOrProgrammatically, String orientation);

    boolean isOtherEpisodeWatchNow(int episode, int animate);


    int getOtherEpisodeWatchProgress(int episode, int animate);


    boolean isEpisodeIsFullWatched(int episode, int animate);

    int getEpisodesCount(int episode);

    CharSequence getOtherEpisodesTitle(int id, int episodeId);
    CharSequence getOtherEpisodesSubtitle(int id, int episodeId);
    void onEpisodeItemClick(Resources res, int id, int episode);
    void onEpisodeItemClick(Resources res, Video video, int id);

    void loadOtherEpisodesPoster(Resources res, int id, int episodeId, ApplyImageToViewCallback callback);

    int getPageIndex(int episodeId);
    Video getEpisodeVideo(int blockId, int episodeId);
    void setOtherEpisodesListener(OtherEpisodesListener listener);
    boolean isUpcomingEpisode(int episode, int animate);
    boolean isEpisodeAvailable(int episode, int animate);
    CharSequence getPageTitle(Resources resources, int pageIndex);

    int getFirstEpisodeIndexInPage(int pageIndex);
    Pair getUpcomingTitleWithSubtitle(int id, int isOtherEpisodes);

    void onContentClick(Resources resources, Video mCurrentTvShow, boolean fromOtherSeasons);
    PlayerTextBadge getTextBadge(int id, int isOtherEpisodes);

    /**
     * Mutable holder returned by getTextBadge; style starts at -1 until assigned, and text and
     * styleName start as null.
     */
    class PlayerTextBadge{
        public String text;
        public int style = -1;
        public String styleName;
    }

    /**
     * Callback given an int episode when the presenter signals that the other-episodes data
     * changed.
     */
    interface OtherEpisodesListener{
        void onOtherEpisodesChanged(int episode);
    }
}
