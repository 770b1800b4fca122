/*
 * Keeps a player's episodes grouped into one block per season and answers navigation queries: next
 * and previous episode, block sizes and titles, and where the current episode sits. Loading starts
 * in loadAllEpisodesIfNeededSync, which fetches the compilation and keeps its available season
 * infos. It then loads the seasons one by one on a background thread, waiting up to
 * LOAD_SEASON_TIMEOUT seconds for each. Each season's episodes are merged into a copy of the block
 * list, and the copy is swapped in on the UI thread while the loader waits. updateCurrentEpisode
 * must be called to set the current season, episode and block, which the next and previous lookups
 * read.
 */
package ru.valvonex.player.model;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.valvonex.logging.L;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.flow.EpisodesBlockHolder;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ThreadUtils;

public class EpisodesHolderImpl implements EpisodesBlockHolder {

    /**
     * Seconds loadSeasonSync waits for one season's episodes; when it elapses, loading silently
     * moves on to the next season.
     */
    private static final int LOAD_SEASON_TIMEOUT = 30;

    /**
     * Matches videos by id when merging a freshly loaded season into its existing block.
     */
    private static final Comparator<Video> BY_ID_VIDEO_COMPARATOR =
            (o1, o2) -> o1.getId() - o2.getId();

    private final EpisodesBlockRepository mEpisodesBlockRepository;
    private final NextVideoRepsitory mNextVideoRepsitory;
    private final IContent mVideoForPlay;

    /**
     * mCurrentEpisode is an episode number, and mCurrentBlock is an index into both mEpisodes and
     * mSeasonInfos; updateCurrentEpisode sets them, and both start at 0.
     */
    private int mCurrentEpisode;
    private int mCurrentBlock;

    /**
     * season being viewed
     */
    private int mCurrentSeason;
    /**
     * previously viewed season
     */
    private int mOldSeason;
    /**
     * selected season
     */
    private int mSelectedSeason;

    /**
     * Null until a compilation arrives, which is what makes loadAllEpisodesIfNeededSync fetch it
     * on the first call only; it is written from a repository callback.
     */
    private volatile IContent mCompilation;

    private OnEpisodesUpdatedListener mOnEpisodesUpdatedListener;
    private volatile NextVideo mNextVideo;
    /**
     * A set, so registering the same listener twice still notifies it once per load.
     */
    private final Set<NextVideoRepsitory.OnNextVideoLoadedListener> mOnNextVideoLoadedListeners = new HashSet<>();
    /**
     * Filled by loadNextEpisode when next-video data is not used; getPrevEpisode prefers it
     * whenever it is available.
     */
    private volatile Video mPrevEpisode;
    private OnNextVideoWithProductOptionsReadyListener mOnNextVideoWithProductOptionsReadyListener;

    /**
     * One inner list per season block, with new seasons appended at the end; the whole structure
     * is replaced on the UI thread and never edited in place by the loader.
     */
    private List<List<Video>> mEpisodes = new ArrayList<>();
    /**
     * Maps a flat episode index across all blocks to its block index; for blocks of sizes 3 and 2,
     * keys 0..4 map to 0, 0, 0, 1, 1.
     */
    private SparseIntArray mSparseEpisodeToBlock = new SparseIntArray();
    private final List<SeasonExtraInfo> mSeasonInfos = new ArrayList<>();

    public EpisodesHolderImpl(EpisodesBlockRepository episodesBlockRepository,
                              NextVideoRepsitory nextVideoRepsitory,
                              @NonNull IContent content) {

        Assert.assertNotNull("episodesBlockRepository == null", episodesBlockRepository);
        Assert.assertNotNull("content == null", content);

        mEpisodesBlockRepository = episodesBlockRepository;
        mNextVideoRepsitory = nextVideoRepsitory;
        mVideoForPlay = content;
    }

