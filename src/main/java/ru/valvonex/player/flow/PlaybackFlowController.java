/*
 * Declares the contract for driving one playback flow. Beyond the VideoPlayerController,
 * phone-call and remote-device callbacks it inherits, it covers setup (initialize, initContent and
 * the injection of listeners, factories and helper controllers) and transport control (play,
 * pause, resume, seek, rewind, fast-forward). It also covers quality, localization and subtitle
 * choice, ad handling, saving and restoring instance state, and many UI event hooks. The nested
 * interfaces are the callbacks and factories an implementation works with: statistics, errors,
 * refresh and play notifications, position updates, and providers of episode and watch-else block
 * holders. The type O ties a controller to one VideoOutputData subtype, and setOnPlayListener
 * accepts only an OnPlayListener of that same subtype.
 */
package ru.valvonex.player.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.List;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnTimedTextListener;
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener;
import ru.valvonex.player.adapter.PlaybackListener;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.controller.WatermarkController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnCurrentAdvClickListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;

public interface PlaybackFlowController<O extends VideoOutputData> extends VideoPlayerController, PhoneCallStateListener, RemoteDeviceController.OnDeviceEventsListener {
    boolean canFinishPlayback();

    void cancelAdvs();

    /**
     * The result comes back through the ConnectionCheckListener declared below, not as a return
     * value. Because the method returns void, callers cannot rely on having the answer when the
     * call returns.
     */
    void checkConnection(ConnectionCheckListener listener);

    void destroy();

    /**
     * Fast-forward comes in three forms: no argument, a count of seconds, or a percentage. The
     * interface fixes no step size for the argument-less form and no range for the percentage.
     */
    void fastForward();

    void fastForward(int seconds);

    void fastForwardPercent(int percent);

    void fireOnContentSettings();

    void forceScaleSurface(boolean scale);

    Video getLastSelectedVideo();

    int getStartTimeSec();

    Watermark getWatermark();

    void handleAdvClick();

    void handleDestroy();

    /**
     * Takes the InitData describing what to play; the separate initialize and initializeIfNeeded
     * methods take no input.
     */
    void initContent(InitData param);

    void initialize();

    void initializeIfNeeded();

    boolean isInRestrictSettingsState();

    void onAdControlsShowed(final String action);

    void onBackButtonClicked(final boolean isPlayer);

    void onConfigurationChanged();

    void onDeviceOrientationChanged();

    void onEpisodeClick(final Video video, final int position, final String type);

    void onEpisodesClosed(final String action);

    void onEpisodesScrolled(final List<Video> blocks, final int centeredItem, final String action);

    void onFinishPlayback();

    void onForceHorizontalClicked();

    void onForwardButtonClicked();

    void onFullscreenButtonClicked(final boolean toFullscreen);

    void onGuideButtonClicked(final String content, final String guideType);

    void onGuideClosed(final String guideType);

    void onGuideShowed(final String guideType);

    void onIntroductionButtonClick(final String action);

    void onIntroductionButtonVisible(final String action);

    void onLock();

    void onMarathonButtonClicked(final boolean hasAutoPlay);

    void onMarathonButtonShowed(final boolean hasAutoPlay);

    void onOtherButtonClicked();

    void onPictureInPicture(final boolean isFullscreen);

    void onPlay();

    void onPlayerOrientationChanged();

    void onQualitiesSoundClosed();

    void onQualitiesSoundsOpen(final int tabIndex);

    void onQualityTabClicked(final int tabIndex);

    void onRestrictedSettingsClicked(final String action);

    void onRestrictedSettingsSelected(final String action);

    void onSkipButtonClicked(String blockType);

    void onSkipButtonShowed(String blockType);

    void onSubscriptionButtonClicked(final String action);

    void onUnlock();

    void onVolumeChanged(final int volume);

    void onWatchElseClick(final IContent content, final int position, final String action);

    void onWatchElseClosed(final String action);

    void onWatchElseScrolled(final String action, Pair<IContent, Integer>[] mCurrentlyVisible);

    void onWindowPause();

    void onWindowResume();

    void pause();

    void pauseAndSuspend();

    void pauseToAdvDialog();

    /**
     * A single entry point that toggles between play and pause; the flag tells a user's button
     * press apart from other callers.
     */
    void playOrPause(final boolean userBtnClick);

