/*
 * Declares how the player reaches the episodes around the content it plays. An episode is
 * addressed by a block position plus an index inside that block, and getSeasonForBlock maps a
 * block back to its season. Loads either take a callback (compilation, product options) or report
 * to listeners set beforehand: episode updates carry the changed block's index, and next-video
 * readiness carries the Video. removeListeners and dispose are the teardown calls.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.model.NextVideoRepsitory;

/**
 * The episodes of the content being played, in blocks (seasons or compilation pages), with the
 * next and previous episode. EpisodesHolderImpl is the online holder.
 */
public interface EpisodesBlockHolder {

    /**
     * Same signature as EpisodesBlockRepository.OnCompilationLoadedListener but a separate type,
     * so a listener of one cannot be passed where the other is expected.
     */
    interface OnCompilationLoadedListener {
        void onCompilationLoaded(IContent compilation);
    }

    interface OnProductOptionsLoadedListener {
        void onProductOptionsLoaded(ProductOptions productOptions);
    }

    /** Tells which block changed. */
    interface OnEpisodesUpdatedListener {
        void onEpisodesUpdated(int blockIndex);
    }

    interface OnNextVideoWithProductOptionsReadyListener {
        void onNextVideoWithProductOptionsReady(Video video);
    }

    int getTotalEpisodeCount();

    /**
     * Counts one season only, while the overload without an argument counts every episode.
     */
    int getTotalEpisodeCount(int season);

    void addOnNextVideoLoadedListener(NextVideoRepsitory.OnNextVideoLoadedListener listener);

    void dispose();

    int getBlockSize(int position);

    int getBlocksCount();

    int getCurrentBlockPosition();

    int getCurrentPositionInBlock();

    /**
     * position is a block position, as in getBlockSize, and index is the episode's place inside
     * that block.
     */
    Video getEpisodeVideo(int position, int index);

    /**
     * Works with getPageIndex, which maps an episode index to its page.
     */
    int getFirstEpisodeIndexInPage(int page);

    int getMaxEpisodeInBlock(int position);

    int getMinEpisodeInBlock(int position);

    NextVideo getNextVideo();

    int getPageIndex(int index);

    String getPageTitle(int position);

    Video getNextEpisodeWithProductOptions();

    Video getPrevEpisode();

    int getSeasonForBlock(int position);

    IContent getVideoForPlay();

    boolean hasNextVideo();

    boolean hasPrevVideo();

    boolean isEmpty();

    boolean isOffline();

    boolean isVirtualSeason(int position);

    void loadAllEpisodesIfNeededSync();

    void loadCompilation(int compilationId, OnCompilationLoadedListener onCompilationLoadedListener);

    /** useNextVideoData picks the next-video request; otherwise the episode list gives it. */
    void loadNextEpisode(Video video, boolean useNextVideoData);

    void loadProductOptions(IContent content, OnProductOptionsLoadedListener onProductOptionsLoadedListener);

    void removeListeners();

    void setOnEpisodesUpdatedListener(OnEpisodesUpdatedListener onEpisodesUpdatedListener);

    void setOnNextVideoWithProductOptionsReady(OnNextVideoWithProductOptionsReadyListener listener);

    void setSelectedSeason(Video video);

    void updateCurrentEpisode(Video currentVideo);
}
