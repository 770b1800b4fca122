/*
 * Wraps a playback flow controller behind the IviPlayer interface. It builds the splash and video
 * views inside a host FrameLayout, creates a new flow controller on each start that gets past its
 * checks, and registers itself for every callback that controller offers. It turns those callbacks
 * into a State machine (STOPPED, PREPARING, PLAYING, PAUSED) that it reports to an
 * IviPlayerListener. Online starts fetch content info asynchronously and initialize the controller
 * when the reply arrives; offline starts check the catalog entry and initialize from its stored
 * RPC context. mState, mIsRestarting and the controller swap are changed under mLock, and most
 * host listener calls happen after the lock is released.
 */
package ru.valvonex.sdk.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.download.offlinecatalog.OfflineCatalogManager;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.NextVideo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnTimedTextListener;
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener;
import ru.valvonex.player.adapter.PlaybackListener;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.VideoGravity;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cache.VideoCacheProviderImpl;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.flow.PlaybackFlowController;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.flow.WatchElseBlockHolder;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.NextVideoRepsitory;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.PlayerViewFactory;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.view.SplashController;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.R;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.ViewUtils;

public class IviPlayerImpl implements IviPlayer, PlaybackWatcher.LoaderHandler, OnTimedTextListener, OnPlaybackStartedListener, ControllerListener, PlaybackListener, OnBufferingUpdateListener,
        OnVideoSizeUpdateListener, PlaybackFlowController.OnRefreshListener, PlaybackFlowController.OnPlayListener<VideoOutputData>, PlaybackFlowController.OnErrorListener,
        PlayerSplashController.OnSplashListener, PlaybackFlowController.ContentSettingsListener, OnPlayStateChangedListener, OnAdvEndedListener, OnAdvErrorListener,
        OnAdvStartListener, OnSingleEndBufferingListener, PlayerSplashController, SurfaceHolder.Callback {

    /**
     * Supplies watch-else holders to the flow controller: null for online content, and for offline
     * content a holder that never loads or reports anything. Only startOffline installs this
     * factory.
     */
    public static class SdkFlowWatchElseProviderFactory implements PlaybackFlowController.FlowWatchElseProviderFactory {
        private SdkFlowWatchElseProviderFactory() {
        }

        @Override
        public WatchElseBlockHolder getWatchElseProvider(Video video, int totalPages) {
            return null;
        }

        @Override
        public WatchElseBlockHolder getOfflineWatchElseProvider(Video video, ICurrentUserProvider userProvider) {
            return new SdkOfflineWatchElseProvider();
        }
    }

    /**
     * Offline holder with no related videos: the list is always empty, the next video is always
     * null, and the listener setters and load calls do nothing.
     */
    public static class SdkOfflineWatchElseProvider implements WatchElseBlockHolder {
        private SdkOfflineWatchElseProvider() {
        }

        @Override
        public Video[] getWatchElseVideos() {
            return new Video[0];
        }

        @Override
        public void setOnWatchElseLoadedListener(OnWatchElseLoadedListener listener) {

        }

        @Override
        public void removeListeners() {

        }

        @Override
        public void loadWatchElse(Video parentVideo) {

        }

        @Override
        public void loadNextVideo(Video currentVideo) {

        }

        @Override
        public void setOnNextVideoLoadedListener(NextVideoRepsitory.OnNextVideoLoadedListener listener) {

        }

        @Override
        public NextVideo getNextVideo() {
            return null;
        }
    }

    /**
     * Host activity lifecycle levels, ordered so that a value above ACTIVITY_STATE_STARTED means
     * the activity is resumed; start and startOffline use that test to lift suspension.
     */
    private static final int ACTIVITY_STATE_STOPPED = 0;
    private static final int ACTIVITY_STATE_STARTED = 1;
    private static final int ACTIVITY_STATE_RESUMED = 2;
    /**
     * Milliseconds passed as both SplashController durations, unless playWithoutSplash is set, in
     * which case both are 0.
     */
    private static final long SPLASH_SHOWING_TIME = 2000L;

    /**
     * Guards mState, mIsRestarting and the replacement of mPlaybackFlowController between caller
     * threads and controller callbacks.
     */
    private final Object mLock = new Object();
    private int mActivityState = ACTIVITY_STATE_STOPPED;
    /**
     * Volatile because getState and the listener forwarders read it without the lock; transitions
     * are made under mLock except in release.
     */
    private volatile State mState = State.STOPPED;
    /**
     * Set from the result of a track, localization or quality switch. While it is true, STOPPED or
     * PAUSED still count as active, so loader and buffering events keep reaching the listener and
     * the next onPlay returns to PLAYING. start, onPlay, stopInner and onRequestError clear it.
     */
    private volatile boolean mIsRestarting = false;

    private Activity mActivity;
    private FrameLayout mPlayerLayout;
    /**
     * Applied to each newly inflated splash view when non-null; otherwise the splash layout keeps
     * its own background.
     */
    private Integer mSplashBackgroundColor;
    private View mSplashView;
    private SplashController mSplashController;
    private PlayerView mPlayerView;
    /**
     * Fixed at construction; it decides both the view type and whether SurfaceHolder callbacks are
     * registered.
     */
    private final boolean mUseTextureView;
    /**
     * Read only when a SplashController is built, so a change takes effect from the next start.
     */
    private boolean mPlayWithoutSplash;
    private IviPlayerListener mPlayerListener;
    private VideoGravity mVideoGravity;
    /**
     * Last known position and duration in milliseconds, updated by onTick, onPlay (duration) and
     * seekTo (position); release sets both to -1.
     */
    private int mPosition;
    private int mDuration;
    /**
     * Replaced on every onVideoSizeUpdate and null until the first report.
     */
    private IviPlayerVideoSize mIviPlayerVideoSize;
    /**
     * The current controller. Each start replaces it, and the async content callback and
     * startOffline compare against it to ignore work that belongs to a superseded start.
     */
    private volatile IviPlayerPlaybackFlowController mPlaybackFlowController = null;
    /**
     * Set in onInitialize and read by the VideoOutputData overload of onInitialize, by
     * onSessionStageChanged and by isTrailer.
     */
    protected InitializedContentData mInitializedContentData;

    private final RemotePlayerAdapterProvider mRemotePlayerAdapterProvider;
    private final RemoteDeviceController mRemoteDeviceController;
    private final OfflineCatalogManager mOfflineCatalogManager;
    private final int mCacheSize;
    private final VideoCacheProvider mVideoCacheProvider;

    /**
     * Fixed values passed as the second and third InitData arguments for both online and offline
     * starts.
     */
    public static class Cast {
        public static final int APP_VERSION = 2182;
        public static final int SUBSITE_ID = 923;

        private Cast() {
        }
    }

    /**
     * Only stores references; views and the flow controller are created on start. The offline
     * catalog and the video cache come from their shared instances.
     */
    public IviPlayerImpl(Activity activity, FrameLayout playerLayout, Integer splashBackgroundColor, boolean useTextureView,
                         IviPlayerListener playerListener, final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                         final RemoteDeviceController remoteDeviceController, final int cacheSize) {
        mActivity = activity;
        mPlayerLayout = playerLayout;
        mSplashBackgroundColor = splashBackgroundColor;
        mUseTextureView = useTextureView;
        mPlayerListener = playerListener;
        mRemotePlayerAdapterProvider = remotePlayerAdapterProvider;
        mRemoteDeviceController = remoteDeviceController;
        mOfflineCatalogManager = OfflineCatalogManager.INSTANCE;
        mCacheSize = cacheSize;
        mVideoCacheProvider = VideoCacheProviderImpl.getInstance();
    }


    /**
     * Chooses TextureView or SurfaceView from the constructor flag and wraps it; with SurfaceView,
     * configurePlayerSurface also registers this object for holder callbacks.
     */
    public PlayerView createPlayerView(Context context) {
        final View view;
        if (mUseTextureView) {
            view = new TextureView(context);
        } else {
            view = new SurfaceView(context);
        }
        return PlayerViewFactory.getPlayerView(view);
    }

    @Override
    public void setPlayWithoutSplash(final boolean playWithoutSplash) {
        mPlayWithoutSplash = playWithoutSplash;
    }

    @Override
    public void setVideoGravity(VideoGravity videoGravity) {
        mVideoGravity = videoGravity;
    }

    @Override
    public void start(final int contentId) {
        // Starts from position 0.
        start(contentId, 0);
    }

    @Override
    public void start(final int contentId, final int seek) {
        // Kept outside the lock so that the async content callback can tell whether this start is
        // still the current one.
        final IviPlayerPlaybackFlowController requestPfc;
        // The old controller's teardown, the view rebuild and the new controller's setup run under
        // one lock, so a concurrent start or stop cannot interleave with them.
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
            // Cleared first, so anything that reads the field while the old controller is being
            // destroyed finds no controller.
            mPlaybackFlowController = null;
            if (pfc != null) {
                pfc.stopPlayback();
                pfc.handleDestroy();
            }
            // PREPARING is set before initViews so that its STOPPED check passes, and so that
            // onContentReady later accepts the content.
            mState = State.PREPARING;
            mIsRestarting = false;
            initViews();
            final IviPlayerPlaybackFlowController sdkPlaybackFlowController = getPlaybackFlowController(false);
            mPlaybackFlowController = sdkPlaybackFlowController;
            requestPfc = sdkPlaybackFlowController;
            setListeners(sdkPlaybackFlowController);
            configurePlayerSurface(sdkPlaybackFlowController);
        }
        // Only a resumed activity lifts suspension here; otherwise suspension is left to
        // onActivityStart and onActivityStop.
        if (mActivityState > ACTIVITY_STATE_STARTED) {
            final BasePlaybackFlowController playbackFlowController = mPlaybackFlowController;
            if (playbackFlowController != null) {
                playbackFlowController.setSuspendedState(false);
            }
        }
        // Content info arrives asynchronously, and the identity check drops the reply if another
        // start or a stop has replaced or cleared the controller in the meantime. Example: if
        // start(1) is followed by start(2) before the first reply, the reply for 1 sees a
        // different controller and is ignored.
        IviSdk.requestContentInfo(contentId, false,
                (content, error) -> {
                    if (mPlaybackFlowController == requestPfc) {
                        onContentInfoLoaded(seek, content, error);
                    }
                });
    }

    /**
     * Plays a downloaded catalog entry when getCannotPlayStatus allows it. Otherwise it reports
     * the status name to the given listener and leaves the current controller and state untouched.
     */
    @Override
    public void startOffline(@NonNull final String offlineFileKey, final IviPlayer.OfflineErrorListener listener) {
        IviPlayerPlaybackFlowController startedPfc = null;
        synchronized (mLock) {
            final OfflineUtils.CanNotPlayStatus canNotPlayStatus = getCannotPlayStatus(offlineFileKey);
            // Only NOT_ERROR lets playback go ahead; the view setup that follows matches
            // initViews, except that it hides the splash through setVisibility directly.
            if (canNotPlayStatus == OfflineUtils.CanNotPlayStatus.NOT_ERROR) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                mPlaybackFlowController = null;
                if (pfc != null) {
                    pfc.stopPlayback();
                    pfc.handleDestroy();
                }
                mState = State.PREPARING;
                mIsRestarting = false;
                if (mState == State.STOPPED) {
                    processError(IviPlayerError.PLAYER_MISSING_CONTEXT_ERROR);
                    return;
                }
                mPlayerLayout.removeView(mSplashView);
                mSplashView = View.inflate(mActivity, R.layout.splash, null);
                if (IviSdk.getSplashResId() > 0) {
                    ((ImageView) mSplashView.findViewById(R.id.splash_image)).setImageResource(IviSdk.getSplashResId());
                }
                final Integer splashBackgroundColor = mSplashBackgroundColor;
                if (splashBackgroundColor != null) {
                    mSplashView.setBackgroundColor(splashBackgroundColor);
                }
                mSplashView.setVisibility(View.GONE);
                if (mPlayerView == null) {
                    mPlayerView = createPlayerView(mPlayerLayout.getContext());
                    final VideoGravity videoGravity = mVideoGravity;
                    if (videoGravity != null) {
                        mPlayerView.setVideoGravity(videoGravity);
                    }
                }
                if (mPlayerLayout != mPlayerView.getParent()) {
                    mPlayerLayout.addView(mPlayerView.getInnerView());
                }

                // Same splash timing as initViews: 0 ms with playWithoutSplash, otherwise 2000 ms
                // for both durations.
                mSplashController = new SplashController(mSplashView, mPlayWithoutSplash ? 0 : SPLASH_SHOWING_TIME, mPlayWithoutSplash ? 0 : SPLASH_SHOWING_TIME);
                mPlayerLayout.addView(mSplashView);

                // Passing true selects the controller without advertising, because
                // isNeedToShowAdv(true) is false.
                final IviPlayerPlaybackFlowController sdkPlaybackFlowController = getPlaybackFlowController(true);
                mPlaybackFlowController = sdkPlaybackFlowController;
                startedPfc = sdkPlaybackFlowController;
                setListeners(sdkPlaybackFlowController);
                // Only the offline path installs the empty watch-else factory; the two listeners
                // after it were already set by setListeners.
                sdkPlaybackFlowController.setWatchElseProviderFactory(new SdkFlowWatchElseProviderFactory());
                sdkPlaybackFlowController.setOnVideoSizeUpdateListener(this);
                sdkPlaybackFlowController.setOnSingleEndBufferingListener(this);
                configurePlayerSurface(sdkPlaybackFlowController);
            } else {
                L.dTag("ivisdk", "Content is not allowed to play");
                L.dTag("ivisdk", "CanNotPlayStatus is " + canNotPlayStatus);
                if (listener != null) {
                    // The enum constant's name is the error text, e.g. NEED_AUTH_ERROR when no
                    // eligible user is signed in.
                    listener.onError(canNotPlayStatus.name());
                }
            }
        }
        // Same resume check as in start; on a refused offline start it applies to whichever
        // controller is still current.
        if (mActivityState > ACTIVITY_STATE_STARTED) {
            final BasePlaybackFlowController playbackFlowController = mPlaybackFlowController;
            if (playbackFlowController != null) {
                playbackFlowController.setSuspendedState(false);
            }
        }
        // Content is initialized only if this call installed the current controller and nothing
        // moved the state away from PREPARING since the first block.
        synchronized (mLock) {
            if (mState == State.PREPARING && startedPfc != null && mPlaybackFlowController == startedPfc) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                // The catalog entry's stored RPC context supplies the subsite and version info, so
                // offline playback makes no content request; its player settings are marked ready
                // before init.
                final OfflineFile offlineFile = mOfflineCatalogManager.get(offlineFileKey);
                offlineFile.localRpcContext.versionInfo.PlayerSettings.setIsSettingsReady(true);
                if (pfc != null) {
                    final RpcContext localRpcContext = offlineFile.localRpcContext;
                    // Offline InitData passes 0 where the online path passes the app version, uses
                    // a seek of 0, includes the offline file, and does not request advertising.
                    final InitData initData = new InitData(
                            0, Cast.APP_VERSION,
                            Cast.SUBSITE_ID, IviSdk.getAppVersion(), localRpcContext.actualSubsiteId, localRpcContext.versionInfo,
                            new Video(offlineFile), 0, false, 0, null, null, offlineFile,
                            isShowSplash(), isNeedToShowAdv(true), false, false);
                    // Same order as onContentReady: content first, then initialize.
                    pfc.initContent(initData);
                    pfc.initialize();
                }
            }
        }
    }

    /**
     * Without a current user, or with one whose isIviUser is false, returns NEED_AUTH_ERROR.
     * Otherwise OfflineUtils decides from the file, the user id and SD card availability.
     */
    private OfflineUtils.CanNotPlayStatus getCannotPlayStatus(@NonNull final String offlineFileKey) {
        final OfflineFile offlineFile = mOfflineCatalogManager.get(offlineFileKey);
        final User currentUser = UserControllerImpl.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.isIviUser()) {
            final boolean sdCardAvailable = StorageUtils.isSDCardAvailable(mActivity);
            final OfflineUtils.CanNotPlayStatus canNotPlayStatus = OfflineUtils.getCanNotPlayStatus(offlineFile, currentUser.id,
                    currentUser.isIviUser(), false, sdCardAvailable, false);
            L.dTag("ivisdk", "CanNotPlayStatus = " + canNotPlayStatus);
            return canNotPlayStatus;
        }
        L.dTag("ivisdk", "user is null");
        return OfflineUtils.CanNotPlayStatus.NEED_AUTH_ERROR;
    }

    /**
     * Requires a non-empty SDK session, which is asserted. Online starts get
     * AdvIviPlaybackFlowController and offline starts get the plain controller, both built from
     * the same constructor arguments.
     */
    public IviPlayerPlaybackFlowController getPlaybackFlowController(final boolean isOffline) {
        final String currentSession = IviSdk.getCurrentSession();
        Assert.assertFalse("user session must be not empty", TextUtils.isEmpty(currentSession));
        if (!isNeedToShowAdv(isOffline)) {
            return new IviPlayerPlaybackFlowController(mUseTextureView, currentSession, mActivity,
                    mRemotePlayerAdapterProvider, mRemoteDeviceController, mCacheSize, mVideoCacheProvider);
        }
        return new AdvIviPlaybackFlowController(mUseTextureView, currentSession, mActivity,
                mRemotePlayerAdapterProvider, mRemoteDeviceController, mCacheSize, mVideoCacheProvider);
    }

    /**
     * Relies on mPlayerView having been created by initViews or by the offline view setup. For
     * SurfaceView it registers this object so that surfaceDestroyed is forwarded.
     */
    public void configurePlayerSurface(PlaybackFlowController playbackFlowController) {
        playbackFlowController.setPlayerSurface(mPlayerView);
        if (!mUseTextureView) {
            mPlayerView.getHolder().addCallback(this);
        }
    }

    /**
     * True only for a local file whose purchase has not expired at the current wall-clock time;
     * online content has no OfflineFile and gives false.
     */
    private boolean isOfflineFilePurchased(final VideoOutputData videoOutputData) {
        final OfflineFile offlineFile = videoOutputData.OfflineFile;
        return offlineFile != null && !offlineFile.isPurchaseExpired(System.currentTimeMillis());
    }

    /**
     * A null content means the request failed, and the error container goes to onRequestError.
     */
    private void onContentInfoLoaded(final int seek, final IContent content, final RequestRetrier.MapiErrorContainer error) {
        if (content != null) {
            onContentReady(seek, content);
        } else {
            onRequestError(error);
        }
    }

    /**
     * Initializes only while still PREPARING; if stop, release or an error moved the state on, the
     * content is dropped. InitData carries the seek from start and requests advertising.
     */
    private void onContentReady(final int seek, final IContent content) {
        synchronized (mLock) {
            if (mState == State.PREPARING) {

                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;

                if (pfc != null) {
                    final InitData initData = new InitData(
                            IviSdk.getAppVersion(), Cast.APP_VERSION,
                            Cast.SUBSITE_ID, IviSdk.getAppVersion(), IviSdk.sVersionInfo.subsite_id, IviSdk.sVersionInfo,
                            new Video(content), 0, false, seek, null, null, null,
                            isShowSplash(), isNeedToShowAdv(false), false, false);
                    pfc.initContent(initData);
                    pfc.initialize();
                }
            }
        }
    }

    /**
     * Re-inflates the splash on each call, removing the previous one first, and creates the player
     * view only once. It adds the player view back if it is detached, then adds the splash last so
     * that it sits on top.
     */
    public void initViews() {
        // Returns early with PLAYER_MISSING_CONTEXT_ERROR when the state is STOPPED.
        if (mState == State.STOPPED) {
            processError(IviPlayerError.PLAYER_MISSING_CONTEXT_ERROR);
            return;
        }

        mPlayerLayout.removeView(mSplashView);
        mSplashView = View.inflate(mActivity, R.layout.splash, null);
        // A positive resource id from the SDK replaces the splash image; otherwise the image from
        // the layout stays.
        if (IviSdk.getSplashResId() > 0) {
            ((ImageView) mSplashView.findViewById(R.id.splash_image)).setImageResource(IviSdk.getSplashResId());
        }
        final Integer splashBackgroundColor = mSplashBackgroundColor;
        if (splashBackgroundColor != null) {
            mSplashView.setBackgroundColor(splashBackgroundColor);
        }
        ViewUtils.hideView(mSplashView);
        if (mPlayerView == null) {
            mPlayerView = createPlayerView(mPlayerLayout.getContext());
            final VideoGravity videoGravity = mVideoGravity;
            if (videoGravity != null) {
                mPlayerView.setVideoGravity(videoGravity);
            }
        }
        // Adds the inner view only when it is not already in this layout, so that repeated starts
        // do not attach it twice.
        if (mPlayerLayout != mPlayerView.getParent()) {
            mPlayerLayout.addView(mPlayerView.getInnerView());
        }

        mSplashController = new SplashController(mSplashView, mPlayWithoutSplash ? 0 : SPLASH_SHOWING_TIME, mPlayWithoutSplash ? 0 : SPLASH_SHOWING_TIME);
        mPlayerLayout.addView(mSplashView);
    }

    /**
     * Marks the player stopped and converts the request error for the listener; the controller
     * itself stays in place until the next start, stop or release.
     */
    private void onRequestError(RequestRetrier.MapiErrorContainer error) {
        synchronized (mLock) {
            mState = State.STOPPED;
            mIsRestarting = false;
        }
        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onError(this, IviPlayerErrorProvider.from(error));
        }
    }

    /**
     * Registers this object for every callback the controller offers, including splash control
     * through setSplashController.
     */
    private void setListeners(final IviPlayerPlaybackFlowController pfc) {
        pfc.setControllerListener(this);
        pfc.setPlaybackListener(this);
        pfc.setContentSettingsListener(this);
        pfc.setLoaderHandlerListener(this);
        pfc.setOnErrorListener(this);
        pfc.setOnPlayListener(this);
        pfc.setOnRefreshListener(this);
        pfc.setOnAdvEndedListener(this);
        pfc.setOnAdvErrorListener(this);
        pfc.setOnAdvStartListener(this);
        pfc.setOnBufferingUpdateListener(this);
        pfc.setOnTimedTextListener(this);
        pfc.setOnPlaybackStartedListener(this);
        pfc.setOnPlayStateChangedListener(this);
        pfc.setSplashController(this);
        pfc.setOnVideoSizeUpdateListener(this);
        pfc.setOnSingleEndBufferingListener(this);
    }

    /**
     * Stops playback if the player is active or restarting, then always notifies the listener,
     * even when nothing was running.
     */
    private void processError(IviPlayerError error) {
        synchronized (mLock) {
            if (mState != State.STOPPED || mIsRestarting) {
                stopInner();
            }
        }
        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onError(this, error);
        }
    }

    /**
     * Returns true only when it moved an active or restarting player to STOPPED, destroying and
     * clearing the controller inside the lock. Example: calling stop twice reports onStop once,
     * because the second call finds STOPPED with no restart pending.
     */
    private boolean stopInner() {
        synchronized (mLock) {
            if (mState != State.STOPPED || mIsRestarting) {
                mState = State.STOPPED;
                mIsRestarting = false;
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                if (pfc != null) {
                    pfc.stopPlayback();
                    pfc.handleDestroy();
                    mPlaybackFlowController = null;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Forwarded only while PLAYING; the PAUSED state is set later, when the controller reports the
     * pause through onPause.
     */
    @Override
    public void pause() {
        synchronized (mLock) {
            if (mState == State.PLAYING) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                if (pfc != null) {
                    pfc.pause();
                }
            }
        }
    }

    /**
     * Forwarded only from PAUSED; the return to PLAYING happens when the controller reports it
     * through onResume.
     */
    @Override
    public void resume() {
        synchronized (mLock) {
            if (mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                if (pfc != null) {
                    pfc.resume(false);
                }
            }
        }
    }

    /**
     * Tears down without the lock and without notifying the listener; afterwards duration and
     * position read -1 and all stored view, listener and controller references are null.
     */
    @Override
    public void release() {
        final BasePlaybackFlowController pfc = mPlaybackFlowController;
        if (pfc != null) {
            pfc.stopPlayback();
            pfc.handleDestroy();
            mPlaybackFlowController = null;
        }
        if (mPlayerLayout != null) {
            final View playerView = mPlayerView == null ? null : mPlayerView.getInnerView();
            if (playerView != null) {
                mPlayerLayout.removeView(playerView);
            }
            mPlayerLayout.removeView(mSplashView);
        }
        mState = State.STOPPED;
        mActivity = null;
        mPlayerLayout = null;
        mSplashBackgroundColor = null;
        mPlayerListener = null;
        mInitializedContentData = null;
        mDuration = -1;
        mPosition = -1;
        mPlaybackFlowController = null;
        mPlayerView = null;
        mSplashController = null;
    }

    /**
     * Sends onStop with false only when stopInner actually stopped something.
     */
    @Override
    public void stop() {
        if (stopInner()) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStop(this, false);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Registered only for SurfaceView output, and forwarded to the listener through
     * onPlayerSurfaceDestroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onPlayerSurfaceDestroyed();
    }

    /**
     * False until content has been initialized.
     */
    @Override
    public boolean isTrailer() {
        return mInitializedContentData != null && mInitializedContentData.getPlaybackType() == PlaybackType.TRAILER;
    }

    @Override
    public void configurationChanged() {
        // принудительно пересчитываем размеры плеер вью после смены конфигурации
        if (mPlayerView != null) {
            mPlayerView.getInnerView().requestLayout();
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public IviPlayerVideoSize getVideoSize() {
        return mIviPlayerVideoSize;
    }

    /**
     * Returns the host layout rather than the inner video view; null after release.
     */
    @Override
    public View getView() {
        return mPlayerLayout;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    @Override
    public void playNext() {

    }

    /**
     * Uses only the listener argument; when a splash controller exists it shows the splash and
     * then tells the host listener.
     */
    @Override
    public void showSplash(final boolean showLogo, final IContent parentVideo, final Video video,
            final boolean isAutoPlay, final OnSplashListener listener) {
        final SplashController splashController = mSplashController;
        if (splashController != null) {
            splashController.showSplash(listener);
            onSplashShowed();
        }
    }

    /**
     * Always true, so every InitData built here asks for the splash.
     */
    public boolean isShowSplash() {
        return true;
    }

    /**
     * Advertising is requested for online playback only.
     */
    public boolean isNeedToShowAdv(final boolean isOffline) {
        return !isOffline;
    }

    @Override
    public void hideSplash(final OnSplashListener listener) {
        final SplashController splashController = mSplashController;
        if (splashController != null) {
            splashController.hideSplash(listener);
            onSplashHid();
        }
    }

    /**
     * Loader, buffering and end-of-buffering events are forwarded while active or restarting, so a
     * switch that passes through STOPPED still shows buffering.
     */
    @Override
    public void hideLoader() {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onEndBuffering(this);
            }
        }
    }

    /**
     * Both media error overloads end here; isFatal is not consulted, and processError stops
     * playback if it is active or restarting.
     */
    public void onMediaPlayerError(final IContent video, @NonNull final PlayerError playerError) {
        processError(IviPlayerErrorProvider.from(playerError));
    }

    @Override
    public void onMediaPlayerError(final IContent video, @NonNull final PlayerError playerError, final boolean isFatal) {
        onMediaPlayerError(video, playerError);
    }

    /**
     * Reload failures map to one fixed code whatever the PlayerError is.
     */
    public void onReloadVideoError(final int appVersion, final VersionInfo versionInfo, final IContent video,
            @NonNull final PlayerError playerError) {
        processError(IviPlayerError.VIDEO_RELOADING_FAILED);
    }

    @Override
    public void onReloadVideoError(final int appVersion, final VersionInfo versionInfo, final IContent video,
            @NonNull final PlayerError playerError, final boolean isFatal) {
        onReloadVideoError(appVersion, versionInfo, video, playerError);
    }

    @Override
    public void onCheckContentForCastFailed() {
        processError(IviPlayerError.CONTENT_FOR_CAST_CHECKING_FAILED);
    }

    @Override
    public void onVideoFilesForCastUnavailable() {
        processError(IviPlayerError.CONTENT_FOR_CAST_IS_UNAVAILABLE);
    }

    @Override
    public void onPlayRemoteStatusChanged() {

    }

    /**
     * Reports a stop with true but leaves mState unchanged; state changes on stop come through the
     * media player's onStop.
     */
    @Override
    public void onFinish(boolean isUserRequest) {
        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onStop(this, true);
        }
    }

    @Override
    public void onVideoTrailersUnavailable() {
        processError(IviPlayerError.TRAILERS_FOR_CONTENT_IS_UNAVAILABLE);
    }

    /**
     * Only stores the size; no listener is called.
     */
    @Override
    public void onVideoSizeUpdate(final int width, final int height) {
        mIviPlayerVideoSize = new IviPlayerVideoSize(width, height);
    }

    @Override
    public void showLoader() {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStartBuffering(this);
            }
        }
    }

    @Override
    public void onBufferingUpdate(final int milliseconds, final int percent, final SessionStage stage,
            final boolean isIndefiniteBar) {
        if (mState != State.STOPPED || mIsRestarting) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onBuffering(this, percent);
            }
        }
    }

    /**
     * Unlike the loader callbacks, subtitles are dropped once STOPPED, even while a restart is
     * pending.
     */
    @Override
    public void onTimedText(final CharSequence text) {
        if (mState != State.STOPPED) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onTimedText(this, text);
            }
        }
    }

    @Override
    public void beforePlayNext(IContent nextVideo) {

    }

    @Override
    public void showEndScreen() {

    }

    @Override
    public void preloadNextContent() {

    }

    @Override
    public void notifyStartContent(final boolean isAutoPlay) {

    }

    @Override
    public void onVideoInitializingFailed(ErrorObject errorObject) {
        processError(IviPlayerErrorProvider.from(errorObject));
    }

    @Override
    public void onMarathonSkipped(boolean isCoppaSkip, boolean triggerPlayFinish) {
    }

    @Override
    public void onErrorReset() {

    }

    @Override
    public void onOfflineFileBadFormatError(final OfflineFile offlineFile) {

    }

    /**
     * Generic flow errors become UNKNOWN_ERROR, and both flags are ignored.
     */
    @Override
    public void onError(final boolean isNetworkError, final boolean userNotified) {
        processError(IviPlayerError.UNKNOWN_ERROR);
    }

    @Override
    public void onTitleRefresh(Video video) {

    }

    @Override
    public void showSkipButton(final DescriptorSkipType skipButtonType, final boolean isIncomingAdv) {

    }

    @Override
    public void hideSkipButton() {

    }

    public void onVideoRefresh(final IContent parentVideo, final PlaybackSessionController playbackSessionController,
            final boolean isSplashShowing, final int milliseconds, final int bufTime, final int liveStartTime) {

    }

    @Override
    public void onVideoRefresh(final IContent parentVideo, final PlaybackSessionController playbackSessionController,
            final boolean isSplashShowing, final int milliseconds, final int bufTime, final int liveStartTime,
            final PlaybackInfoProvider.PlaybackState playbackState) {
        onVideoRefresh(parentVideo, playbackSessionController, isSplashShowing, milliseconds, bufTime, liveStartTime);
    }

    /**
     * Position and duration are stored on every tick whatever the state, but the overload below
     * forwards the tick only while PLAYING.
     */
    @Override
    public void onTick(final int position, final int duration, final SessionStage sessionStage) {
        mPosition = position;
        mDuration = duration;
        onTick(position, sessionStage);
    }

    public void onTick(final int position, final SessionStage sessionStage) {
        if (mState == State.PLAYING) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onTick(this, position);
            }
        }
    }

    public void onSessionStageChanged(final int appVersion, final VersionInfo versionInfo, final SessionStage sessionStage,
            final Adv.AdvType advType) {

    }

    /**
     * Nothing is reported before content is initialized. A null adv becomes AdvType.NONE for the
     * internal overload, while the listener receives the adv as given.
     */
    @Override
    public void onSessionStageChanged(final SessionStage sessionStage, final Adv adv, final VersionInfo version,
            final boolean isVideoChanged) {
        final InitializedContentData initializedContentData = mInitializedContentData;
        if (initializedContentData != null) {
            final VideoOutputData videoOutputData = initializedContentData.getOutputData();
            onSessionStageChanged(videoOutputData.RpcContext.getAppVersion(), videoOutputData.VersionInfo, sessionStage,
                    adv == null ? Adv.AdvType.NONE : adv.getType());
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSessionStageChanged(sessionStage, adv);
            }
        }
    }

    /**
     * Fast forward, rewind and seek act only while PLAYING or PAUSED.
     */
    @Override
    public void fastForward() {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                if (pfc != null) {
                    pfc.fastForward();
                }
            }
        }
    }

    @Override
    public void rewind() {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
                if (pfc != null) {
                    pfc.rewind();
                }
            }
        }
    }

    @Override
    public void seekTo(final int milliseconds) {
        synchronized (mLock) {
            if (mState == State.PLAYING || mState == State.PAUSED) {
                final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;

                if (pfc != null) {
                    pfc.seekToMs(milliseconds, false);
                    // mPosition takes the target at once, so getCurrentPosition returns it before
                    // the next tick.
                    mPosition = milliseconds;
                }
            }
        }
    }

    @Override
    public IviPlayerTimedText[] getTimedTexts() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        return pfc == null ? null : pfc.getSdkTimedTexts();
    }

    @Override
    public boolean setCurrentTimedText(final IviPlayerTimedText timedText) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
            // The switch result also becomes the restart flag: true when the controller accepted
            // it, false when it refused or there is no controller. Localization and quality follow
            // the same pattern.
            return mIsRestarting = pfc != null && pfc.setCurrentSdkTimedText(timedText);
        }
    }

    @Override
    public IviPlayerTimedText getCurrentTimedText() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        return pfc == null ? null : pfc.getCurrentSdkTimedText();
    }

    @Override
    public IviPlayerLocalization[] getLocalizations() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        return pfc == null ? null : pfc.getSdkLocalizations();
    }

    @Override
    public boolean setCurrentLocalization(IviPlayerLocalization localization) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
            return mIsRestarting = pfc != null && pfc.setCurrentSdkLocalization(localization);
        }
    }

    @Override
    public IviPlayerLocalization getCurrentLocalization() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        return pfc == null ? null : pfc.getCurrentSdkLocalization();
    }

    @Override
    public IviPlayerQuality getCurrentQuality() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        return pfc == null ? null : pfc.getCurrentSdkQuality();
    }

    @Override
    public boolean setCurrentQuality(IviPlayerQuality quality) {
        synchronized (mLock) {
            final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
            return mIsRestarting = pfc != null && pfc.setCurrentSdkQuality(quality);
        }
    }

    @Override
    public void onContentSettings(ContentSettingsController controller, HolderSettingsProvider holderSettingsProvider) {

    }

    /**
     * Splash notifications reach the listener only while a controller is current.
     */
    public void onSplashShowed() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        if (pfc != null) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSplashShowed(this);
            }
        }
    }

    @Override
    public void onSplashHid() {
        final IviPlayerPlaybackFlowController pfc = mPlaybackFlowController;
        if (pfc != null) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSplashHid(this);
            }
        }
    }

    /**
     * Goes ahead only with both a controller and initialized data. Content without a video
     * descriptor plays only as a purchased, unexpired offline file; for example, online content
     * without a descriptor has no OfflineFile and fails with PURCHASE_NEEDED. On success the
     * controller is told to play once initialized.
     */
    public boolean onInitialize(VideoOutputData videoOutputData) {
        final BasePlaybackFlowController pfc = mPlaybackFlowController;
        final InitializedContentData data = mInitializedContentData;
        if (pfc != null && data != null) {
            if (videoOutputData.VideoDescriptor == null && !isOfflineFilePurchased(videoOutputData)) {
                processError(IviPlayerError.PURCHASE_NEEDED);
                return false;
            }
            pfc.setPlayAfterInitialized(true);
            return true;
        }
        return false;
    }

    /**
     * Stores the data first, because the overload below reads mInitializedContentData.
     */
    @Override
    public void onInitialize(InitializedContentData initializedContentData) {
        mInitializedContentData = initializedContentData;
        onInitialize(initializedContentData.getOutputData());
    }

    @Override
    public void onPlay(Video video) {}

    /**
     * The duration is stored even when the state does not change.
     */
    @Override
    public void onPlay(@NonNull MediaPlayerProxy mediaPlayerEx, int preparedPosition, int preparedBuffered, int preparedDuration) {
        mDuration = preparedDuration;
        boolean isStateChanged = false;
        synchronized (mLock) {
            // Accepted from PREPARING, from PLAYING (which repeats onStart), or from STOPPED or
            // PAUSED while a restart is pending. Example: after setCurrentQuality returns true, a
            // stop reported during the switch sets STOPPED, and this onPlay brings the player back
            // to PLAYING and calls onStart again.
            if (mState == State.PREPARING || mState == State.PLAYING || ((mState == State.STOPPED || mState == State.PAUSED) && mIsRestarting)) {
                mState = State.PLAYING;
                mIsRestarting = false;
                isStateChanged = true;
            }
        }
        if (isStateChanged) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStart(this);
            }
        }
    }

    @Override
    public void onSeek(int newPositionMs, int bufPercentage, boolean fromUser, boolean isUpdateTimeExecutorStopped) {
        if (mState != State.STOPPED) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onSeek(this, bufPercentage);
            }
        }
    }

    /**
     * Moves any other state to STOPPED but leaves mIsRestarting and the controller alone, so a
     * pending restart can still return to PLAYING in onPlay.
     */
    @Override
    public void onStop(@NonNull MediaPlayerProxy mediaPlayerEx, int milliseconds, int bufTime, boolean isDestroyed) {
        boolean stateChanged = false;
        synchronized (mLock) {
            if (mState != State.STOPPED) {
                mState = State.STOPPED;
                stateChanged = true;
            }
        }
        if (stateChanged) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onStop(this, isDestroyed);
            }
        }
    }

    @Override
    public void onPause(@NonNull final MediaPlayerProxy mediaPlayerEx, final int milliseconds, final int bufTime) {
        onPause();
    }

    @Override
    public void onResume(@NonNull MediaPlayerProxy mediaPlayerEx, int milliseconds, int bufTime) {
        onResume();
    }

    @Override
    public void onSeekCompleted() {

    }

    @Override
    public void onNothingToPlay() {

    }

    /**
     * Play-state changes use the same pause and resume transitions as the media player callbacks.
     */
    @Override
    public void onPlayStateChangedListener(final boolean isPlaying) {
        if (isPlaying) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onPlaybackStarted(final int position, final int duration, final boolean isFirstStart) {
        onStartPlayback();
    }

    /**
     * Any state other than PAUSED, STOPPED included, becomes PAUSED; repeated pauses notify only
     * once.
     */
    private void onPause() {
        boolean stateChanged = false;
        synchronized (mLock) {
            if (mState != State.PAUSED) {
                mState = State.PAUSED;
                stateChanged = true;
            }
        }
        if (stateChanged) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onPause(this);
            }
        }
    }

    /**
     * Only PAUSED returns to PLAYING, so a resume event while PREPARING or STOPPED is not
     * reported.
     */
    private void onResume() {
        boolean stateChanged = false;
        synchronized (mLock) {
            if (mState == State.PAUSED) {
                mState = State.PLAYING;
                stateChanged = true;
            }
        }
        if (stateChanged) {
            final IviPlayerListener playerListener = mPlayerListener;
            if (playerListener != null) {
                playerListener.onResume(this);
            }
        }
    }

    @Override
    public void onPlayerSurfaceDestroyed() {
        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onPlayerSurfaceDestroyed();
        }
    }

    /**
     * Activity start and stop set suspension directly, while pause and resume only record the
     * level that the next start checks.
     */
    @Override
    public void onActivityStart() {
        mActivityState = ACTIVITY_STATE_STARTED;
        final BasePlaybackFlowController pfc = mPlaybackFlowController;
        if (pfc != null) {
            pfc.setSuspendedState(false);
        }
    }

    @Override
    public void onActivityStop() {
        mActivityState = ACTIVITY_STATE_STOPPED;
        final BasePlaybackFlowController pfc = mPlaybackFlowController;
        if (pfc != null) {
            pfc.setSuspendedState(true);
        }
    }

    /**
     * Pausing drops back to STARTED, so a start issued while the activity is paused does not lift
     * suspension.
     */
    @Override
    public void onActivityPause() {
        mActivityState = ACTIVITY_STATE_STARTED;
    }

    @Override
    public void onActivityResume() {
        mActivityState = ACTIVITY_STATE_RESUMED;
    }

    /**
     * Only the adv is passed on; the mid-roll flags are not used.
     */
    @Override
    public void onAdvStart(final Adv adv, final boolean isMidRoll, final boolean isWebMidOnAppMid) {
        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onAdvStart(adv);
        }
    }

    @Override
    public void onAdvEnded(Adv adv) {

    }

    @Override
    public void onAdvError(final String reason) {

    }

    @Override
    public void onAdvRefresh(IContent currentVideo, PlaybackSessionController psc, int secondsLeft, int totalSeconds, int bufferSeconds) {

    }

    public void onFilledBuffer() {

    }

    @Override
    public void onShowErrorLocation() {
        processError(IviPlayerError.INVALID_LOCATION);
    }

    @Override
    public void onLoad(SessionStage sessionStage, boolean showProgress) {

    }

    /**
     * Forwarded in every state, without the active check used for loader events.
     */
    @Override
    public void onSingleBufferingEnd() {
        final IviPlayerListener playerListener = mPlayerListener;
        if (playerListener != null) {
            playerListener.onSingleEndBuffering(this);
        }
    }

    public void onStartPlayback() {

    }

    /**
     * Reads the current controller and does nothing when none is installed.
     */
    @Override
    public void forceScaleSurface(final boolean scale) {
        if (mPlaybackFlowController != null) {
            mPlaybackFlowController.forceScaleSurface(scale);
        }
    }
}
