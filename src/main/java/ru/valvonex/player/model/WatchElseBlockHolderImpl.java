/*
 * Loads and caches two recommendation results for the current video: a single next video and a
 * list of up to twenty watch-else videos. Each load call hands its repository a private callback,
 * which stores the result and then forwards it to the listener registered for that result, if any.
 * The getters return the last stored result, which is null until a load has completed.
 * removeListeners only detaches listeners, so loads already under way still update the cached
 * values.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.flow.WatchElseBlockHolder;

public class WatchElseBlockHolderImpl implements WatchElseBlockHolder{

    /**
     * Passed unchanged to the repository, together with the item count, on every watch-else
     * request.
     */
    private static final String NEXT_VIDEO_FIELDS_KEY = "ITEM_PAGE";
    private static final int WATCH_ELSE_ITEMS_COUNT = 20;

    private final WatchElseBlockRepository mWatchElseBlockRepository;
    private final NextVideoRepsitory mNextVideoRepsitory;

    /**
     * Null until the first next-video load completes; each later result overwrites it.
     */
    private NextVideo mNextVideo;
    private NextVideoRepsitory.OnNextVideoLoadedListener mOnNextVideoLoadedListener;

    private Video[] mWatchElseVideos;
    private OnWatchElseLoadedListener mOnWatchElseLoadedListener;

    public WatchElseBlockHolderImpl(final WatchElseBlockRepository watchElseBlockRepository,
                                    final NextVideoRepsitory nextVideoRepsitory) {

        mWatchElseBlockRepository = watchElseBlockRepository;
        mNextVideoRepsitory = nextVideoRepsitory;
    }

    @Override
    public void setOnNextVideoLoadedListener(final NextVideoRepsitory.OnNextVideoLoadedListener onNextVideoLoadedListener) {
        mOnNextVideoLoadedListener = onNextVideoLoadedListener;
    }

    private void onNextVideoLoaded(final NextVideo nextVideo){
        mNextVideo = nextVideo;
        // Read once into a local so the null check and the call use the same reference, even if
        // removeListeners runs in between.
        final NextVideoRepsitory.OnNextVideoLoadedListener listener = mOnNextVideoLoadedListener;
        if (listener != null){
            listener.onNextVideoLoaded(nextVideo);
        }
    }

    @Override
    public NextVideo getNextVideo() {
        return mNextVideo;
    }

    @Override
    public void loadNextVideo(final Video currentVideo) {
        // Each call starts a new request; when several are outstanding, whichever completes last
        // is what getNextVideo returns.
        mNextVideoRepsitory.loadNextVideo(currentVideo, this::onNextVideoLoaded);
    }


    @Override
    public void setOnWatchElseLoadedListener(final OnWatchElseLoadedListener onWatchElseLoadedListener) {
        mOnWatchElseLoadedListener = onWatchElseLoadedListener;
    }

    private void onWatchElseLoaded(final Video[] videos){
        mWatchElseVideos = videos;
        final OnWatchElseLoadedListener listener = mOnWatchElseLoadedListener;
        if (listener != null){
            listener.onWatchElseLoaded(videos);
        }
    }

    @Override
    public Video[] getWatchElseVideos() {
        return mWatchElseVideos;
    }

    @Override
    public void loadWatchElse(final Video currentVideo) {
        // Follows the same flow as loadNextVideo: the result replaces mWatchElseVideos before the
        // listener sees it.
        mWatchElseBlockRepository.loadWatchElse(currentVideo, NEXT_VIDEO_FIELDS_KEY,
                WATCH_ELSE_ITEMS_COUNT, this::onWatchElseLoaded);
    }


    @Override
    public void removeListeners() {
        mOnWatchElseLoadedListener = null;
        mOnNextVideoLoadedListener = null;
    }
}
