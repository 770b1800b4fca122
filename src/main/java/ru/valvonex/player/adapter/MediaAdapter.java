/*
 * The interface lists what a player engine must offer. It covers lifecycle calls from init to
 * destroy, readings of position, duration, bitrates, buffering, dropped frames and frame size, and
 * one setter for each listener type, on top of what MediaPlayerProxy declares. Positions and
 * durations are int milliseconds, while bitrates and the total buffered duration are long.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.model.PlayerView;

/** A player engine (ExoPlayer, MediaPlayer, remote) as the media adapter controller drives it. */
public interface MediaAdapter extends MediaPlayerProxy {

    void start();

    /**
     * An int position in milliseconds can reach at most Integer.MAX_VALUE, which is about 24.8
     * days.
     */
    void start(int positionMs);

    void destroy();

    void forceScaleSurface(boolean forceScale);

    /**
     * This and the other bitrate readings return long, unlike the int positions.
     */
    long getAvgFormatBitrate();

    long getAvgNetworkBitrate();

    int getCurrentPositionMs();

    int getDurationMs();

    long getLastFormatBitrate();

    /**
     * The buffered duration is a long in milliseconds, while position and duration are ints.
     */
    long getTotalBufferedDurationMs();

    int getTotalDroppedFramesCount();

    int getVideoHeight();

    int getVideoWidth();

    void init(PlayerContentData data, int positionToSeekMs);

    boolean isRemote();

    void pause();

    void seekTo(int positionMs);

    void selectSubtitlesPos(int position);

    void setBufferingListener(BufferingListener listener);

    void setOnAbrQualityChangedListener(OnAbrQualityChangedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnEventErrorListener(OnEventErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnStartPreparingListener(OnStartPreparingListener listener);

    void setOnVideoSizeUpdateListener(OnVideoSizeUpdateListener listener);

    void setPlaybackListener(PlaybackListener listener);

    void setSeekListener(SeekListener listener);

    void setTimedTextListener(OnTimedTextListener listener);

    void startBuffering();

    void stop();

    void setPlayerView(PlayerView playerView);
}
