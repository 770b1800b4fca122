/*
 * Callbacks an ImaController makes while its ad loads, buffers, plays, is paused or resumed, is
 * skipped or tapped, and then completes or fails.
 */
package ru.valvonex.player.ima;

import ru.valvonex.adv.VastError;

/**
 * What an {@link ImaController} reports about the ad it plays.
 */
public interface ImaListener {
    void onImaBuffering();

    void onImaCompletion(boolean playedFullVideo);

    void onImaError(VastError error, boolean nextImpression);

    void onImaLoaded();

    void onImaMilestoneReached(int perc);

    void onImaPaused();

    void onImaPlayNext();

    void onImaProgress();

    void onImaResumed();

    void onImaSkipped();

    void onImaTapped();

    void onImaLinkClicked();
}
