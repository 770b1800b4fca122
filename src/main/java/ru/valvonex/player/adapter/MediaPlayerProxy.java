package ru.valvonex.player.adapter;

/** What a media adapter exposes to its listeners about itself. */
public interface MediaPlayerProxy {

    int getCurrentPositionMs();

    /** Whether playback runs on a remote (cast) device. */
    boolean isRemote();
}
