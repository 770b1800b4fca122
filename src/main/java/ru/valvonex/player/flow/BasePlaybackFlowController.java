/*
 * Drives one player in a fixed order: initContent stores the InitData, initialize builds the
 * request context and loads the descriptor on one worker thread, and onDescriptorLoaded, back on
 * the main thread, builds the InitializedContentData and starts a session if asked. Each
 * startSession stops the running PlaybackSessionController and builds a new one with its own
 * PlaybackWatcher and the stored listeners, while the settings and adapter controllers last the
 * whole flow. Quality, localization and seek changes steer or rebuild that session. destroy is
 * final: the flag it sets stops every later load and start.
 */
package ru.valvonex.player.flow;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.util.Pair;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.ISubscriptionProvider;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.DescriptorSkipType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnTimedTextListener;
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener;
import ru.valvonex.player.adapter.PlaybackListener;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDevice;
import ru.valvonex.player.cast.ReceiverListener;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.controller.WatermarkController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ConnectionChecker;
import ru.valvonex.player.session.ConnectionCheckerListener;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnCurrentAdvClickListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.TnsVideoStatistics;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.StopWatch;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.TelephonyUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * The playback flow of one player: initContent takes what to play, initialize gets the video
 * descriptor (from the server, or from the downloaded file offline), picks the file through the
 * ContentSettingsController and plays it in a PlaybackSessionController over one
 * MediaAdapterController. The listeners set here are handed to each session. User actions are
 * reported to the ActionsStatisticsListener. Subclasses decide on ads and build the request
 * context.
 */
