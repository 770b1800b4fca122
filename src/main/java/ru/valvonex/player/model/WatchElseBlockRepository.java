package ru.valvonex.player.model;

import ru.valvonex.models.content.Video;

/** Loads the "watch else" videos offered after a video. */
public interface WatchElseBlockRepository {

    interface OnWatchElseLoadedListener {
        void onWatchElseLoaded(Video[] videos);
    }

    /** At most count videos, with the fields named by fieldsKey. */
    void loadWatchElse(Video currentVideo, String fieldsKey, int count, OnWatchElseLoadedListener listener);
}
