package ru.valvonex.sdk.player;

import android.view.View;

import androidx.annotation.NonNull;

import ru.valvonex.player.adapter.VideoGravity;

/** The embedded player as the app drives it. */
public interface IviPlayer {

    /** Playback state. */
    enum State {
        STOPPED,
        PREPARING,
        PLAYING,
        PAUSED
    }

    /** Told why an offline file can't be played (the status name). */
    interface OfflineErrorListener {
        void onError(String reason);
    }

    void setPlayWithoutSplash(boolean playWithoutSplash);

    void setVideoGravity(VideoGravity videoGravity);

    void start(int contentId);

    void start(int contentId, int seek);

    void startOffline(@NonNull String offlineFileKey, OfflineErrorListener listener);

    void pause();

    void resume();

    void release();

    void stop();

    boolean isTrailer();

    void configurationChanged();

    State getState();

    IviPlayerVideoSize getVideoSize();

    View getView();

    int getDuration();

    int getCurrentPosition();

    void playNext();

    void fastForward();

    void rewind();

    void seekTo(int milliseconds);

    IviPlayerTimedText[] getTimedTexts();

    boolean setCurrentTimedText(IviPlayerTimedText timedText);

    IviPlayerTimedText getCurrentTimedText();

    IviPlayerLocalization[] getLocalizations();

    boolean setCurrentLocalization(IviPlayerLocalization localization);

    IviPlayerLocalization getCurrentLocalization();

    IviPlayerQuality getCurrentQuality();

    boolean setCurrentQuality(IviPlayerQuality quality);

    void onActivityStart();

    void onActivityStop();

    void onActivityPause();

    void onActivityResume();

    /** Tells the app that the drawing surface went away (playback goes on). */
    void onPlayerSurfaceDestroyed();

    /** scale fills the view with the picture, cropping it; otherwise it is fitted whole. */
    void forceScaleSurface(boolean scale);
}
