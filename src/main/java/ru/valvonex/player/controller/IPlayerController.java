/*
 * Playback controller contract that PlayerController casts from a message object and hands to
 * every registered ControllerConnectedListener. It combines playback commands, seeking and volume,
 * UI event notifications, purchase steps, state queries and Bundle-based instance-state saving.
 * Views plug in through attach and detach with a PlayerControllerDelegate, such as the no-op
 * EmptyPlayerControllerDelegate.
 */
package ru.valvonex.player.controller;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.core.util.Pair;

import java.util.List;

import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.model.BottomPanelType;
import ru.valvonex.player.model.InitData;

public interface IPlayerController {

    /**
     * Takes the prev and next film ids along with the video, so neighbours are chosen by the
     * caller; start and smoothRestore are separate flags.
     */
    void playContent(int position, int prevFilmId, int nextFilmId, Video videoToPlay, boolean start, boolean smoothRestore);

    void saveLastSelectedVideo(Video video);

    void cancelAdvs();

    void finishPlayback();

    void onPlayerOrientationChanged(boolean isUserOrientationChange);

    void increaseVolume(boolean show);

    void decreaseVolume(boolean show);

    void continuePlayContent();

    void pause();

    void resume(boolean checkSubscription);

    void resumeIfNotPausedByUser(boolean checkSubscription);


    void forceScaleSurface(boolean forceRestart);

    void onForceHorizontalClicked(boolean forceChangeOrientation);


    /**
     * The no-argument fastForward and rewind leave the step to the implementation, while the int
     * overloads pass it explicitly, named in seconds.
     */
    void fastForward();

    void fastForward(int forwardSeconds);

    void rewind();

    void rewind(int rewindSeconds);

    void endCastSession();

    String getCastDeviceFriendlyName();

    /**
     * Pairs with onSaveInstanceState; both use an Android Bundle, so the keys written on save must
     * be the ones read here.
     */
    void restoreInstanceState(Bundle savedInstanceState);

    Video getCurrentVideo();

    IContent getLastInitializedContentData();

    Video getLastSelectedVideo();

    int getStartTime();

    Watermark getWatermark();

    void onWindowPause();

    void onWindowResume();

    /**
     * Takes an int, while seekTo below takes a float; both name the value a percent, so pick the
     * overload that matches the caller's type.
     */
    void seekToMs(int percent, boolean byUser);

    void initContent(InitData initData);

    void stopNext();

    void setSurfaceView(SurfaceView surfaceView);


    void reloadCurrentVideo(boolean isSmoothRestoring, int position, int newVideoQuality, int language);

    void onScale(boolean zoomIn);

    boolean isInRestrictSettingsState();

    void onBottomPanelClosed(BottomPanelType bottomPanel, String quality);

    void onBackButtonClicked(boolean isProgressBarTap);

    void notifyCachedContentSettings();

    void setRestrictedSettingsState(boolean isRestrictedSettingsState);

    void onForwardButtonClicked();

    void setCurrentOrientation(boolean isVerticalOrientation);

    void onMarathonButtonShowed(boolean isOffline);

    void onAdControlsShowed(String advId);

    void onGuideShowed(String tooltipId);

    void onGuideClosed(String tooltipId);

    void seekTo(float percent, boolean isFromUser);

    void onPictureInPicture(boolean enterInPictureMode);

    void onOtherButtonClicked();

    void onEpisodeClick(Video video, int position, String tag);

    void onEpisodesScrolled(List<Video> videoList, int position, String tag);

    void onWatchElseClick(IContent video, int position, String tag);

    /**
     * Each Pair in the generic array holds two Integer values; there is no length rule in this
     * signature.
     */
    void onWatchElseScrolled(String tag, Pair<Integer, Integer>[] rangeAndSelected);

    void setReminderForCurrentContent();

    void setMraidPlayer(MraidPlayer mraidPlayer);

    /**
     * Together with playNextContent this moves through content, while stopNext and getNextVideo
     * deal with what plays after the current video.
     */
    void playPrevContent();

    /**
     * The four purchase methods describe begin, end, success and failure; processPurchased takes
     * two flags for next-video payment checks and forced play.
     */
    void processPurchaseBegin();

    void processPurchaseEnd();

    void processPurchased(boolean checkPaymentForNext, boolean forcePlay);

    void processPurchaseFailed();

    void onGuideButtonClicked(String buttonText, String tooltipId);

    int getCurrentVolumeLevel();

    boolean isPlaying();

    void onSkipButtonClicked(String tag);

    void onSkipButtonShowed(String tag);

    void onCurrentAdvClicked(String tag);

    void goToCurrentAdvOwner(String id);

    void skipAdv();

    void onConfigurationChanged();

    void onMarathonButtonClicked(boolean isOfflineVideo);

    void onSubscriptionButtonClicked(String lowerCase);


    void onDeviceOrientationChanged();

    void buySubscription();

    void onIntroductionButtonVisible(String tag);

    void onIntroductionButtonClick(String tag);

    void onSeekProgress(int percent);

    void handleAdvClick();

    void onLock();

    void onUnlock();

    void toggleVolumeMuteUnmute();

    void onRestrictedSettingsClicked(String tag);

    void playOrPause(boolean playOrPause);

    void onRestrictedSettingsSelected(String tag);


    void setWatermarkShowed();

    void showReportProblemDialogIfNeeded(boolean isFullscreen);

    void onFullscreenButtonClicked(boolean isLandscape);

    void onQualitiesSoundClosed();

    void onQualitiesSoundsOpen(int index);


    void onQualityTabClicked(int index);

    void playNextContent();

    void onSaveInstanceState(Bundle bundle);

    /**
     * attach and detach both take a PlayerControllerDelegate; EmptyPlayerControllerDelegate can be
     * attached wherever a delegate is required but no view should react.
     */
    void attach(PlayerControllerDelegate playerControllerDelegate);

    boolean canFinishPlayback();

    void detach(PlayerControllerDelegate playerControllerDelegate);

    NextVideo getNextVideo();
}