public abstract class BasePlaybackFlowController<O extends VideoOutputData> implements PlaybackFlowController<O>,
        OnBufferingUpdateListener, OnTimedTextListener, ConnectionChecker, PlayerSplashController.OnSplashListener {

    /** Step of fastForward() and rewind() without an argument. */
    private static final int DEFAULT_STEP_SEC = 10;
    /**
     * Bundle key under which saveInstanceState stores the current position in seconds and
     * restoreInstanceState reads it back.
     */
    private static final String KEY_START_TIME_SEC = "playback_flow_start_time_sec";
    /**
     * Passed as the screen name to every statistics call and to the online episodes provider.
     */
    private static final String SCREEN_NAME = "player";

    /** Stands in when no cast controller is given: no remote device is ever connected. */
    private static final RemoteDeviceController NO_REMOTE_DEVICE = new RemoteDeviceController() {
        @Override
        public boolean hasConnectedDevice() {
            return false;
        }

        @Override
        public boolean hasConnection() {
            return false;
        }

        @Override
        public RemoteDevice getConnectedDevice() {
            return null;
        }

        // The listener is dropped, because no device exists to report receiver changes.
        @Override
        public void setCastReceiverListener(ReceiverListener listener) {
        }
    };

    protected final Context mContext;
    protected final boolean mIsCanShowPlayerNotification;
    protected final RemotePlayerAdapterProvider mRemotePlayerAdapterProvider;
    protected final RemoteDeviceController mRemoteDeviceController;
    protected final ICurrentUserProvider mCurrentUserProvider;
    protected final ISubscriptionProvider mSubscriptionProvider;
    protected final VideoCacheProvider mVideoCacheProvider;
    protected final AbTestsManager mAbTestsManager;
    protected final VideoStatistics mStatistics;
    protected final TnsVideoStatistics mTnsStatistics;
    protected final WatchHistoryUpdater mWatchHistoryUpdater;
    protected final ServerTimeProvider mTimeProvider;
    /**
     * Holds the chosen localization, quality and subtitles for the whole flow. Each session gets
     * this same instance, so a choice made through setQuality or setLocalization survives the
     * restart that follows it.
     */
    protected final ContentSettingsController mContentSettingsController;
    /**
     * One adapter controller serves every session of the flow. stopSession leaves it alone, and
     * only destroy releases it.
     */
    protected final MediaAdapterController mMediaAdapterController;

    /**
     * Used for the descriptor request and for the choice of signature keys, and copied into each
     * session's AppData.
     */
    protected int mBaseAppVersion;
    /**
     * Given to HolderSettingsProvider and to AppData.appVersion.
     */
    protected int mActualAppVersion;
    protected int mCastAppVersion;
    protected int mCastSubsiteId;
    protected int mActualSubsiteId;
    protected VersionInfo mVersionInfo;
    protected Video mVideoForPlayer;
    /**
     * A positive value makes contentId return the trailer id and makes typeName report TRAILER in
     * statistics.
     */
    protected int mTrailerId;
    /**
     * Non-null means offline: the descriptor comes from this file, and startSession plays its
     * selected localization file.
     */
    protected OfflineFile mOfflineFile;
    protected InitData mInitData;
    /**
     * Volatile because the worker thread and the main thread both touch these. mRpcContext is
     * written on the worker in initialize and loadDescriptor and read by startSession on the main
     * thread.
     */
    protected volatile VideoDescriptor mVideoDescriptor;
    protected volatile RpcContext mRpcContext;

    /**
     * With one thread, descriptor loads run one after another in the order initialize queued them.
     * destroy shuts the thread down.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new NamedThreadFactory("playback_flow"));
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(final int state, final String phoneNumber) {
            // Any state other than idle, such as ringing or a call in progress, counts as an
            // active call.
            onPhoneCallStateChanged(state != TelephonyManager.CALL_STATE_IDLE);
        }
    };

    /**
     * Null between sessions: startSession replaces it and stopSession clears it, so every use
     * copies it to a local and checks for null first.
     */
    private volatile PlaybackSessionController mSessionController;
    private PlaybackWatcher mPlaybackWatcher;
    /**
     * Set once the descriptor is processed. restartFrom and setPlayAfterInitialized treat null as
     * not yet loaded.
     */
    private volatile InitializedContentData mInitializedContentData;
    /**
     * Together with mNeedToReload, it decides whether initializeIfNeeded loads again. initContent
     * and reset clear it.
     */
    private volatile boolean mInitialized;
    /**
     * True once a session of this content has started. It is passed to the content settings
     * selection and keeps setPlayAfterInitialized from starting a second session.
     */
    private volatile boolean mSessionStarted;
    /**
     * Set by destroy and never cleared. initialize, onDescriptorLoaded and startSession check it
     * and do nothing afterwards.
     */
    private volatile boolean mDestroyed;
    /**
     * onDescriptorLoaded starts a session only when this is set. stopPlayback clears it and
     * playOther sets it.
     */
    private volatile boolean mPlayAfterInitialized;
    /**
     * Consumed by the next session start and reset to false right after.
     */
    private boolean mNeedToStartPaused;
    /**
     * Kept so that a session started later gets the current suspended state.
     */
    private boolean mSuspended;
    private boolean mNeedToReload;
    private boolean mRestrictedSettingsState;
    private boolean mWatermarkShowed;
    /**
     * Set only when a call paused a playing session, so the end of the call resumes just what the
     * call paused.
     */
    private boolean mPausedByCall;
    /**
     * Keeps the phone listener from being registered twice, or unregistered when it was never
     * registered.
     */
    private boolean mPhoneListenerRegistered;
    private int mStartTimeSec;
    /**
     * Raised before each session start, so sessions get 1, 2, 3 and so on. It never goes back when
     * the content changes.
     */
    private int mToken;
    private Video mLastSelectedVideo;
    private Watermark mWatermark;
    /**
     * A prefetched descriptor with its request context. loadDescriptor takes it once and then
     * clears it, whether or not it matches.
     */
    private Pair mNextDescriptorRpcContextPair;

    /**
     * Listeners may be set or cleared at any time. Each use reads the field once into a local, so
     * a clear between the null check and the call cannot throw.
     */
    private volatile ActionsStatisticsListener mActionsStatisticsListener;
    private volatile ContentSettingsListener mContentSettingsListener;
    private volatile ControllerListener mControllerListener;
    private volatile FlowEpisodesProviderFactory mEpisodesProviderFactory;
    private volatile FlowWatchElseProviderFactory mWatchElseProviderFactory;
    private volatile InstanceStateSaver mInstanceStateSaver;
    private volatile PlaybackWatcher.LoaderHandler mLoaderHandler;
    private volatile MraidPlayer mMraidPlayer;
    private volatile OnAdvEndedListener mOnAdvEndedListener;
    protected volatile OnAdvErrorListener mOnAdvErrorListener;
    private volatile OnAdvStartListener mOnAdvStartListener;
    private volatile OnBufferingUpdateListener mOnBufferingUpdateListener;
    private volatile OnCurrentAdvClickListener mOnCurrentAdvClickListener;
    private volatile OnErrorListener mOnErrorListener;
    private volatile OnPlayListener<O> mOnPlayListener;
    private volatile OnPlayStateChangedListener mOnPlayStateChangedListener;
    private volatile OnPlaybackStartedListener mOnPlaybackStartedListener;
    private volatile OnRefreshListener mOnRefreshListener;
    private volatile OnSingleEndBufferingListener mOnSingleEndBufferingListener;
    private volatile OnTimedTextListener mOnTimedTextListener;
    private volatile OnVideoSizeUpdateListener mOnVideoSizeUpdateListener;
    private volatile PlaybackEventListener mPlaybackEventListener;
    private volatile PlaybackListener mPlaybackListener;
    private volatile PlayerSplashController mSplashController;
    private volatile VideoPositionListener mPositionListener;
    private volatile WatermarkController mWatermarkController;

    /**
     * Null cast controller, A/B manager or clock get working defaults: no remote device, no tests,
     * the device clock.
     */
    public BasePlaybackFlowController(final boolean isCanShowPlayerNotification, final Context context,
                                      final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                      final RemoteDeviceController castController,
                                      final ICurrentUserProvider currentUserProvider,
                                      final ISubscriptionProvider subscriptionProvider,
                                      final int cacheSize, final VideoCacheProvider cacheProvider,
                                      final OkHttpHolder.OkHttpProvider okHttpProvider,
                                      final AbTestsManager abTestsManager,
                                      final VideoStatistics statistics,
                                      final TnsVideoStatistics tnsStatistics,
                                      final WatchHistoryUpdater watchHistoryUpdater,
                                      final ServerTimeProvider timeProvider) {
        mIsCanShowPlayerNotification = isCanShowPlayerNotification;
        mContext = context;
        mRemotePlayerAdapterProvider = remotePlayerAdapterProvider;
        // From here on, the flow and both controllers below see a non-null device controller and
        // never check it for null.
        mRemoteDeviceController = castController != null ? castController : NO_REMOTE_DEVICE;
        mCurrentUserProvider = currentUserProvider;
        mSubscriptionProvider = subscriptionProvider;
        mVideoCacheProvider = cacheProvider;
        mAbTestsManager = abTestsManager != null ? abTestsManager : new AbTestsManager();
        mStatistics = statistics;
        mTnsStatistics = tnsStatistics;
        mWatchHistoryUpdater = watchHistoryUpdater;
        // Without a server clock, the device clock in milliseconds is used.
        mTimeProvider = timeProvider != null ? timeProvider : System::currentTimeMillis;
        // Both controllers get the substituted device controller and the same A/B manager, so file
        // choice and playback agree on cast state and test groups.
        mContentSettingsController = new ContentSettingsController(MediaAdapterRegistry.getInstance(),
                new PlayerCapabilitiesChecker(context), remotePlayerAdapterProvider, mRemoteDeviceController,
                context, mAbTestsManager);
        // The bandwidth meter is built here with false, as written, and only this adapter
        // controller receives it.
        mMediaAdapterController = new MediaAdapterController(context, MediaAdapterRegistry.getInstance(),
                new LimitedBandwidthMeter(context, false), remotePlayerAdapterProvider, mRemoteDeviceController,
                cacheSize, cacheProvider, okHttpProvider, mAbTestsManager);
    }

    // ----- what subclasses decide

    public abstract boolean isNeedToShowAdvs();

    /** The context of the requests; useSession asks for the user's session in it. */
    public abstract RpcContext createRpcContext(boolean useSession);

    /**
     * Called on the worker thread with the fresh context, before the descriptor is requested.
     */
    public abstract void updateUser(RpcContext rpcContext);

    /**
     * Asked again at each session start, as getDatabaseFactory is.
     */
    public abstract RpcAdvContextFactory getRpcAdvContextFactory();

    public abstract IAdvDatabase.Factory getDatabaseFactory();

    /**
     * Called only when a session is built with ads.
     */
    public abstract ImaController createImaController(Context context);

    // ----- initialization

    @Override
    public void initContent(final InitData param) {
        // Only stores the new content. Nothing loads until initialize, and a running session is
        // not stopped here.
        mInitData = param;
        mBaseAppVersion = param.baseAppVersion;
        mActualAppVersion = param.appVersion;
        mCastAppVersion = param.castAppVersion;
        mCastSubsiteId = param.castSubsiteId;
        mActualSubsiteId = param.actualSubsiteId;
        mVersionInfo = param.versionInfo;
        mVideoForPlayer = param.video;
        mTrailerId = param.trailerId;
        mOfflineFile = param.offlineFile;
        mStartTimeSec = param.startPositionSec;
        // Cleared so that initializeIfNeeded loads again and no data of the earlier content is
        // taken for this one.
        mInitialized = false;
        mSessionStarted = false;
        mInitializedContentData = null;
    }

    /**
     * Gets the descriptor on a worker thread, then hands the initialized content to the play
     * listener on the main thread and starts playback if asked to.
     */
    @Override
    public void initialize() {
        // This exact InitData object is carried into the callback, where onDescriptorLoaded
        // compares it by identity to drop results for content replaced in the meantime.
        final InitData initData = mInitData;
        if (initData == null || mDestroyed) {
            return;
        }
        // Marked before the load finishes, so a second initializeIfNeeded queues no other load
        // unless a reload was asked for.
        mInitialized = true;
        mNeedToReload = false;
        registerPhoneListener();
        final PlayerSplashController splashController = mSplashController;
        if (initData.showSplash && splashController != null) {
            // The splash appears before the load, with this flow as its listener, and
            // hideSplashThen hides it later.
            splashController.showSplash(true, null, mVideoForPlayer, false, this);
        }
        mWorker.execute(() -> {
            // Runs on the worker: building the context, updating the user and requesting the
            // descriptor all happen off the main thread.
            final RpcContext rpcContext = createRpcContext(true);
            if (rpcContext != null) {
                // A version info the context already has is kept. The subsite id is always
                // overwritten with this flow's value.
                if (rpcContext.versionInfo == null) {
                    rpcContext.versionInfo = mVersionInfo;
                }
                rpcContext.actualSubsiteId = mActualSubsiteId;
                updateUser(rpcContext);
            }
            // Stored even when null; startSession returns without playing while it is null.
            mRpcContext = rpcContext;
            final Pair<VideoDescriptor, ErrorObject> result = loadDescriptor(initData);
            // The result is handed to the main thread, where all flow state after loading is
            // changed.
            ThreadUtils.runOnUiThread(() -> onDescriptorLoaded(initData, result.first, result.second));
        });
    }

    @Override
    public void initializeIfNeeded() {
        // Loads when the content was never initialized since the last initContent or reset, or
        // when a reload was requested.
        if (!mInitialized || mNeedToReload) {
            initialize();
        }
    }

    /** Offline from the downloaded file; online a prefetched one for this content, or the server's. */
    @SuppressWarnings("unchecked")
    private Pair<VideoDescriptor, ErrorObject> loadDescriptor(final InitData initData) {
        // Offline, the stored descriptor is used and no request is made. A missing descriptor
        // yields an ErrorObject, which onDescriptorLoaded does not report while offline.
        if (initData.offlineFile != null) {
            final VideoDescriptor stored = initData.offlineFile.videoDescriptor;
            return new Pair<>(stored, stored == null ? new ErrorObject("offline file has no video descriptor") : null);
        }
        final int contentId = contentId();
        // The prefetched pair is taken and cleared at once, so it is used at most once, even when
        // it belongs to other content.
        final Pair next = mNextDescriptorRpcContextPair;
        mNextDescriptorRpcContextPair = null;
        // Used only when its descriptor id equals contentId, which is the trailer id when one is
        // set. For example, a pair for id 42 is ignored while content 43 loads.
        if (next != null && next.first instanceof VideoDescriptor && ((VideoDescriptor) next.first).id == contentId) {
            // A prefetched context replaces the one built in initialize, so the session uses the
            // context the descriptor came with.
            if (next.second instanceof RpcContext) {
                mRpcContext = (RpcContext) next.second;
            }
            return new Pair<>((VideoDescriptor) next.first, null);
        }
        // Signature keys are looked up for the base app version. Without keys for it, the default
        // keys are used.
        final int appVersion = mBaseAppVersion;
        final RequestSignatureKeys keys = RequestSignatureKeysHolder.hasKeys(appVersion)
                ? RequestSignatureKeysHolder.getKeys(appVersion) : RequestSignatureKeysHolder.getDefaultKeys();
        final Pair raw = VideoDescriptorRetriever.getVideoDescriptor(contentId, appVersion, initData.isTrailer(), keys, null, false);
        // The raw pair from the retriever is cast into a descriptor and an error.
        return new Pair<>((VideoDescriptor) raw.first, (ErrorObject) raw.second);
    }

    private void onDescriptorLoaded(final InitData initData, final VideoDescriptor descriptor, final ErrorObject error) {
        // Drops the result when the flow was destroyed or initContent brought other content in the
        // meantime, for example when a new episode is picked while the previous descriptor is
        // still loading.
        if (mDestroyed || initData != mInitData) {
            return;
        }
        // Online, a missing descriptor ends here: the splash is hidden with no session, and the
        // listener gets the retriever's error or a generic one. Offline, the flow goes on with a
        // null descriptor.
        if (descriptor == null && !isOffline()) {
            hideSplashThen(null);
            final OnErrorListener errorListener = mOnErrorListener;
            if (errorListener != null) {
                errorListener.onVideoInitializingFailed(error != null ? error : new ErrorObject("no video descriptor"));
            }
            return;
        }
        // The watermark and the settings are handled before the play listener hears of the
        // content.
        processVideoDescriptor(descriptor);
        fireOnContentSettings(descriptor);
        final Video video = mVideoForPlayer;
        final VideoOutputData outputData = new VideoOutputData(video, initData.isTrailer(), descriptor,
                mOfflineFile, mRpcContext, mVersionInfo);
        final WatchElseBlockHolder watchElse = createWatchElseHolder(video);
        final EpisodesBlockHolder episodes = createEpisodesHolder(video);
        // The start position in the data is clamped at zero, so -5 becomes 0. The remote flag is
        // read from the adapter controller at this moment.
        final InitializedContentData data = new InitializedContentData(outputData, Math.max(0, mStartTimeSec),
                false, mMediaAdapterController.isRemote(), initData.collectionTitle,
                initData.isTrailer() ? PlaybackType.TRAILER : PlaybackType.CONTENT, isOffline(),
                initData.isIntroduction, initData.additionalDataType, watchElse, episodes);
        mInitializedContentData = data;
        final OnPlayListener<O> playListener = mOnPlayListener;
        // The play listener hears of the content even when playback is not started yet.
        if (playListener != null) {
            playListener.onInitialize(data);
        }
        // Playback starts only when asked for. Otherwise setPlayAfterInitialized(true) starts it
        // later from the same stored position.
        if (mPlayAfterInitialized) {
            startSession(mStartTimeSec);
        }
    }

    private WatchElseBlockHolder createWatchElseHolder(final Video video) {
        final FlowWatchElseProviderFactory factory = mWatchElseProviderFactory;
        // No factory or no video means no watch-else block. Offline uses the offline provider with
        // the current user; online uses the regular one with 0, as written.
        if (factory == null || video == null) {
            return null;
        }
        return isOffline() ? factory.getOfflineWatchElseProvider(video, mCurrentUserProvider) : factory.getWatchElseProvider(video, 0);
    }

    private EpisodesBlockHolder createEpisodesHolder(final Video video) {
        final FlowEpisodesProviderFactory factory = mEpisodesProviderFactory;
        // Same rule as watch-else. Online, the provider is asked for this screen and for the
        // video's season and episode.
        if (factory == null || video == null) {
            return null;
        }
        return isOffline() ? factory.getOfflineEpisodesProvider(video)
                : factory.getEpisodesProvider(SCREEN_NAME, video, video.getSeason(), video.getEpisode());
    }

    /** Keeps the descriptor and shows its watermark. */
    public void processVideoDescriptor(final VideoDescriptor videoDescriptor) {
        mVideoDescriptor = videoDescriptor;
        // Only the first watermark counts. A null or empty list leaves null, which
        // showHideWatermark takes as hide.
        mWatermark = videoDescriptor != null && !ArrayUtils.isEmpty(videoDescriptor.watermark) ? videoDescriptor.watermark[0] : null;
        // Reset so the new descriptor's watermark is shown even if the previous one was marked
        // shown.
        mWatermarkShowed = false;
        showWatermarkIfNeeded();
    }

    /** Tells the settings listener which localizations, qualities and subtitles there are. */
    public void fireOnContentSettings(final VideoDescriptor videoDescriptor) {
        final ContentSettingsListener listener = mContentSettingsListener;
        if (listener != null && videoDescriptor != null) {
            // A new HolderSettingsProvider is built each time from the descriptor's localizations
            // and the app's resources. Nothing is sent when either the listener or the descriptor
            // is null.
            listener.onContentSettings(mContentSettingsController, new HolderSettingsProvider(mActualAppVersion,
                    mVersionInfo, videoDescriptor, videoDescriptor.localizations, mContext.getResources()));
        }
    }

    @Override
    public void fireOnContentSettings() {
        // Repeats the notice for the descriptor already held, for example after a settings
        // listener is attached late.
        fireOnContentSettings(mVideoDescriptor);
    }

    private void showWatermarkIfNeeded() {
        final WatermarkController controller = mWatermarkController;
        // Shows the watermark at most once until setWatermarkShowed. It also runs when a
        // controller is attached after the descriptor.
        if (controller != null && !mWatermarkShowed) {
            controller.showHideWatermark(mWatermark);
        }
    }

    // ----- sessions

    /** Plays the chosen file of the current descriptor from positionSec in a new session. */
    private void startSession(final int positionSec) {
        final InitData initData = mInitData;
        final RpcContext rpcContext = mRpcContext;
        // Without InitData, request context or video, or after destroy, nothing happens and no
        // error is reported.
        if (initData == null || mDestroyed || rpcContext == null || mVideoForPlayer == null) {
            return;
        }
        final VideoDescriptor descriptor = mVideoDescriptor;
        final MediaFile mediaFile;
        Subtitle[] subtitles = null;
        int selectedSubtitlesPos = -1;
        // Offline, the file is the offline file's selected localization, and no subtitles are
        // passed, leaving the position at -1.
        if (isOffline()) {
            mediaFile = mOfflineFile.getSelectedLocalizationFile();
        } else {
            // Online, the file comes from the content settings selection under the player
            // settings, and mSessionStarted tells it whether a session already played. Without
            // player settings there is no file.
            final ContentSettingsController.ContentSource source = mVersionInfo == null || mVersionInfo.PlayerSettings == null
                    ? null : mContentSettingsController.select(mVersionInfo.PlayerSettings, descriptor, true, mSessionStarted, false);
            mediaFile = source == null ? null : source.mediaFile;
            // Subtitles and their position come from the chosen localization. With no
            // localization, null and -1 are passed.
            if (source != null && source.localization != null) {
                subtitles = source.localization.subtitles;
                selectedSubtitlesPos = source.selectedSubtitlesPos;
            }
        }
        // No playable file ends initialization: the splash is hidden without a session and the
        // listener gets an ErrorObject naming the content id, while a running session goes on.
        if (mediaFile == null) {
            hideSplashThen(null);
            final OnErrorListener errorListener = mOnErrorListener;
            if (errorListener != null) {
                errorListener.onVideoInitializingFailed(new ErrorObject("no playable file for content " + contentId()));
            }
            return;
        }
        // The old session is stopped, with statistics, only once a new file is known.
        stopSession(true);
        // The stream URL carries the request context's watch id; null and true are passed as
        // written.
        final VideoUrl videoUrl = mediaFile.makeVideoUrl(rpcContext.watchid, null, true);
        final AppData appData = new AppData();
        appData.appVersion = mActualAppVersion;
        appData.baseAppVersion = mBaseAppVersion;
        appData.castAppVersion = mCastAppVersion;
        appData.castSubsite = mCastSubsiteId;
        appData.versionInfo = mVersionInfo;
        // Ads run only when the subclass wants them and a descriptor exists, so offline play
        // without a descriptor has none.
        final boolean withAdvs = isNeedToShowAdvs() && descriptor != null;
        final PlaybackSessionController session = new PlaybackSessionController(mContext, appData,
                mContentSettingsController, mMediaAdapterController, withAdvs ? createImaController(mContext) : null,
                mMraidPlayer, mRemoteDeviceController, descriptor, mVideoForPlayer, rpcContext, mStatistics,
                positionSec, initData.continueWatch, withAdvs, getRpcAdvContextFactory(), getDatabaseFactory(),
                mTrailerId, 0, initData.additionalDataType, mTnsStatistics, mVideoForPlayer.getCreditsBeginTime(),
                new StopWatch(), mTimeProvider, false);
        // The watcher and the session point at each other before start, so the first events of
        // start can reach the watcher.
        final PlaybackWatcher watcher = new PlaybackWatcher(mMediaAdapterController, mLoaderHandler);
        watcher.setSessionController(session);
        session.setPlaybackWatcher(watcher);
        mPlaybackWatcher = watcher;
        mSessionController = session;
        // Listeners are bound and the suspended state copied before start, so they receive
        // everything the session reports from start on.
        bindListeners(session);
        session.setSuspended(mSuspended);
        mSessionStarted = true;
        final OnPlayListener<O> playListener = mOnPlayListener;
        if (playListener != null) {
            playListener.onPlay(mVideoForPlayer);
        }
        // Each start gets the next token, and the start-paused request applies to this start only.
        session.start(mediaFile, videoUrl, ++mToken, subtitles, selectedSubtitlesPos, mNeedToStartPaused);
        mNeedToStartPaused = false;
        // The session begins once the splash is gone; without a splash, it is told at once.
        hideSplashThen(session);
    }

    /** The session starts playing once the splash is gone (at once when there is none). */
    private void hideSplashThen(final PlaybackSessionController session) {
        final PlayerSplashController splashController = mSplashController;
        // With a splash, the controller hides it and then calls onSplashHid on the session, or on
        // this flow when there is no session. Without a splash, the session is told directly.
        if (splashController != null && mInitData != null && mInitData.showSplash) {
            splashController.hideSplash(session != null ? session : this);
        } else if (session != null) {
            session.onSplashHid();
        }
    }

    private void bindListeners(final PlaybackSessionController session) {
        // Copies every stored listener onto the new session. Setters called later also pass their
        // listener to the live session.
        session.setControllerListener(mControllerListener);
        session.setPlaybackListener(mPlaybackListener);
        session.setOnAdvStartListener(mOnAdvStartListener);
        session.setOnAdvEndedListener(mOnAdvEndedListener);
        session.setOnAdvErrorListener(mOnAdvErrorListener);
        session.setOnPlaybackStartedListener(mOnPlaybackStartedListener);
        session.setOnPlayStateChangedListener(mOnPlayStateChangedListener);
        session.setOnSingleEndBufferingListener(mOnSingleEndBufferingListener);
        session.setOnVideoSizeUpdateListener(mOnVideoSizeUpdateListener);
        session.setOnCurrentAdvClicked(mOnCurrentAdvClickListener);
        session.setPlaybackEventListener(mPlaybackEventListener);
        session.setMraidPlayer(mMraidPlayer);
        session.setConnectionChecker(this);
        // This wrapper reads the position listener at each call, so setPositionListener takes
        // effect without binding again.
        session.setContentPositionListener(positionSec -> {
            final VideoPositionListener listener = mPositionListener;
            if (listener != null) {
                listener.onNewPositionSec(positionSec);
            }
        });
        // The last argument is the negation of isFatal, so a fatal reload error reaches the
        // listener as false.
        session.setReloadErrorListener((appVersion, versionInfo, video, playerError, isFatal) -> {
            final OnErrorListener listener = mOnErrorListener;
            if (listener != null) {
                listener.onReloadVideoError(appVersion, versionInfo, video, playerError, !isFatal);
            }
        });
        // Passed with the current video and false, as written.
        session.setMediaPlayerErrorListener(playerError -> {
            final OnErrorListener listener = mOnErrorListener;
            if (listener != null) {
                listener.onMediaPlayerError(mVideoForPlayer, playerError, false);
            }
        });
        // The failing url is not passed on; the listener gets the offline file instead.
        session.setOfflineFileBadFormatListener(url -> {
            final OnErrorListener listener = mOnErrorListener;
            if (listener != null) {
                listener.onOfflineFileBadFormatError(mOfflineFile);
            }
        });
        // Buffering and timed text from the adapter controller pass through this flow, which
        // forwards them to whichever listener is set at that moment.
        mMediaAdapterController.setOnBufferingUpdateListenerForActivity(this);
        mMediaAdapterController.setTimedTextListener(this);
    }

    private void stopSession(final boolean sendStatistics) {
        // The field is cleared before stop, so anything reading it during the stop already sees no
        // session.
        final PlaybackSessionController session = mSessionController;
        mSessionController = null;
        if (session != null) {
            // stop runs before destroy. Statistics are skipped only when the flow itself is
            // destroyed.
            session.stop(sendStatistics);
            session.destroy();
        }
        final PlaybackWatcher watcher = mPlaybackWatcher;
        mPlaybackWatcher = null;
        if (watcher != null) {
            watcher.destroy();
        }
    }

    /** Plays the current content again from positionSec with the settings now chosen. */
    private void restartFrom(final int positionSec) {
        // Before the content is loaded, only the position is kept, and the start that follows uses
        // it.
        if (mInitializedContentData == null) {
            mStartTimeSec = positionSec;
            return;
        }
        final PlaybackSessionController session = mSessionController;
        final OnRefreshListener refreshListener = mOnRefreshListener;
        if (refreshListener != null && session != null) {
            // The refresh listener is told about the old session before a new one replaces it.
            refreshListener.onVideoRefresh(mVideoForPlayer, session, false, durationSec(), positionSec, 0, mMediaAdapterController.getPlaybackState());
        }
        // A full new session, so the file is picked again with the settings chosen now.
        startSession(positionSec);
    }

    /** Starts another content in this flow, keeping the app data of the current one. */
    private void playOther(final Video video) {
        final InitData current = mInitData;
        if (current == null || video == null) {
            return;
        }
        final OnPlayListener<O> playListener = mOnPlayListener;
        if (playListener != null) {
            // The play listener hears of the new video before the current session stops.
            playListener.beforePlayNext(video);
        }
        stopSession(true);
        // The new InitData copies the app and version fields, collection title, additional data
        // type, and the splash, ads and remote flags of the current one. The other arguments are
        // literals.
        initContent(new InitData(current.appVersion, current.castAppVersion, current.castSubsiteId,
                current.baseAppVersion, current.actualSubsiteId, current.versionInfo, video, 0, false, 0,
                current.collectionTitle, current.additionalDataType, null, current.showSplash, current.showAdvs,
                false, current.isRemote));
        // Set so that the descriptor, once loaded, starts playback straight away.
        mPlayAfterInitialized = true;
        initialize();
    }

    private int contentId() {
        // The trailer id wins when positive; with no video the id is 0.
        return mTrailerId > 0 ? mTrailerId : mVideoForPlayer != null ? mVideoForPlayer.id : 0;
    }

    private int currentSec() {
        final PlaybackSessionController session = mSessionController;
        // Whole seconds by integer division, so 90500 ms gives 90. With no session, the stored
        // start position is reported.
        return session != null ? session.getCurrentPositionMs() / 1000 : mStartTimeSec;
    }

    private int durationSec() {
        // Whole seconds by integer division, so a 999 ms duration gives 0.
        return mMediaAdapterController.getDurationMs() / 1000;
    }

    private String typeName() {
        return mTrailerId > 0 ? PlaybackType.TRAILER.name() : PlaybackType.CONTENT.name();
    }

    // ----- callbacks this controller serves

    @Override
    public void onBufferingUpdate(final int milliseconds, final int percent, final SessionStage stage, final boolean isBuffering) {
        final OnBufferingUpdateListener listener = mOnBufferingUpdateListener;
        if (listener != null) {
            listener.onBufferingUpdate(milliseconds, percent, stage, isBuffering);
        }
    }

    @Override
    public void onTimedText(final CharSequence text) {
        final OnTimedTextListener listener = mOnTimedTextListener;
        if (listener != null) {
            listener.onTimedText(text);
        }
    }

    @Override
    public void checkConnection(final ConnectionCheckerListener listener) {
        // Both checker interfaces get the same answer, taken from the current network state.
        listener.onConnectionChecked(NetworkUtils.isNetworkConnected(mContext));
    }

    @Override
    public void checkConnection(final ConnectionCheckListener listener) {
        listener.onChecked(NetworkUtils.isNetworkConnected(mContext));
    }

    /** The splash went away with no session to start (a failed initialization). */
    @Override
    public void onSplashHid() {
        L.l3("splash hid without a session");
    }

    /** Pauses for a call and resumes after it, unless the user paused meanwhile. */
    @Override
    public void onPhoneCallStateChanged(final boolean active) {
        final PlaybackSessionController session = mSessionController;
        if (session == null) {
            return;
        }
        if (active) {
            // A session the user already paused is left alone and the flag stays clear, so the end
            // of the call does not resume it.
            if (!session.isPaused()) {
                mPausedByCall = true;
                session.pause();
            }
        } else if (mPausedByCall) {
            mPausedByCall = false;
            // The session resumes only if the user did not pause it during the call.
            session.resumeIfNotPausedByUser();
        }
    }

    private void registerPhoneListener() {
        if (!mPhoneListenerRegistered) {
            mPhoneListenerRegistered = true;
            // The flag is set at once and the registration posted to the main thread, so a second
            // call does not register twice.
            ThreadUtils.runOnUiThread(() -> TelephonyUtils.registerPhoneCallStateListener(mContext, mPhoneStateListener));
        }
    }

    // ----- state

    @Override
    public boolean isOffline() {
        return mOfflineFile != null;
    }

    @Override
    public boolean canFinishPlayback() {
        final PlaybackSessionController session = mSessionController;
        // No session means nothing holds the playback back.
        return session == null || session.canFinishPlayback();
    }

    @Override
    public Video getLastSelectedVideo() {
        return mLastSelectedVideo;
    }

    @Override
    public void saveLastSelectedVideo(final Video video) {
        mLastSelectedVideo = video;
    }

    @Override
    public int getStartTimeSec() {
        return mStartTimeSec;
    }

    @Override
    public Watermark getWatermark() {
        return mWatermark;
    }

    @Override
    public void setWatermarkShowed() {
        mWatermarkShowed = true;
    }

    @Override
    public boolean isInRestrictSettingsState() {
        return mRestrictedSettingsState;
    }

    @Override
    public void setRestrictedSettingsState(final boolean enabled) {
        mRestrictedSettingsState = enabled;
    }

    @Override
    public void resetNeedToReload() {
        mNeedToReload = false;
    }

    @Override
    public void setNeedToStartPaused(final boolean needToStartPaused) {
        mNeedToStartPaused = needToStartPaused;
    }

    @Override
    public void setNextDescriptorRpcContextPair(final Pair rpcContextPair) {
        mNextDescriptorRpcContextPair = rpcContextPair;
    }

    /** Once initialized, asking to play starts the session that was held back. */
    @Override
    public void setPlayAfterInitialized(final boolean playAfterInitialized) {
        mPlayAfterInitialized = playAfterInitialized;
        // Starts only when the content is loaded and no session has started. The check runs again
        // on the main thread because a session may start in between.
        if (playAfterInitialized && mInitializedContentData != null && !mSessionStarted) {
            ThreadUtils.runOnUiThread(() -> {
                if (!mSessionStarted) {
                    startSession(mStartTimeSec);
                }
            });
        }
    }

    @Override
    public void setSuspendedState(final boolean suspended) {
        // Stored even with no session, so the next session starts in this state.
        mSuspended = suspended;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setSuspended(suspended);
        }
    }

    @Override
    public void saveInstanceState(final Bundle savedState) {
        // The position saved is the current one, not the original start, so a restore resumes
        // where playback was.
        savedState.putInt(KEY_START_TIME_SEC, currentSec());
        final InstanceStateSaver saver = mInstanceStateSaver;
        if (saver != null) {
            saver.saveVideoForPlayer(savedState, mVideoForPlayer);
            // The offline file is saved only when there is one; without a saver, nothing beyond
            // the position is saved.
            if (mOfflineFile != null) {
                saver.saveOfflineFile(savedState, mOfflineFile);
            }
        }
    }

    @Override
    public void restoreInstanceState(final Bundle savedState) {
        if (savedState != null) {
            // A missing key keeps the current start position.
            mStartTimeSec = savedState.getInt(KEY_START_TIME_SEC, mStartTimeSec);
        }
    }

    // ----- playback commands

    @Override
    public void pause() {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.pause();
        }
    }

    @Override
    public void pauseAndSuspend() {
        // Pauses first, then marks the state suspended for this and later sessions.
        pause();
        setSuspendedState(true);
    }

    @Override
    public void pauseToAdvDialog() {
        // The ad dialog only pauses; nothing is suspended.
        pause();
    }

    @Override
    public void resume(final boolean byUser) {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.resume();
        }
    }

    @Override
    public void resumeAndProceed() {
        // Leaves the suspended state before resuming, the reverse order of pauseAndSuspend.
        setSuspendedState(false);
        resume(false);
    }

    @Override
    public void resumeIfNotPausedByUser(final boolean byUser) {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.resumeIfNotPausedByUser();
        }
    }

    @Override
    public void playOrPause(final boolean userBtnClick) {
        final PlaybackSessionController session = mSessionController;
        if (session == null) {
            return;
        }
        // Read before toggling, so statistics report a play click when it was paused and a pause
        // click otherwise. Only user clicks are reported.
        final boolean wasPaused = session.isPaused();
        session.playOrPause(false);
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (userBtnClick && stats != null) {
            if (wasPaused) {
                stats.playerPlayClick(mVideoForPlayer, currentSec(), typeName(), SCREEN_NAME, durationSec(), null, 0, isOffline());
            } else {
                stats.playerPauseClick(mVideoForPlayer, currentSec(), typeName(), SCREEN_NAME, durationSec(), null, 0, isOffline());
            }
        }
    }

    @Override
    public void onPlay() {
        // Always counts as a user play, and is reported even when no session exists.
        resume(true);
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.playerPlayClick(mVideoForPlayer, currentSec(), typeName(), SCREEN_NAME, durationSec(), null, 0, isOffline());
        }
    }

    @Override
    public void seekTo(final float percent, final boolean byUser) {
        // A percentage of the duration, handled by the adapter controller.
        mMediaAdapterController.seekTo(percent, byUser, true);
    }

    @Override
    public void seekToMs(final int ms, final boolean byUser) {
        // The position before the seek is read first, so statistics can report where the user came
        // from.
        final int from = currentSec();
        // Negative targets are clamped to 0.
        mMediaAdapterController.seekToMsec(Math.max(0, ms), byUser, false, true, false);
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (byUser && stats != null) {
            // Example: at 30 s, a seek to 20000 ms reports a target of 20, a distance of 10 and
            // forward as false.
            final int to = Math.max(0, ms) / 1000;
            stats.playerTimelineChange(mVideoForPlayer, from, typeName(), String.valueOf(to), to, SCREEN_NAME,
                    from, Math.abs(to - from), to >= from, false, isOffline());
        }
    }

    @Override
    public void fastForward() {
        fastForward(DEFAULT_STEP_SEC);
    }

    @Override
    public void fastForward(final int seconds) {
        final int durationMs = mMediaAdapterController.getDurationMs();
        // Example: at 95 s with a 100000 ms duration, a 10 s step targets 105000 ms and is clamped
        // to 100000. A duration of 0 or less leaves the target unclamped.
        final int target = (currentSec() + seconds) * 1000;
        seekToMs(durationMs > 0 ? Math.min(target, durationMs) : target, true);
    }

    @Override
    public void fastForwardPercent(final int percent) {
        // Example: 5 percent of a 3600 s video is a 180 s step; integer division drops fractions.
        fastForward(durationSec() * percent / 100);
    }

    @Override
    public void rewind() {
        rewind(DEFAULT_STEP_SEC);
    }

    @Override
    public void rewind(final int seconds) {
        // Going before the start is left to seekToMs: at 4 s, a 10 s rewind asks for -6000 ms,
        // which becomes 0.
        seekToMs((currentSec() - seconds) * 1000, true);
    }

    @Override
    public void rewindPercent(final int percent) {
        rewind(durationSec() * percent / 100);
    }

    @Override
    public void forceScaleSurface(final boolean scale) {
        mMediaAdapterController.forceScaleSurface(scale);
    }

    @Override
    public void setPlayerSurface(final PlayerView playerSurface) {
        mMediaAdapterController.setPlayerView(playerSurface);
    }

    @Override
    public void setQuality(final Quality quality) {
        // Not silent, so the new quality applies now, and the session is rebuilt from the current
        // second.
        mContentSettingsController.setCurrentQuality(quality, false);
        restartFrom(currentSec());
    }

    /** Chosen for the next start; what plays now goes on. */
    @Override
    public void setQualitySilent(final Quality quality) {
        mContentSettingsController.setCurrentQuality(quality, true);
    }

    @Override
    public void reInitializeFromCurrentPosition(final Quality quality) {
        // The position is read before the quality changes.
        final int position = currentSec();
        mContentSettingsController.setCurrentQuality(quality, false);
        restartFrom(position);
    }

    @Override
    public void setLocalization(final DescriptorLocalization localization) {
        // A new localization means a new file, so playback restarts from the current second.
        mContentSettingsController.setCurrentLocalization(localization, false);
        restartFrom(currentSec());
    }

    /** Switches subtitles in place: their position among the current localization's subtitles. */
    @Override
    public void setSubtitlesFile(final Subtitle file) {
        // Subtitles change without a restart, and the choice is stored even when no session is
        // running.
        mContentSettingsController.setCurrentSubtitles(file, false);
        final PlaybackSessionController session = mSessionController;
        final VideoDescriptor descriptor = mVideoDescriptor;
        if (session == null || descriptor == null) {
            return;
        }
        // The subtitles are found by id in the localization now chosen. If they are not found, or
        // the file is null, or there is no localization, the position is -1.
        final DescriptorLocalization localization = descriptor.getLocalizationById(mContentSettingsController.getCurrentLocalizationId());
        int position = -1;
        if (file != null && localization != null && localization.subtitles != null) {
            for (int i = 0; i < localization.subtitles.length; i++) {
                if (localization.subtitles[i] != null && localization.subtitles[i].id == file.id) {
                    position = i;
                    break;
                }
            }
        }
        session.selectSubtitlesPos(position);
    }

    @Override
    public void refreshVideo() {
        restartFrom(currentSec());
    }

    @Override
    public void restartPlayback(final boolean userClick) {
        // Restarts from the beginning with the current settings.
        restartFrom(0);
    }

    @Override
    public void reset() {
        // Clears every loaded piece and marks a reload, so initializeIfNeeded loads the content
        // again. InitData is kept.
        stopSession(true);
        mInitialized = false;
        mSessionStarted = false;
        mInitializedContentData = null;
        mVideoDescriptor = null;
        mNeedToReload = true;
    }

    @Override
    public void stopPlayback() {
        // Cleared first, so a descriptor still loading does not start playback again.
        mPlayAfterInitialized = false;
        stopSession(true);
    }

    @Override
    public void onFinishPlayback() {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.onFinishPlayback();
        }
    }

    @Override
    public void destroy() {
        // Set first, so a load still in flight is dropped when it reaches onDescriptorLoaded.
        mDestroyed = true;
        // No statistics are sent for a session ended by destroy.
        stopSession(false);
        mMediaAdapterController.destroy();
        // shutdownNow also interrupts a load in progress. Later initialize calls return early
        // because of mDestroyed.
        mWorker.shutdownNow();
        if (mPhoneListenerRegistered) {
            mPhoneListenerRegistered = false;
            // Unregistered on the main thread, as it was registered.
            ThreadUtils.runOnUiThread(() -> TelephonyUtils.unregisterPhoneCallStateListener(mContext, mPhoneStateListener));
        }
    }

    /** Destroys and lets go of every listener, so nothing reaches the screen afterwards. */
    @Override
    public void handleDestroy() {
        destroy();
        // With the fields cleared after destroy, any later callback from the bound wrappers reads
        // null and skips its listener.
        mActionsStatisticsListener = null;
        mContentSettingsListener = null;
        mControllerListener = null;
        mLoaderHandler = null;
        mOnAdvEndedListener = null;
        mOnAdvErrorListener = null;
        mOnAdvStartListener = null;
        mOnBufferingUpdateListener = null;
        mOnCurrentAdvClickListener = null;
        mOnErrorListener = null;
        mOnPlayListener = null;
        mOnPlayStateChangedListener = null;
        mOnPlaybackStartedListener = null;
        mOnRefreshListener = null;
        mOnSingleEndBufferingListener = null;
        mOnTimedTextListener = null;
        mOnVideoSizeUpdateListener = null;
        mPlaybackEventListener = null;
        mPlaybackListener = null;
        mPositionListener = null;
        mSplashController = null;
        mWatermarkController = null;
    }

    @Override
    public void onWindowPause() {
        // Window events go to the live session only; with none, they are dropped.
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.onWindowPause();
        }
    }

    @Override
    public void onWindowResume() {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.onWindowResume();
        }
    }

    // ----- ads

    @Override
    public void cancelAdvs() {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            // Ad commands act on the live session and are ignored between sessions.
            session.cancelAdvs();
        }
    }

    @Override
    public void skipAdv() {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.skipCurrentAdv();
        }
    }

    @Override
    public void handleAdvClick() {
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.onGoToAdvOwner();
        }
    }

    // ----- user actions, reported to the statistics listener

    @Override
    public void onAdControlsShowed(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            // The boolean tells whether an action was given.
            stats.onAdControlsShowed(mVideoForPlayer, currentSec(), SCREEN_NAME, action != null, action);
        }
    }

    @Override
    public void onBackButtonClicked(final boolean isPlayer) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            // Also reports whether playback may finish now.
            stats.onBackButtonClicked(mVideoForPlayer, currentSec(), SCREEN_NAME, isPlayer, canFinishPlayback());
        }
    }

    @Override
    public void onConfigurationChanged() {
        // The player view measures itself again for the new configuration.
        final PlayerView view = mMediaAdapterController.getPlayerView();
        if (view != null && view.getInnerView() != null) {
            view.getInnerView().requestLayout();
        }
    }

    @Override
    public void onDeviceOrientationChanged() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onDeviceOrientationChanged(mVideoForPlayer, currentSec(), SCREEN_NAME, typeName(), currentSec(), null, isOffline());
        }
    }

    @Override
    public void onPlayerOrientationChanged() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.playerOrientationChanged(mVideoForPlayer, currentSec(), typeName(), SCREEN_NAME, currentSec(), null, isOffline());
        }
    }

    @Override
    public void onEpisodeClick(final Video video, final int position, final String type) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onEpisodePosterClick(mVideoForPlayer, currentSec(), SCREEN_NAME, false, video, position, type);
        }
        // Reported first, so statistics still name the video being left, and then the chosen
        // episode starts.
        playOther(video);
    }

    @Override
    public void onEpisodesClosed(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.cancelEpisodesBlock(mVideoForPlayer, currentSec(), action, null, -1, action, null, isOffline());
        }
    }

    @Override
    public void onEpisodesScrolled(final List<Video> blocks, final int centeredItem, final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onSeasonCollectionSectionImpression(mVideoForPlayer, currentSec(), SCREEN_NAME, false, blocks, centeredItem, action);
        }
    }

    @Override
    public void onWatchElseClick(final IContent content, final int position, final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.similarPosterClick(mVideoForPlayer, currentSec(), typeName(), SCREEN_NAME, 0, null, content, position, action, isOffline());
        }
        if (content != null) {
            // Content that is not a Video is wrapped in one before it plays.
            playOther(content instanceof Video ? (Video) content : new Video(content));
        }
    }

    @Override
    public void onWatchElseClosed(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.cancelSimilarBlock(mVideoForPlayer, currentSec(), action, null, -1, action, null, isOffline());
        }
    }

    @Override
    public void onWatchElseScrolled(final String action, final Pair<IContent, Integer>[] mCurrentlyVisible) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.similarBlockSectionImpression(mVideoForPlayer, currentSec(), typeName(), SCREEN_NAME, 0, null, action, mCurrentlyVisible, isOffline());
        }
    }

    @Override
    public void onForceHorizontalClicked() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onForceHorizontalClicked(mVideoForPlayer, currentSec(), SCREEN_NAME, isOffline(), null, 0, typeName());
        }
    }

    @Override
    public void onForwardButtonClicked() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onForwardButtonClicked(mVideoForPlayer, currentSec(), SCREEN_NAME, true);
        }
        // Reports the click, then skips ahead by the default step.
        fastForward();
    }

    @Override
    public void onFullscreenButtonClicked(final boolean toFullscreen) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            // This call takes the position in milliseconds, built from whole seconds, so 12 s
            // becomes 12000.
            stats.onFullscreenButtonClicked(mVideoForPlayer, currentSec() * 1000, SCREEN_NAME, toFullscreen);
        }
    }

    @Override
    public void onGuideButtonClicked(final String content, final String guideType) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onGuideButtonClicked(mVideoForPlayer, currentSec(), content, false, SCREEN_NAME, guideType);
        }
    }

    @Override
    public void onGuideClosed(final String guideType) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onGuideClosed(mVideoForPlayer, currentSec(), guideType, false, SCREEN_NAME);
        }
    }

    @Override
    public void onGuideShowed(final String guideType) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onGuideShowed(mVideoForPlayer, currentSec(), guideType, false, SCREEN_NAME);
        }
    }

    @Override
    public void onIntroductionButtonClick(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onIntroductionButtonClick(mVideoForPlayer, currentSec(), SCREEN_NAME, action);
        }
    }

    @Override
    public void onIntroductionButtonVisible(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onIntroductionButtonVisible(mVideoForPlayer, currentSec(), SCREEN_NAME, action);
        }
    }

    @Override
    public void onLock() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onLockClick(mVideoForPlayer, currentSec(), SCREEN_NAME, false);
        }
    }

    @Override
    public void onUnlock() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onUnlockClick(mVideoForPlayer, currentSec(), typeName(), false);
        }
    }

    @Override
    public void onMarathonButtonClicked(final boolean hasAutoPlay) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onMarathonButtonClicked(mVideoForPlayer, currentSec(), SCREEN_NAME, String.valueOf(hasAutoPlay), currentSec(), null, false);
        }
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            // Marathon mode is switched on the live session only.
            session.setMarathonModeEnabled(hasAutoPlay);
        }
    }

    @Override
    public void onMarathonButtonShowed(final boolean hasAutoPlay) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onMarathonButtonShowed(mVideoForPlayer, currentSec(), SCREEN_NAME, String.valueOf(hasAutoPlay), currentSec(), null, false);
        }
    }

    @Override
    public void onOtherButtonClicked() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onOtherButtonClicked(mVideoForPlayer, currentSec(), SCREEN_NAME);
        }
    }

    /** In picture-in-picture the picture is fitted whole into the small window. */
    @Override
    public void onPictureInPicture(final boolean isFullscreen) {
        forceScaleSurface(isFullscreen);
    }

    @Override
    public void onQualitiesSoundClosed() {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onQualitiesSoundsClosed(mVideoForPlayer, currentSec(), SCREEN_NAME, false);
        }
    }

    @Override
    public void onQualitiesSoundsOpen(final int tabIndex) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onQualitiesSoundsOpen(mVideoForPlayer, currentSec(), SCREEN_NAME, true, tabIndex);
        }
    }

    @Override
    public void onQualityTabClicked(final int tabIndex) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onQualitySoundTabClicked(mVideoForPlayer, currentSec(), SCREEN_NAME, tabIndex);
        }
    }

    @Override
    public void onRestrictedSettingsClicked(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onRestrictedSettingsClicked(mVideoForPlayer, currentSec(), action, false, SCREEN_NAME);
        }
    }

    @Override
    public void onRestrictedSettingsSelected(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onRestrictedSettingsSelected(mVideoForPlayer, currentSec(), action, false, SCREEN_NAME);
        }
    }

    @Override
    public void onSkipButtonClicked(final String blockType) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            // The block type string is also matched to a skip type.
            stats.onSkipButtonClicked(mVideoForPlayer, currentSec(), SCREEN_NAME, skipType(blockType), blockType);
        }
    }

    @Override
    public void onSkipButtonShowed(final String blockType) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onSkipButtonShowed(mVideoForPlayer, currentSec(), SCREEN_NAME, skipType(blockType), blockType);
        }
    }

    private static DescriptorSkipType skipType(final String blockType) {
        // Matched by enum constant name ignoring case, so any case of a constant's name matches.
        // Null or an unknown name gives null.
        if (blockType != null) {
            for (final DescriptorSkipType type : DescriptorSkipType.values()) {
                if (type.name().equalsIgnoreCase(blockType)) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public void onSubscriptionButtonClicked(final String action) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onSubscriptionButtonClicked(mVideoForPlayer, currentSec(), typeName(), false, action);
        }
    }

    @Override
    public void onVolumeChanged(final int volume) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        if (stats != null) {
            stats.onVolumeChanged(mVideoForPlayer, currentSec(), SCREEN_NAME, volume, true);
        }
    }

    @Override
    public void showReportProblemDialogIfNeeded(final boolean visible) {
        final ActionsStatisticsListener stats = mActionsStatisticsListener;
        // Nothing is reported without a video, since its title and episode are needed. 1 marks a
        // trailer and 0 marks content.
        if (stats != null && mVideoForPlayer != null) {
            stats.showReportProblemDialogIfNeeded(mVideoForPlayer, currentSec(), SCREEN_NAME, mVideoForPlayer.getTitle(),
                    mTrailerId > 0 ? 1 : 0, mVideoForPlayer.getEpisode(), false, null, null, visible, 0L, false);
        }
    }

    // ----- listeners

    @Override
    public void setActionsStatisticsListener(final ActionsStatisticsListener listener) {
        mActionsStatisticsListener = listener;
    }

    @Override
    public void setContentSettingsListener(final ContentSettingsListener listener) {
        mContentSettingsListener = listener;
    }

    @Override
    public void setControllerListener(final ControllerListener listener) {
        // Setters of listeners the session uses also pass them to the live session. The others,
        // like the buffering and timed text listeners, are read at each call.
        mControllerListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setControllerListener(listener);
        }
    }

    @Override
    public void setEpisodesProviderFactory(final FlowEpisodesProviderFactory episodesFactory) {
        // Read when a descriptor loads, so a factory set later takes effect at the next load.
        mEpisodesProviderFactory = episodesFactory;
    }

    @Override
    public void setWatchElseProviderFactory(final FlowWatchElseProviderFactory watchElseFactory) {
        mWatchElseProviderFactory = watchElseFactory;
    }

    @Override
    public void setInstanceStateSaver(final InstanceStateSaver instanceStateSaver) {
        // Used only by saveInstanceState.
        mInstanceStateSaver = instanceStateSaver;
    }

    @Override
    public void setLoaderHandlerListener(final PlaybackWatcher.LoaderHandler loaderHandler) {
        // Handed to the PlaybackWatcher of the next session; a running watcher keeps the one it
        // was built with.
        mLoaderHandler = loaderHandler;
    }

    @Override
    public void setMraidPlayer(final MraidPlayer mraidPlayer) {
        // The MRAID player is also given to each new session when it is built and bound.
        mMraidPlayer = mraidPlayer;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setMraidPlayer(mraidPlayer);
        }
    }

    @Override
    public void setOnAdvEndedListener(final OnAdvEndedListener listener) {
        mOnAdvEndedListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnAdvEndedListener(listener);
        }
    }

    @Override
    public void setOnAdvErrorListener(final OnAdvErrorListener listener) {
        mOnAdvErrorListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnAdvErrorListener(listener);
        }
    }

    @Override
    public void setOnAdvStartListener(final OnAdvStartListener listener) {
        mOnAdvStartListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnAdvStartListener(listener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCurrentAdvClickListener(final OnCurrentAdvClickListener listener) {
        mOnCurrentAdvClickListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnCurrentAdvClicked(listener);
        }
    }

    @Override
    public void setOnErrorListener(final OnErrorListener errorListener) {
        mOnErrorListener = errorListener;
    }

    @Override
    public void setOnPlayListener(final OnPlayListener<O> playListener) {
        mOnPlayListener = playListener;
    }

    @Override
    public void setOnPlayStateChangedListener(final OnPlayStateChangedListener listener) {
        mOnPlayStateChangedListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnPlayStateChangedListener(listener);
        }
    }

    @Override
    public void setOnPlaybackStartedListener(final OnPlaybackStartedListener listener) {
        mOnPlaybackStartedListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnPlaybackStartedListener(listener);
        }
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener refreshListener) {
        // Read only by restartFrom.
        mOnRefreshListener = refreshListener;
    }

    @Override
    public void setOnSingleEndBufferingListener(final OnSingleEndBufferingListener listener) {
        mOnSingleEndBufferingListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnSingleEndBufferingListener(listener);
        }
    }

    @Override
    public void setOnTimedTextListener(final OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    @Override
    public void setOnVideoSizeUpdateListener(final OnVideoSizeUpdateListener listener) {
        mOnVideoSizeUpdateListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setOnVideoSizeUpdateListener(listener);
        }
    }

    @Override
    public void setPlaybackEventListener(final PlaybackEventListener eventListener) {
        mPlaybackEventListener = eventListener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setPlaybackEventListener(eventListener);
        }
    }

    @Override
    public void setPlaybackListener(final PlaybackListener listener) {
        mPlaybackListener = listener;
        final PlaybackSessionController session = mSessionController;
        if (session != null) {
            session.setPlaybackListener(listener);
        }
    }

    @Override
    public void setPositionListener(final VideoPositionListener positionListener) {
        // Read through the wrapper bound in bindListeners, so no forwarding to the session is
        // needed.
        mPositionListener = positionListener;
    }

    @Override
    public void setSplashController(final PlayerSplashController splashController) {
        // Read when initialize shows the splash and when hideSplashThen hides it.
        mSplashController = splashController;
    }

    @Override
    public void setWatermarkController(final WatermarkController watermarkController) {
        mWatermarkController = watermarkController;
        // A controller attached after the descriptor still shows its watermark, unless the
        // watermark was already marked shown.
        showWatermarkIfNeeded();
    }
}
