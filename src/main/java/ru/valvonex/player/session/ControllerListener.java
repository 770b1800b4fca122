package ru.valvonex.player.session;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.DescriptorSkipType;

/**
 * What a playback session reports to the player screen: stage changes, ticks, seeks, skip
 * buttons, the end of the content and the next one. The rewind and preparing notices have empty
 * defaults for screens that show no such state.
 */
public interface ControllerListener {
    void onSessionStageChanged(SessionStage sessionStage, Adv adv, VersionInfo version, boolean isVideoChanged);

    void onLoad(SessionStage sessionStage, boolean showProgress);

    void onTick(int position, int duration, SessionStage sessionStage);

    void onSeek(int newPositionMs, int currentPositionMs, boolean isSeekingInitiatedFromSystem, boolean isSeekingInitiatedByLink);

    void notifyStartContent(boolean isAutoPlay);

    void showSkipButton(DescriptorSkipType skipButtonType, boolean isIncomingAdv);

    void hideSkipButton();

    void onMarathonSkipped(boolean isCoppaSkip, boolean triggerPlayFinish);

    void onErrorReset();

    void showEndScreen();

    void preloadNextContent();

    void playNext();

    void onFinish(boolean isUserRequest);

    default void onPreparingContent() {
    }

    default void onPreparingAdv() {
    }

    default void onForwardTimeChanged(int positionMs, int durationMs) {
    }

    default void onRewindTimeChanged(int positionMs, int durationMs) {
    }

    default void onEndRewindTime(int positionMs) {
    }
}
