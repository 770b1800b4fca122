/*
 * Declares the reporting callbacks made over an ad's life. They cover start, quartile and
 * completion events, user actions such as click, mute, pause, resume and skip, and periodic ticks.
 */
package ru.valvonex.models.adv;

import ru.valvonex.models.content.VideoDescriptor;

/** The statistics an ad reports while it is shown: start, quartiles, clicks, skips, completion. */
public interface IAdvStatistics {
    void onVideoClose(Adv adv);

    void onVideoCompletion(AdvBlockType blockType, Adv adv);

    void send100Percent(AdvBlockType blockType, Adv adv);

    void sendPostrollWatched(VideoDescriptor videoDescriptor);

    void sendMidrollWatched(VideoDescriptor videoDescriptor);

    void send25Percent(Adv adv);

    void send50Percent(Adv adv);

    void send75Percent(Adv adv);

    void sendAdvClicked(int blockId, AdvBlockType blockType, Adv adv);

    void sendAdvClose(Adv adv);

    void sendAdvMuted(Adv adv);

    void sendAdvPaused(Adv adv);

    void sendAdvResumed(Adv adv);

    void sendAdvSkip(Adv adv);

    void sendAdvStart(AdvBlockType blockType, Adv adv);

    void sendAdvUnmuted(Adv adv);

    /**
     * Unlike the quartile sends, which take only the ad, this one also takes the content
     * descriptor and block id.
     */
    void sendAdvWatched(VideoDescriptor videoDescriptor, int blockId, Adv adv);

    /**
     * Carries the seconds counted so far, the ad's duration and whether playback is paused, along
     * with the ad and its block.
     */
    void tick(VideoDescriptor videoDescriptor, int blockId, AdvBlockType blockType, Adv adv, int secCount, int duration, boolean isPaused);
}
