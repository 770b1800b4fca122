package ru.valvonex.player.session;

/** Where playback is and in which state (implemented by the media adapter controller). */
public interface PlaybackInfoProvider {

    /** State of the playback of the current source. */
    enum PlaybackState {
        IDLE,
        PREPARING,
        PREPARED_AND_WAIT_FOR_SPLASH_HIDE,
        STARTED,
        PAUSED,
        STOPPED,
        ERROR
    }

    /** Told of each state change; isExternal is true when the change did not come from the SDK itself. */
    interface OnPlaybackStateChangedListener {
        void onPlaybackStateChanged(PlaybackState state, boolean isExternal);
    }

    PlaybackState getPlaybackState();

    int getCurrentPositionMs();

    int getDurationMs();

    boolean isPlaying();

    /** True while a remote (cast) device plays. */
    boolean isRemote();

    void setOnStateChangedListener(OnPlaybackStateChangedListener listener);

    void destroy();
}