    /**
     * Takes the Quality to restart with, unlike setQuality and setQualitySilent, which carry no
     * notion of position.
     */
    void reInitializeFromCurrentPosition(final Quality quality);

    void refreshVideo();

    void reset();

    void resetNeedToReload();

    void restartPlayback(boolean userClick);

    void restoreInstanceState(Bundle savedState);

    /**
     * One of three resume variants: resume(byUser), resumeAndProceed with no argument, and
     * resumeIfNotPausedByUser, which also takes the byUser flag.
     */
    void resume(boolean byUser);

    void resumeAndProceed();

    void resumeIfNotPausedByUser(final boolean byUser);

    /**
     * Mirrors the fastForward trio: no argument, seconds, or percent.
     */
    void rewind();

    void rewind(int seconds);

    void rewindPercent(int percent);

    /**
     * Pairs with restoreInstanceState and works on the same android.os.Bundle type.
     * InstanceStateSaver, set through setInstanceStateSaver, has methods that also take an output
     * Bundle.
     */
    void saveInstanceState(Bundle savedState);

    void saveLastSelectedVideo(final Video video);

    /**
     * The position is a float percentage here, while seekToMs takes whole milliseconds as an int.
     * An int tops out at 2,147,483,647 ms, about 596.5 hours. Both forms carry a byUser flag.
     */
    void seekTo(final float percent, final boolean byUser);

    void seekToMs(final int ms, final boolean byUser);

    void setActionsStatisticsListener(final PlaybackFlowController.ActionsStatisticsListener listener);

    void setContentSettingsListener(final PlaybackFlowController.ContentSettingsListener listener);

    void setControllerListener(final ControllerListener listener);

    void setEpisodesProviderFactory(final FlowEpisodesProviderFactory episodesFactory);

    void setInstanceStateSaver(InstanceStateSaver instanceStateSaver);

    void setLoaderHandlerListener(final PlaybackWatcher.LoaderHandler loaderHandler);

    void setLocalization(final DescriptorLocalization localization);

    void setMraidPlayer(final MraidPlayer mraidPlayer);

    void setNeedToStartPaused(final boolean needToStartPaused);

    /**
     * Takes a raw androidx Pair, so the types of first and second are not checked at compile time,
     * and an implementation must cast them.
     */
    void setNextDescriptorRpcContextPair(final Pair rpcContextPair);

    void setOnAdvEndedListener(final OnAdvEndedListener listener);

    void setOnAdvErrorListener(final OnAdvErrorListener listener);

    void setOnAdvStartListener(final OnAdvStartListener listener);

