/*
 * Do-nothing PlayerControllerDelegate: every callback returns without effect except hideSplash,
 * and isRemote reports a local player. A controller can hold this instance instead of null. Its
 * calls then succeed without touching any view, and splash listeners still get their completion
 * call.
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

public class EmptyPlayerControllerDelegate implements PlayerControllerDelegate {

    /**
     * Always false, so code that branches on isRemote treats this delegate as local playback.
     */
    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void onFilledBuffer() {

    }

    @Override
    public <O extends VideoOutputData> void onInitialize(InitializedContentData contentData, boolean isSmoothRestoring) {

    }

    @Override
    public void onLoad(SessionStage sessionStage, InitializedContentData contentData, IPlayerView.ViewMode viewMode, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {

    }

    @Override
    public void onOfflineFileBadFormatError(OfflineFile offlineFile, boolean isSmoothRestoring) {

    }

    @Override
    public void onSeekCompleted() {

    }

    /**
     * All three stage handlers, content, adv and none, do nothing, so stage changes sent here
     * leave no visible state.
     */
    @Override
    public void handleContentStage(PlaybackType playbackType, boolean isFullscreen, boolean isSubscriptionPurchased, boolean isSmoothRestoring, boolean showAdultExit, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void handleAdvStage(Adv adv, IPlayerView.ViewMode viewMode, boolean showAdultExit) {

    }

    @Override
    public void handleNoneStage(IPlayerView.ViewMode viewMode, boolean saveLastVideo) {

    }

    @Override
    public void onBufferingUpdate(boolean isFullscreen, int percent) {

    }

    @Override
    public void onImageRefresh(Video video) {

    }

    @Override
    public void onTitleRefresh(Video video, PlaybackType playbackType) {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, IPlayerView.ViewMode viewMode) {

    }

    /**
     * Position, duration and play state are dropped; nothing here keeps the last refreshed values
     * for later calls.
     */
    @Override
    public void onVideoRefresh(PlaybackInfoProvider.PlaybackState playbackState, boolean isFullscreen, int offlineSize, int duration, int seekPos, boolean isPlaying, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void onServerPosition(int newSeekPos) {

    }

    @Override
    public void onPlaybackStarted(int videoDuration, int nextPosition, boolean isOfflineVideo) {

    }

    @Override
    public void onTimedText(CharSequence text) {

    }

    @Override
    public void showSeekView(String text) {

    }

    @Override
    public void onConnectionProblem() {

    }

    /**
     * Every error callback in this group is empty, so failures reported to this delegate produce
     * no user feedback.
     */
    @Override
    public void onError(boolean isOfflineVideo, boolean isFilmQueueEnded) {

    }

    @Override
    public void onErrorLocation() {

    }

    @Override
    public void onPlayFailed(PlayerError playerError) {

    }

    @Override
    public void onStopNext() {

    }

    @Override
    public void onNothingToPlay() {

    }

    /**
     * Navigation and link-opening callbacks do nothing, so adv clicks routed here go nowhere.
     */
    @Override
    public void goToCurrentAdvOwner(String id, Adv currentPlayingAdv) {

    }

    @Override
    public void beforePlayNext(PlaybackType playbackType) {

    }

    @Override
    public void onSingleEndBuffering() {

    }

    @Override
    public void openAdvLink(String pgLink, Adv adv) {

    }

    @Override
    public void onVideoFinish(boolean applicationInBackground) {

    }

    @Override
    public void onMarathonSkipped(boolean toPrev, boolean offline) {

    }

    @Override
    public void onDelegateAttachedContentData(InitializedContentData initializedContentData) {

    }

    @Override
    public void onVideoInitializingFailed(ErrorObject errorObject) {

    }

    @Override
    public void onFilesForCastUnavailable() {

    }

    @Override
    public void onCheckContentForCastFailed() {

    }

    @Override
    public void showRemoteWarning() {

    }

    /**
     * The settings providers and handlers are not stored, so nothing here can change settings
     * later.
     */
    @Override
    public void onContentSettings(HolderSettingsProvider holderSettingsProvider, ContentSettingsController contentSettingsController, SettingsHandler settingsHandler) {

    }

    @Override
    public void onAttached(PlaybackData playbackData, SettingsHandler settingsHandler) {

    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public void onVolumeChanged(int volumeLevel) {

    }

    @Override
    public void initMaximumScaleFactor(int width, int height) {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader(boolean isFullscreen, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void showSplash(boolean isLandscape, IContent parent, Video selectedVideo, boolean isRestored, boolean isLandscapeOrientation, boolean isFullscreen, PlayerSplashController.OnSplashListener splashListener) {

    }

    /**
     * Unlike the other callbacks this one acts: it reports onSplashHid at once, so a flow waiting
     * for the splash to go away still moves on even though showSplash drew nothing.
     */
    @Override
    public void hideSplash(PlayerSplashController.OnSplashListener splashListener) {
        // The listener may be null, and then nothing is called.
        if (splashListener != null) {
            splashListener.onSplashHid();
        }
    }

    @Override
    public void showSkipButton(DescriptorSkipType type, boolean clipForSkip) {

    }

    @Override
    public void hideSkipButton() {

    }

    @Override
    public void showHideWatermark(Watermark watermark) {

    }

    /**
     * Empty, so a purchase started through this delegate never opens any purchase screen.
     */
    @Override
    public void purchaseSubscription() {

    }

    @Override
    public void showEndScreen() {

    }

    @Override
    public void onAdvStart(boolean legalInfoAction, String id, float volumeLevel, boolean isFullscreen) {

    }

    @Override
    public void onAdvSurfaceTapped() {

    }

    /**
     * All adv timing and skip values are dropped; no timer is started here.
     */
    @Override
    public void onAdvRefresh(boolean preventPause, String buttonText, Adv.AdvSkipStatus showSkipButtonStatus, int skipDuration, boolean isMraid, String title, int isFullScreen, int offlineVideoDuration, int postSkipTimerMs, int skipTimerMs, int advTimerMs) {

    }

    @Override
    public void onAdvEnded() {

    }
}