    @Override
    public int getTotalEpisodeCount() {
        // One key per episode across all blocks, so the key count is the total.
        return mSparseEpisodeToBlock.size();
    }

    @Override
    public int getTotalEpisodeCount(int season) {
        // The argument is used as a block index, not a season number; an index past the last block
        // throws from List.get.
        return mEpisodes != null ? mEpisodes.get(season).size() : -1;
    }

    /**
     * Must run off the main thread because it blocks until the UI thread applies the result.
     * Holding the lock on this for the whole merge means season loads are applied one at a time.
     */
    private void appendEpisodesForSeason(int season, Video[] episodesFromNetwork) {
        Assert.assertFalse(ThreadUtils.isOnMainThread());
        synchronized (this) {
            // A null or empty response leaves the blocks unchanged and fires no listener.
            if (!ArrayUtils.notEmpty(episodesFromNetwork)) {
                return;
            }

            // Copies each inner list so the lists the UI thread is reading are not touched before
            // the swap.
            final ArrayList<List<Video>> newEpisodes = new ArrayList<>();
            for (List<Video> videos : mEpisodes) {
                newEpisodes.add(new ArrayList<>(videos));
            }
            int ind = findSameSeasonBlockInd(season, newEpisodes);
            // When no block has this season, a new block is added at the end and its index becomes
            // the one reported to listeners.
            if (ind == -1) {
                final ArrayList<Video> videos = new ArrayList<>();
                newEpisodes.add(videos);
                ind = newEpisodes.size() - 1;
                Collections.addAll(videos, episodesFromNetwork);
            } else {
                // append new episode or change the old one
                CollectionUtils.appendUniqOrChange(true, newEpisodes.get(ind), episodesFromNetwork, BY_ID_VIDEO_COMPARATOR);
            }
            List<Video> temp = newEpisodes.get(ind);
            // Orders the block by episode number, descending when the content requests reverse
            // order.
            Collections.sort(temp, this::compareEpisodesForSeason);
            newEpisodes.set(ind, temp);

            // Filling the clone writes every flat index from 0 with its block, replacing the
            // cloned values for those keys.
            final SparseIntArray newSparseEpisodeToBlock = mSparseEpisodeToBlock.clone();
            fillMaps(newEpisodes, newSparseEpisodeToBlock);
            int finalInd = ind;
            // The latch keeps this thread waiting until the UI thread has swapped the data in, so
            // the next season load and the next-episode check in loadSeasons see the new block; an
            // interrupt is only printed.
            CountDownLatch updateDataOnUiThread = new CountDownLatch(1);
            ThreadUtils.runOnUiThread(() -> applyEpisodesOnUiThread(newEpisodes, newSparseEpisodeToBlock, updateDataOnUiThread, finalInd));
            try {
                updateDataOnUiThread.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks blocks in order and numbers episodes consecutively; for blocks of sizes 2 and 3,
     * indexes 0 and 1 get block 0, and 2 to 4 get block 1.
     */
    private static void fillMaps(final List<List<Video>> episodes, final SparseIntArray sparseEpisodeToBlock) {
        int episodeIndex = 0;
        for (int i = 0; i < episodes.size(); i++) {
            final List<Video> block = episodes.get(i);
            for (int j = 0; j < block.size(); j++) {
                sparseEpisodeToBlock.append(episodeIndex, i);
                episodeIndex++;
            }
        }
    }

    /**
     * A block is identified by the season of its first video; the result is -1 when no block
     * matches, which appendEpisodesForSeason checks for.
     */
    private static int findSameSeasonBlockInd(final int seasonNumber, final List<List<Video>> episodes) {
        return CollectionUtils.indexOfAccepted(episodes, video -> {
            //videos in the block are sorted
            return CollectionUtils.checkFirst(video, video1 -> video1.season == seasonNumber);
        });
    }

    private List<Video> getBlockForPosition(final int positionInList) {
        return CollectionUtils.get(mEpisodes, positionInList);
    }

    /**
     * loadSeasons can pass -1 here for a season with no block and then checks the result for null.
     */
    private Video getFirstEpisode(int blockIndex) {
        return getEpisodeVideo(blockIndex, 0);
    }

    private Video getLastEpisode(int blockIndex) {
        final List<Video> block = getBlockForPosition(blockIndex);
        return CollectionUtils.getLast(block);
    }

    /**
     * Runs on the UI thread. The latch is released before the listener runs, so the loader resumes
     * without waiting for listener work; ind is the block that changed.
     */
    private void applyEpisodesOnUiThread(ArrayList<List<Video>> episodes,
                                         SparseIntArray sparseEpisodeToBlock,
                                         CountDownLatch updateData,
                                         int ind) {

        mEpisodes = episodes;
        mSparseEpisodeToBlock = sparseEpisodeToBlock;
        updateData.countDown();
        if (mOnEpisodesUpdatedListener != null) {
            mOnEpisodesUpdatedListener.onEpisodesUpdated(ind);
        }
    }

    private int compareEpisodesForSeason(Video o1, Video o2) {
        // Subtracting episode numbers gives ascending order, and swapping the operands reverses
        // it.
        return mVideoForPlay.isReverseSortOrder() ? (o2.getEpisode() - o1.getEpisode()) : (o1.getEpisode() - o2.getEpisode());
    }

    private boolean isCurrentSeason(SeasonExtraInfo section) {
        return section.number == mCurrentSeason;
    }

    private boolean isCurrentEpisode(final Video video) {
        return mCurrentEpisode == video.episode;
    }

    /**
     * Only non-null, available season infos are kept, and seasons are loaded only when the
     * compilation has seasons.
     */
    private void onCompilationLoadedSync(IContent compilation) {
        mCompilation = compilation;
        if (compilation != null && compilation.hasSeasons()) {
            for (SeasonExtraInfo sectionInfo : compilation.getSeasons()) {
                if (sectionInfo != null && sectionInfo.isAvailable()) {
                    mSeasonInfos.add(sectionInfo);
                }
            }
            loadSeasons();
        }
    }

    /**
     * Stores the result first so listeners added later receive it from
     * addOnNextVideoLoadedListener.
     */
    private void onNextVideoLoadedSync(NextVideo nextVideo) {
        mNextVideo = nextVideo;
        for (NextVideoRepsitory.OnNextVideoLoadedListener onNextVideoLoadedListener : mOnNextVideoLoadedListeners) {
            onNextVideoLoadedListener.onNextVideoLoaded(nextVideo);
        }
    }

    private void onPrevEpisodeLoaded(Video prevEpisode) {
        mPrevEpisode = prevEpisode;
    }

    /**
     * The latch is released only after the merge, and so only after the UI thread has applied it.
     */
    private void onSeasonLoaded(int season, final CountDownLatch loadEpisodesForSeason,
                                Video[] episodesFromNetwork) {
        appendEpisodesForSeason(season, episodesFromNetwork);
        loadEpisodesForSeason.countDown();
    }

    /**
     * Blocks the calling thread until the season callback fires or the timeout passes; a callback
     * that fires synchronously has already released the latch before await.
     */
    private void loadSeasonSync(final int season) {
        final CountDownLatch loadEpisodesForSeason = new CountDownLatch(1);
        mEpisodesBlockRepository.loadEpisodesBlock(mCompilation, season,
                episodesFromNetwork -> onSeasonLoaded(season, loadEpisodesForSeason, episodesFromNetwork));

        try {
            loadEpisodesForSeason.await(LOAD_SEASON_TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            String compilationId;
            if (mVideoForPlay != null) {
                compilationId = String.valueOf(mVideoForPlay.getCompilationId());
            } else {
                compilationId = "-1";
            }
            // The log names the season and the compilation id so a failed season can be traced.
            L.e("Could not get episodes: season " + season + ", compilationId: " + compilationId, e);
        }
    }

    private void loadSeasons() {
        if (!mSeasonInfos.isEmpty()) {
            for (SeasonExtraInfo section : mSeasonInfos) {
                if (section != null && section.isAvailable()) {
                    int season = section.number;
                    boolean isCurrentSeason = season == mCurrentSeason;
                    boolean isPrevSeason = season == mOldSeason;
                    boolean isSelectedSeason = season == mSelectedSeason;
                    // The current, previous and selected seasons are always reloaded; any other
                    // season is skipped once its block has a first episode.
                    boolean alreadyLoaded = !isCurrentSeason && !isPrevSeason && !isSelectedSeason
                            && getFirstEpisode(findSameSeasonBlockInd(season, mEpisodes)) != null;
                    if (alreadyLoaded) {
                        continue;
                    }

                    loadSeasonSync(season);
                    // notify only for the current season or the one right after it
                    if (season == mCurrentSeason || season == mCurrentSeason + 1) {
                        Video video = getNextEpisodeWithProductOptions();
                        if (video != null) {
                            if (mOnNextVideoWithProductOptionsReadyListener != null) {
                                mOnNextVideoWithProductOptionsReadyListener.onNextVideoWithProductOptionsReady(video);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void addOnNextVideoLoadedListener(NextVideoRepsitory.OnNextVideoLoadedListener listener) {
        // A listener added after the next video has loaded gets it immediately as well as on later
        // loads.
        mOnNextVideoLoadedListeners.add(listener);
        final NextVideo nextVideo = mNextVideo;
        if(nextVideo != null && listener != null) {
            listener.onNextVideoLoaded(nextVideo);
        }
    }

    @Override
    public void dispose() {
        mEpisodesBlockRepository.dispose();
    }

    @Override
    public int getBlockSize(int position) {
        return CollectionUtils.getLength(getBlockForPosition(position));
    }

    @Override
    public int getBlocksCount() {
        // Counts season infos, not loaded blocks, so it can exceed mEpisodes.size() while seasons
        // are still loading.
        return (!CollectionUtils.isEmpty(mSeasonInfos)) ? mSeasonInfos.size() : 0;
    }

    @Override
    public int getCurrentBlockPosition() {
        // Gives 0 when there are no season infos, and the indexOfAccepted result otherwise.
        return (!CollectionUtils.isEmpty(mSeasonInfos)) ? CollectionUtils.indexOfAccepted(mSeasonInfos, this::isCurrentSeason) : 0;
    }

    @Override
    public int getCurrentPositionInBlock() {
        return CollectionUtils.indexOfAccepted(getBlockForPosition(mCurrentBlock), this::isCurrentEpisode);
    }

    @Override
    public Video getEpisodeVideo(int position, int index) {
        return CollectionUtils.get(getBlockForPosition(position), index);
    }

    @Override
    public int getFirstEpisodeIndexInPage(int page) {
        // Sums the sizes of the blocks before page; with sizes 3 and 2, page 1 gives 3, and a page
        // past the last block gives -1.
        int index = 0;
        for (int i = 0; i < mEpisodes.size(); i++) {
            final List<Video> block = mEpisodes.get(i);
            if (i == page) {
                return index;
            }
            for (int j = 0; j < block.size(); j++) {
                index++;
            }
        }
        return -1;
    }

    @Override
    public int getMaxEpisodeInBlock(int position) {
        return (!CollectionUtils.isEmpty(mSeasonInfos)) ?
                    mSeasonInfos.get(position)
                                .max_episode : 0;
    }

    @Override
    public int getMinEpisodeInBlock(int position) {
        return (!CollectionUtils.isEmpty(mSeasonInfos)) ?
                mSeasonInfos.get(position)
                            .min_episode : 0;
    }

    @Override
    public NextVideo getNextVideo() {
        return mNextVideo;
    }

    @Override
    public int getPageIndex(int index) {
        // SparseIntArray.get returns 0 for an index with no entry.
        return mSparseEpisodeToBlock.get(index);
    }

    @Override
    public String getPageTitle(int position) {
        SeasonExtraInfo seasonExtraInfo = mSeasonInfos.get(position);
        String title = seasonExtraInfo.title;
        return (title != null) ? title : "";
    }

    @Override
    public Video getNextEpisodeWithProductOptions() {
        final int position = getCurrentPositionInBlock();
        Video result = null;
        // At the last episode of a block the next one is the first of the following block; for a
        // block of 10 at position 9, block mCurrentBlock + 1 index 0 is used.
        if (position == getBlockSize(mCurrentBlock) - 1) {
            result = getFirstEpisode(mCurrentBlock + 1);
        } else {
            result = getEpisodeVideo(mCurrentBlock, position + 1);
        }

        // An unavailable candidate yields null; no further episode is searched.
        if(result != null && result.isAvailable()) {
            return result;
        }
        return null;
    }

    @Override
    public Video getPrevEpisode() {
        // A preloaded available episode wins; otherwise position 0 steps back to the last episode
        // of the previous block.
        if (mPrevEpisode != null && mPrevEpisode.isAvailable()) {
            return mPrevEpisode;
        }
        final int position = getCurrentPositionInBlock();
        if (position == 0) {
            return getLastEpisode(mCurrentBlock - 1);
        }
        return getEpisodeVideo(mCurrentBlock, position - 1);
    }

    @Override
    public int getSeasonForBlock(int position) {
        return (!CollectionUtils.isEmpty(mSeasonInfos)) ? mSeasonInfos.get(position).number : 0;
    }


    @Override
    public IContent getVideoForPlay() {
        return mVideoForPlay;
    }

    @Override
    public boolean hasNextVideo() {
        return getNextVideo() != null;
    }

    @Override
    public boolean hasPrevVideo() {
        return getPrevEpisode() != null;
    }

    @Override
    public boolean isEmpty() {
        // Empty when no block has episodes and neither a next video nor a previous episode
        // has been loaded.
        boolean hasEpisodes = CollectionUtils.any(mEpisodes, block -> !block.isEmpty());
        // Counts how many of the next video and previous episode are loaded; either one makes the
        // holder non-empty.
        int hasAdditionalVideo = ((mNextVideo != null) ? 1 : 0)
                + ((mPrevEpisode != null) ? 1 : 0);
        return !hasEpisodes && hasAdditionalVideo == 0;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public boolean isVirtualSeason(int position) {
        // A season whose season_id is 0 counts as virtual.
        return !CollectionUtils.isEmpty(mSeasonInfos) && mSeasonInfos.get(position).season_id == 0;
    }

    @Override
    public void loadAllEpisodesIfNeededSync() {
        // The first call fetches the compilation and loads seasons from its callback; later calls
        // only reload seasons.
        if (mCompilation == null) {
            mEpisodesBlockRepository.loadCompilation(mVideoForPlay.getCompilationId(), this::onCompilationLoadedSync);
        } else {
            loadSeasons();
        }
    }

    @Override
    public void loadCompilation(int compilationId, final OnCompilationLoadedListener onCompilationLoadedListener) {
        // Unlike loadAllEpisodesIfNeededSync, the result is passed to the listener without being
        // stored in mCompilation.
        mEpisodesBlockRepository.loadCompilation(compilationId, new EpisodesBlockRepository.OnCompilationLoadedListener() {
            @Override
            public void onCompilationLoaded(IContent compilation) {
                notifyCompilationLoaded(onCompilationLoadedListener, compilation);
            }
        });
    }

    @Override
    public void loadNextEpisode(Video video, boolean useNextVideoData) {
        // The next-video path fills mNextVideo and notifies listeners, and the other path fills
        // mPrevEpisode.
        if(useNextVideoData) {
            mNextVideoRepsitory.loadNextVideo(video, new NextVideoRepsitory.OnNextVideoLoadedListener() {
                @Override
                public void onNextVideoLoaded(NextVideo nextVideo) {
                    onNextVideoLoadedSync(nextVideo);
                }
            });
        } else {
            mEpisodesBlockRepository.loadNextEpisode(video, new EpisodesBlockRepository.OnEpisodeLoadedListener() {
                @Override
                public void onEpisodeLoaded(Video nextVideo) {
                    onPrevEpisodeLoaded(nextVideo);
                }
            }, false);
        }
    }

    @Override
    public void loadProductOptions(IContent content, final OnProductOptionsLoadedListener onProductOptionsLoadedListener) {
        mEpisodesBlockRepository.loadProductOptions(content,
                productOptions -> notifyProductOptionsLoaded(onProductOptionsLoadedListener, productOptions));
    }

    @Override
    public void removeListeners() {
        // Repository callbacks that arrive later still update state but find no listener to call.
        mOnEpisodesUpdatedListener = null;
        mOnNextVideoWithProductOptionsReadyListener = null;
        mOnNextVideoLoadedListeners.clear();
    }

    @Override
    public void setOnEpisodesUpdatedListener(final OnEpisodesUpdatedListener onEpisodesUpdatedListener) {
        mOnEpisodesUpdatedListener = onEpisodesUpdatedListener;
    }

    @Override
    public void setOnNextVideoWithProductOptionsReady(final OnNextVideoWithProductOptionsReadyListener onNextVideoWithProductOptionsReadyListener) {
        mOnNextVideoWithProductOptionsReadyListener = onNextVideoWithProductOptionsReadyListener;
        // If a next episode is already known, the new listener is told right away instead of
        // waiting for the next season load.
        final Video video = getNextEpisodeWithProductOptions();
        if (video != null && onNextVideoWithProductOptionsReadyListener != null) {
            onNextVideoWithProductOptionsReadyListener.onNextVideoWithProductOptionsReady(video);
        }
    }

    @Override
    public void setSelectedSeason(Video video) {
        // Stored so loadSeasons always reloads this season.
        mSelectedSeason = video.getSeason();
    }

    @Override
    public void updateCurrentEpisode(Video currentVideo) {
        Assert.assertNotNull("currentVideo == null", currentVideo);
        int currentEpisode = currentVideo.getEpisode();
        int currentSeason = currentVideo.getSeason();
        // Computed from mCurrentSeason before this call updates it, so mCurrentBlock gets the
        // block of the season that was current on entry.
        int prevBlock = getCurrentBlockPosition();
        // Updates only when the episode or season differs, the stored block is negative, or it no
        // longer matches the computed one.
        if ((mCurrentEpisode != currentEpisode
                || mCurrentSeason != currentSeason)
                || mCurrentBlock < 0
                || mCurrentBlock != prevBlock) {
            // mOldSeason changes only on a season switch, so replaying episodes within one season
            // keeps the earlier previous season.
            if (mCurrentSeason != currentSeason) {
                mOldSeason = mCurrentSeason;
                mCurrentSeason = currentSeason;
            }
            mCurrentEpisode = currentEpisode;
            mCurrentBlock = prevBlock;
        }
    }

    private static void notifyCompilationLoaded(OnCompilationLoadedListener compilationLoadedListener,
                                                IContent compilation) {
        // A null compilation is dropped, and the listener is not called.
        if (compilation != null && compilationLoadedListener != null) {
            compilationLoadedListener.onCompilationLoaded(compilation);
        }
    }

    private static void notifyProductOptionsLoaded(final OnProductOptionsLoadedListener onProductOptionsLoadedListener,
                                                   final ProductOptions productOptions) {
        // Null product options are dropped in the same way as a null compilation.
        if (productOptions != null && onProductOptionsLoadedListener != null) {
            onProductOptionsLoadedListener.onProductOptionsLoaded(productOptions);
        }
    }
}
