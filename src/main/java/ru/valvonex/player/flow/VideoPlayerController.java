package ru.valvonex.player.flow;

/**
 * The playback side of a flow controller: what is playing and whether it is a downloaded file.
 */
public interface VideoPlayerController {

    /** True while a downloaded (offline) file is played. */
    boolean isOffline();
}
