package ru.valvonex.player.adv;

import ru.valvonex.models.adv.Adv;

/**
 * Plays an interactive (MRAID/VPAID) ad in a web view over the player. Times are in seconds.
 */
public interface MraidPlayer {

    /** What the ad page reports while it loads and plays. */
    interface MraidListener {
        void onCheckAdvTimeout();

        void onFailedToCheckAdvUrl();

        void onDurationReceived(long durationSec);

        void onFailedToReceiveAd(String data);

        void onPlayerError(String code);

        void onFinish(boolean playedFullVideo, boolean finishForcibly);

        void onJsError();

        void onPause();

        void onResponseError(String responseCode);

        void onLoaded();

        void onResume();
    }

    /**
     * orderId and campaignId name the ad for its page; resume continues an ad that was opened
     * before.
     */
    void openMraid(Adv adv, MraidListener listener, String orderId, String campaignId, boolean resume);

    void close();

    void pause();

    void resume();

    long getDuration();

    long getCurrentPosition();
}
