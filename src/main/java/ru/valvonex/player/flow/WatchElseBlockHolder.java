package ru.valvonex.player.flow;

import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.Video;
import ru.valvonex.player.model.NextVideoRepsitory;

/**
 * The "watch else" row shown at the end of playback and the next video to offer.
 * WatchElseBlockHolderImpl loads both from repositories.
 */
public interface WatchElseBlockHolder {

    interface OnWatchElseLoadedListener {
        void onWatchElseLoaded(Video[] videos);
    }

    Video[] getWatchElseVideos();

    void setOnWatchElseLoadedListener(OnWatchElseLoadedListener listener);

    void removeListeners();

    void loadWatchElse(Video parentVideo);

    void loadNextVideo(Video currentVideo);

    void setOnNextVideoLoadedListener(NextVideoRepsitory.OnNextVideoLoadedListener listener);

    /** Null until a next video has been loaded. */
    NextVideo getNextVideo();
}
