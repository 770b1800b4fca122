package ru.valvonex.player.ima;

import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.SessionStage;

/**
 * Plays third-party (IMA) ads over the player view. Wait times are in milliseconds; advIndex is
 * the ad's place in its block.
 */
public interface ImaController {
    void playImaAdvWithUrl(String vastUrl, int requestWaitTimeMs, int showWaitTimeMs, int advIndex);

    void playImaAdvWithLocalVast(String vast, int requestWaitTimeMs, int showWaitTimeMs, int advIndex);

    /** True once the ad's media has started playing. */
    boolean isImaStartedMedia();

    void setImaListener(ImaListener listener);

    void setOnStateChangedListener(PlaybackInfoProvider.OnPlaybackStateChangedListener listener);

    void setPlayerView(PlayerView playerView);

    void setStage(SessionStage stage);

    void pause();

    void resume();

    void stop();

    void destroy();
}
