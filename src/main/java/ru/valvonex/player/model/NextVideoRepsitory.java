package ru.valvonex.player.model;

import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.Video;

/** Loads the video that follows the given one. */
public interface NextVideoRepsitory {

    interface OnNextVideoLoadedListener {
        void onNextVideoLoaded(NextVideo nextVideo);
    }

    void loadNextVideo(Video currentVideo, OnNextVideoLoadedListener listener);
}
