/*
 * Callbacks through which the embedded player tells the app about playback, buffering, seeking,
 * errors, splash, subtitles, ads and surface loss; most of them pass the IviPlayer that fired
 * them, so one listener can serve several players.
 */
package ru.valvonex.sdk.player;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.player.session.SessionStage;

/** Events of the embedded player for the app. */
public interface IviPlayerListener {

    void onStart(IviPlayer player);

    void onPause(IviPlayer player);

    void onResume(IviPlayer player);

    /** isEnded: playback reached the end of the content. */
    void onStop(IviPlayer player, boolean isEnded);

    void onSeek(IviPlayer player, int position);

    void onTick(IviPlayer player, int time);

    void onBuffering(IviPlayer player, int value);

    void onStartBuffering(IviPlayer player);

    void onEndBuffering(IviPlayer player);

    void onSingleEndBuffering(IviPlayer player);

    /**
     * Receives an IviPlayerError, whose Source says where the error came from.
     */
    void onError(IviPlayer player, IviPlayerError error);

    void onSplashShowed(IviPlayer player);

    void onSplashHid(IviPlayer player);

    void onTimedText(IviPlayer player, CharSequence text);

    void onAdvStart(Adv adv);

    void onSessionStageChanged(SessionStage stage, Adv adv);

    void onPlayerSurfaceDestroyed();
}
