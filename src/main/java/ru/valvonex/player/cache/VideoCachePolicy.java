package ru.valvonex.player.cache;

/** How playback uses the video cache: not at all, read only, or read and write. */
public enum VideoCachePolicy {
    NO_CACHE,
    CACHE_READ,
    CACHE_READ_WRITE
}