    void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener);

    void setOnCurrentAdvClickListener(final OnCurrentAdvClickListener listener);

    void setOnErrorListener(final OnErrorListener errorListener);

    /**
     * The listener must be parameterised with the controller's own O, so a controller for one
     * VideoOutputData subtype cannot take a listener declared for another.
     */
    void setOnPlayListener(final PlaybackFlowController.OnPlayListener<O> playListener);

    void setOnPlayStateChangedListener(final OnPlayStateChangedListener listener);

    void setOnPlaybackStartedListener(final OnPlaybackStartedListener listener);

    void setOnRefreshListener(final PlaybackFlowController.OnRefreshListener refreshListener);

    void setOnSingleEndBufferingListener(final OnSingleEndBufferingListener listener);

    void setOnTimedTextListener(final OnTimedTextListener listener);

    void setOnVideoSizeUpdateListener(final OnVideoSizeUpdateListener listener);

    void setPlayAfterInitialized(final boolean playAfterInitialized);

    void setPlaybackEventListener(final PlaybackEventListener eventListener);

    void setPlaybackListener(final PlaybackListener listener);

    void setPlayerSurface(final PlayerView playerSurface);

    void setPositionListener(final PlaybackFlowController.VideoPositionListener positionListener);

    void setQuality(final Quality quality);

    /**
     * Has the same signature as setQuality. The interface does not state how the two differ.
     */
    void setQualitySilent(final Quality quality);

    void setRestrictedSettingsState(boolean enabled);

    void setSplashController(PlayerSplashController splashController);

    /**
     * Takes a single Subtitle, unlike ActionsStatisticsListener.changeSubtitles, which also
     * receives the full Subtitle array.
     */
    void setSubtitlesFile(Subtitle file);

    void setSuspendedState(final boolean suspended);

    void setWatchElseProviderFactory(final FlowWatchElseProviderFactory watchElseFactory);

    void setWatermarkController(final WatermarkController watermarkController);

    void setWatermarkShowed();

    void showReportProblemDialogIfNeeded(final boolean visible);

    void skipAdv();

    void stopPlayback();

    /**
     * Callback for checkConnection that receives one boolean.
     */
    interface ConnectionCheckListener {
        void onChecked(boolean available);
    }

    /**
     * Receives statistics events. Nearly every method takes the current Video first, followed by
     * position integers, screen or action strings and flags. Many end with isOffline, so the same
     * event can be reported separately for downloaded and streamed playback.
     */
    interface ActionsStatisticsListener {

        void cancelEpisodesBlock(Video video, int originPosition,
                                 String action, String collectionTitle,
                                 int selectedItemPosition, String cancelAction, String selectedItemSeason,
                                 boolean isOffline);

        void cancelSimilarBlock(Video video, int originPosition,
                                String action, String collectionTitle,
                                int selectedItemPosition, String cancelAction, String selectedItemId,
                                boolean isOffline);

        void castButtonClick(Video video, int nearestPosition, String type,
                             String originalName, int originPosition, String cause,
                             boolean isStartConnection);

        void castButtonSectionImpression(Video video, int nearestPosition, String type,
                                         final String originalName, int originPosition, String cause,
                                         boolean isStartConnection);

        void castConnected(Video video, int nearestPosition, String type,
                           String castType, int localPosition,
                           String screenName);

        void castDisconnected(Video video, int nearestPosition, String type,
                              String castType, int localPosition, String screenName);

        void changeLocalization(Video video, int currentTimeSec,
                                String type, String fromLocalizationInPlayer,
                                int selectedCttv, String screenName, final String from,
                                DescriptorLocalization[] allLocalizations, String action,
                                String localizationLanguage, boolean isOffline);

        void changeQuality(Video video, int currentTimeSec, String type,
                           String action, int selectedCttv, String player,
                           Quality[] allQualities, String newQuality,
                           String usedQuality, boolean isOffline);

        void changeSubtitles(Video video, int currentTimeSec, String type,
                             String fromLocalizationInPlayer, int selectedCttv, String screenName,
                             Subtitle[] allSubtitles, String language,
                             String action, boolean isOffline);

        void midrollStarted(Video video, int position, String action, String player, int number, String description, int count, boolean firstLaunch);

        void onAdControlsShowed(Video video, int currentTime, String screenName,
                                boolean showedByAction, final String showedAction);

        void onBackButtonClicked(Video video, int currentTime, String screenName,
                                 boolean showedByAction,
                                 boolean isFinish);

        void onDeviceOrientationChanged(Video video, int originPosition,
                                        String action, String type, int nearestPosition, String cause,
                                        boolean isOffline);

        void onEpisodePosterClick(Video video, int currentTime, String screenName,
                                  boolean isAutoNext, Video newVideo, int counter, String type);

        void onForceHorizontalClicked(Video video, int nearestPosition,
                                      String action, boolean isOffline, String blockType, int nearestCount,
                                      String type);

        void onForwardButtonClicked(Video video, int currentTimeSec,
                                    String screenName, boolean showedByAction);

        void onFullscreenButtonClicked(Video video, int positionMillis,
                                       String action, boolean fullScreen);

        void onGuideButtonClicked(Video video, int originPosition, String action,
                                  boolean isStartConnection, String screenName,
                                  String blockType);

        void onGuideClosed(Video video, int originPosition, String action,
                           boolean isStartConnection, String screenName);

        void onGuideShowed(Video video, int originPosition, String action,
                           boolean isStartConnection, String screenName);

        void onIntroductionButtonClick(Video video, int nearestPosition, String screenName,
                                       String blockType);

        void onIntroductionButtonVisible(Video video, int nearestPosition, String screenName,
                                         String blockType);

        void onLockClick(Video video, int nearestPosition, String cause,
                         boolean isStartConnection);

        void onMarathonButtonClicked(Video video, int currentTime,
                                     String screenName, String click, int originPosition,
                                     String openedAction, boolean isStartConnection);

        void onMarathonButtonShowed(Video video, int currentTime,
                                    String screenName, String click, int originPosition,
                                    String openedAction, boolean isStartConnection);

        void onOtherButtonClicked(Video video, int currentTimeSec, String screenName);

        /**
         * Unlike onQualitiesSoundsOpen and onQualitySoundTabClicked, where tabIndex is an int, the
         * parameter named tabIndex is a boolean here.
         */
        void onQualitiesSoundsClosed(Video video, int positionSeconds, String action, boolean tabIndex);

        void onQualitiesSoundsOpen(Video video, int positionSeconds, String action, boolean userClick, int tabIndex);

        void onQualitySoundTabClicked(Video video, int positionSeconds, String action, int tabIndex);

        void onRestrictedSettingsClicked(Video video, int nearestPosition, String action,
                                         boolean isStartConnection,
                                         String screenName);

        void onRestrictedSettingsSelected(Video video, int nearestPosition, String action,
                                          boolean isStartConnection,
                                          String screenName);

        void onSeasonCollectionSectionImpression(final Video video, int originPosition,
                                                 String screenName, boolean isStartConnection, List<Video> listVideo,
                                                 int nearestPosition, String type);

        void onSkipButtonClicked(Video video, int position, String screenName, DescriptorSkipType skipType, String blockType);

        void onSkipButtonShowed(Video video, int position, String screenName, DescriptorSkipType skipType, String blockType);

        void onSubscriptionButtonClicked(Video video, int originPosition,
                                         String type, boolean isStartConnection,
                                         String name);

        void onUnlockClick(Video video, int nearestPosition, String type,
                           boolean isStartConnection);

        void onVolumeChanged(Video video, int currentTimeSec,
                             String screenName, int newVolume, boolean showedByAction);

        /**
         * Page / Section impressions
         */
        void pageImpression(Video video, int nearestPosition, String type,
                            boolean pageImpression);

        void playerContentStarted(Video video, int nearestPosition, String type,
                                  String l, int length, String s, int i, boolean isOffline);

        void playerLaunched(Video video, int nearestPosition, String type,
                            final String tag, final int originPosition, String screenName,
                            Quality[] qualities, boolean isOffline);

        void playerOrientationChanged(Video video, int originPosition,
                                      String type, String action,
                                      int nearestPosition, String cause, boolean isOffline);

        void playerPauseClick(Video video, int nearestPosition, String type,
                              String pageType, int length,
                              String count, int i, boolean isOffline);

        void playerPlayClick(Video video, int nearestPosition, String type,
                             String pageType, int length,
                             String count, int i, boolean isOffline);

        void playerSplashShow(Video video, int originPosition,
                              String action, String type,
                              int nearestPosition, String cause, boolean isOffline);

        /**
         * toPosition is a String while fromPosition is an int, so an implementation receives the
         * two ends of a seek in different types.
         */
        void playerTimelineChange(Video video, int originPosition,
                                  String type, String toPosition,
                                  int nearestPosition, String cause,
                                  int fromPosition, int speedSec,
                                  boolean isDirectionForward,
                                  boolean isByMouseMove, boolean isOffline);

        void postrollStarted(Video video, int position, String action, String player, int number, String description, int count, boolean firstLaunch);

        void prerollStarted(Video video, int position, String action, String player, int number, String description, boolean firstLaunch);

        void sectionImpression(Video video, int originPosition,
                               String action, String type,
                               int nearestPosition, String cause, int index, boolean isOffline);

        /**
         * showId is the only long among these parameters; the other numeric values are int.
         */
        void showReportProblemDialogIfNeeded(Video video,
                                             int currentPositionSec,
                                             String onBehalfScreen,
                                             String name,
                                             int videoType,
                                             int currentEpisode,
                                             boolean liveStreamMode,
                                             String action,
                                             String endlessModeId,
                                             boolean startReportDialog,
                                             long showId,
                                             boolean reporterCleared);

        /**
         * The array of content and integer pairs is the same type that onWatchElseScrolled
         * receives as mCurrentlyVisible.
         */
        void similarBlockSectionImpression(Video video, int nearestPosition, String type,
                                           String name, int age,
                                           String season, String similarVideoPosition, Pair<IContent, Integer>[] originPosition, boolean isOffline);

        void similarPosterClick(Video video, int nearestPosition, String type,
                                String name, int age, String season, IContent newVideo,
                                int originPosition, String action, boolean isOffline);
    }

    /**
     * Each method takes the Bundle being written together with one object to store in it: an
     * OfflineFile or a Video.
     */
    interface InstanceStateSaver {
        void saveOfflineFile(Bundle outState, OfflineFile file);

        void saveVideoForPlayer(Bundle outState, Video video);
    }

    /**
     * Two ways to get a WatchElseBlockHolder. The offline one works from the current video and a
     * current-user provider, the online one from a video and an int relatedContentType.
     * InitializedContentData holds the resulting holder.
     */
    interface FlowWatchElseProviderFactory {
        WatchElseBlockHolder getOfflineWatchElseProvider(final Video currentVideo, final ICurrentUserProvider currentUserProvider);

        WatchElseBlockHolder getWatchElseProvider(Video video, int relatedContentType);
    }

    /**
     * The online factory needs the source page plus season and episode numbers, while the offline
     * one needs only the current video. Both return the EpisodesBlockHolder type that
     * InitializedContentData holds.
     */
    interface FlowEpisodesProviderFactory {
        EpisodesBlockHolder getEpisodesProvider(final String fromPage, final Video currentVideo,
                                                final int seasonNumber, final int episodeNumber);

        EpisodesBlockHolder getOfflineEpisodesProvider(final Video currentVideo);
    }

    /**
     * Receives the settings controller and the HolderSettingsProvider together in one call.
     */
    interface ContentSettingsListener {
        void onContentSettings(final ContentSettingsController controller, final HolderSettingsProvider provider);
    }

    /**
     * Receives error reports. onError takes only a fatal flag and a user-seek flag, while the
     * other methods carry richer detail such as the content, a PlayerError, an OfflineFile or an
     * ErrorObject.
     */
    interface OnErrorListener {
        void onCheckContentForCastFailed();

        void onError(boolean fatal, boolean fromUserSeek);

        /**
         * The error parameter is marked NonNull, so an implementation may use it without a null
         * check. Callers must always supply one.
         */
        void onMediaPlayerError(IContent video, @NonNull PlayerError error, boolean fromUserSeek);

        void onOfflineFileBadFormatError(OfflineFile offlineFile);

        /**
         * Carries the default orientation, version info and initial content along with the error,
         * plus a flag telling temporary failures from others.
         */
        void onReloadVideoError(int defOrientation, VersionInfo versionInfo, IContent initVideo, @NonNull PlayerError error, boolean isTemporary);

        void onShowErrorLocation();

        void onVideoFilesForCastUnavailable();

        void onVideoInitializingFailed(ErrorObject errorObject);

        void onVideoTrailersUnavailable();
    }

    /**
     * Both callbacks report positions in whole seconds as int. They split a locally observed
     * position from one attributed to the server.
     */
    interface VideoPositionListener {
        void onNewPositionSec(int positionSeconds);

        void onServerPositionSec(int positionSeconds);
    }

    /**
     * Receives refresh notifications. The two refresh methods that take IContent also get the
     * PlaybackSessionController. onVideoRefresh adds a premium flag and the
     * PlaybackInfoProvider.PlaybackState.
     */
    interface OnRefreshListener {
        void onAdvRefresh(IContent video, PlaybackSessionController controller, int length, int i, int count);

        void onTitleRefresh(final Video video);

        void onVideoRefresh(IContent video, PlaybackSessionController controller, boolean premiumModified, int length, int i, int count, PlaybackInfoProvider.PlaybackState state);
    }

    /**
     * D is bounded by VideoOutputData but appears in none of the methods, so its only effect is to
     * match the O of the controller that accepts this listener.
     */
    interface OnPlayListener<D extends VideoOutputData> {
        void beforePlayNext(IContent video);

        /**
         * Receives the InitializedContentData record from this package, which carries the output
         * data, start position, flags and block holders.
         */
        void onInitialize(InitializedContentData params);

        void onNothingToPlay();

        void onPlay(Video video);

        void onPlayRemoteStatusChanged();
    }
}
