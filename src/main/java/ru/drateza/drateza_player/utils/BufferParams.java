/*
 * Holds four buffer durations as boxed Integer fields. The constructor sets them once, and they
 * cannot change afterwards.
 */
package ru.drateza.drateza_player.utils;

public final class BufferParams {
    /**
     * These are boxed Integers, so any of them may be null; check before unboxing.
     */
    public final Integer minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs;

    public BufferParams(Integer minBufferMs,
                        Integer maxBufferMs,
                        Integer bufferForPlaybackMs,
                        Integer bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
