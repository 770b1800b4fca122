/*
 * Only callbacks are declared here, with no state and no default bodies, so an implementation must
 * supply every method even where it ignores the call. The methods follow playback in groups: setup
 * (onInitialize, onLoad, onAttached, onContentSettings), the three stage handlers for content, ads
 * and no stage, progress and errors, and screen elements such as the loader, splash, skip button
 * and watermark. Many calls carry the IPlayerView.ViewMode current at the moment of the call.
 */
package ru.valvonex.player.controller;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.service.PlaybackData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.settings.SettingsHandler;
import ru.valvonex.player.view.IPlayerView;

/**
 * Receives what an IPlayerController does with the playback: content and ad stages, progress, errors,
 * loader, splash and ad controls. A controller calls every attached delegate;
 * EmptyPlayerControllerDelegate is the one that reacts to nothing.
 */
public interface PlayerControllerDelegate {

    /**
     * The only method here that returns a value; every other one is a notification.
     */
    boolean isRemote();

    void onFilledBuffer();

    <O extends VideoOutputData> void onInitialize(InitializedContentData contentData, boolean isSmoothRestoring);

    /**
     * The three flags are passed exactly as the calling controller sets them. Their meaning is not
     * defined in this interface.
     */
    void onLoad(SessionStage sessionStage, InitializedContentData contentData, IPlayerView.ViewMode viewMode, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    void onOfflineFileBadFormatError(OfflineFile offlineFile, boolean isSmoothRestoring);

    void onSeekCompleted();

    /**
     * One call carries the whole content-stage context: playback type, fullscreen and subscription
     * state, restoring, the adult-exit option and the view mode.
     */
    void handleContentStage(PlaybackType playbackType, boolean isFullscreen, boolean isSubscriptionPurchased, boolean isSmoothRestoring, boolean showAdultExit, IPlayerView.ViewMode viewMode);

    /**
     * The ad stage gets the ad being played instead of a playback type.
     */
    void handleAdvStage(Adv adv, IPlayerView.ViewMode viewMode, boolean showAdultExit);

    void handleNoneStage(IPlayerView.ViewMode viewMode, boolean saveLastVideo);

    void onBufferingUpdate(boolean isFullscreen, int percent);

    void onImageRefresh(Video video);

    void onTitleRefresh(Video video, PlaybackType playbackType);

    void onPlayStateChanged(boolean isPlaying, IPlayerView.ViewMode viewMode);

    /**
     * All progress values arrive together with the playback state, so a delegate needs no other
     * call to read them.
     */
    void onVideoRefresh(PlaybackInfoProvider.PlaybackState playbackState, boolean isFullscreen, int offlineSize, int duration, int seekPos, boolean isPlaying, IPlayerView.ViewMode viewMode);

    void onServerPosition(int newSeekPos);

    void onPlaybackStarted(int videoDuration, int nextPosition, boolean isOfflineVideo);

    void onTimedText(CharSequence text);

    void showSeekView(String text);

    void onConnectionProblem();

    /**
     * Errors arrive through several methods: this general one with offline and queue-end flags,
     * onErrorLocation, onPlayFailed with a PlayerError, and onVideoInitializingFailed with an
     * ErrorObject.
     */
    void onError(boolean isOfflineVideo, boolean isFilmQueueEnded);

    void onErrorLocation();

    void onPlayFailed(PlayerError playerError);

    void onStopNext();

    void onNothingToPlay();

    void goToCurrentAdvOwner(String id, Adv currentPlayingAdv);

    void beforePlayNext(PlaybackType playbackType);

    void onSingleEndBuffering();

    void openAdvLink(String pgLink, Adv adv);

    void onVideoFinish(boolean applicationInBackground);

    void onMarathonSkipped(boolean toPrev, boolean offline);

    void onDelegateAttachedContentData(InitializedContentData initializedContentData);

    void onVideoInitializingFailed(ErrorObject errorObject);

    void onFilesForCastUnavailable();

    void onCheckContentForCastFailed();

    void showRemoteWarning();

    void onContentSettings(HolderSettingsProvider holderSettingsProvider, ContentSettingsController contentSettingsController, SettingsHandler settingsHandler);

    /**
     * Gets the playback data together with the settings handler. onContentSettings also receives a
     * SettingsHandler, alongside the settings provider and controller.
     */
    void onAttached(PlaybackData playbackData, SettingsHandler settingsHandler);

    void onNetworkConnected();

    void onVolumeChanged(int volumeLevel);

    void initMaximumScaleFactor(int width, int height);

    void showLoader();

    void hideLoader(boolean isFullscreen, IPlayerView.ViewMode viewMode);

    void showSplash(boolean isLandscape, IContent parent, Video selectedVideo, boolean isRestored, boolean isLandscapeOrientation, boolean isFullscreen, PlayerSplashController.OnSplashListener splashListener);

    void hideSplash(PlayerSplashController.OnSplashListener splashListener);

    void showSkipButton(DescriptorSkipType type, boolean clipForSkip);

    void hideSkipButton();

    void showHideWatermark(Watermark watermark);

    void purchaseSubscription();

    void showEndScreen();

    void onAdvStart(boolean legalInfoAction, String id, float volumeLevel, boolean isFullscreen);

    void onAdvSurfaceTapped();

    /**
     * Every value the ad overlay shows arrives in this one call, including the skip status, the
     * skip duration and three timers. isFullScreen is an int here, unlike the boolean fullscreen
     * flags of the other methods.
     */
    void onAdvRefresh(boolean preventPause, String buttonText, Adv.AdvSkipStatus showSkipButtonStatus, int skipDuration, boolean isMraid, String title, int isFullScreen, int offlineVideoDuration, int postSkipTimerMs, int skipTimerMs, int advTimerMs);

    void onAdvEnded();
}
