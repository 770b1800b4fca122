package ru.valvonex.player.model;

import ru.valvonex.models.content.Video;

/**
 * The video the player was started with and whether it is played as a trailer.
 */
public class BaseVideoData {

    public final Video VideoForPlayer;

    public final boolean IsTrailer;

    public BaseVideoData(final Video videoForPlayer, final boolean isTrailer) {
        VideoForPlayer = videoForPlayer;
        IsTrailer = isTrailer;
    }

    public boolean isTrailer() {
        return IsTrailer;
    }
}
