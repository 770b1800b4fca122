/*
 * Manages one playback adapter at a time: it builds the adapter through a provider's factory,
 * attaches its own per-adapter listener objects to it, and forwards the adapter's events to
 * listeners that callers register in the mProxy* and other listener fields. A play call flows
 * through initialize, which stops and destroys the previous adapter, creates a new one, and then
 * checks the URL asynchronously before calling init on the adapter. The controller tracks a
 * PlaybackState through setState, together with a cached position, a paused position and a
 * seek-after-prepare target; resume and re-prepare read these to restart at the right place.
 * pause, resume and forwarded playback events run on a dedicated handler thread through enque.
 * Asynchronous callbacks compare the adapter, handler or listener they captured with the current
 * field and do nothing when it has changed.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializerFactory;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.VideoWaitTimer;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;

/**
 * Owns the current {@link MediaAdapter} instance and controls its playback.
 */
public class MediaAdapterController implements PlaybackInfoProvider {
    /**
     * Both URL-check timeouts are in seconds and both equal 30, so getDefaultTimeout returns 30
     * whichever branch it takes.
     */
    private static final int TIMEOUT_MOBILE = 30;
    private static final int TIMEOUT_WIDEBAND = 30;

    /**
     * Holds StateChange entries and is printed through StringUtils.tryToString in the diagnostics
     * that pause and resume log or assert.
     */
    private final Collection<StateChange> mStatesHistory = new ArrayList<>();
    /**
     * Holds the load listener of the latest play call. Consumers take it with getAndSet(null), so
     * each listener that play sets is told at most once, either as prepared in onPreparedCommon or
     * as failed in onErrorInner.
     */
    final AtomicReference<OnLoadListener> mOnLoadListenerRef = new AtomicReference<>(null);

    @NonNull
    private final Context mContext;
    /**
     * Passed to the factory each time an adapter is built; the controller does not read it
     * otherwise.
     */
    private final LimitedBandwidthMeter mBandwidthMeter;

    private final RemotePlayerAdapterProvider mAdapterProvider;
    private final RemoteDeviceController mRemoteDeviceController;

    /**
     * Cache size handed to the adapter factory together with mCacheProvider.
     */
    private final int mCacheSize;
    /**
     * Both providers are passed to every new adapter and are nulled by destroy, so an adapter
     * built after destroy receives null for them.
     */
    private VideoCacheProvider mCacheProvider;
    private OkHttpHolder.OkHttpProvider mOkHttpProvider;
    private final AbTestsManager mAbTestsManager;

    /**
     * Current adapter, or null. It is volatile because callbacks that run on other threads compare
     * the adapter they captured with this field to decide whether they still belong to the live
     * adapter.
     */
    volatile MediaAdapter mMediaAdapter;
    /**
     * Nulled in destroy. After that, createMediaAdapter builds no adapter and reports unsupported
     * content.
     */
    private volatile MediaAdapterProvider mMediaAdapterProvider;
    /**
     * Thread named MediaController, started in the constructor. enque posts to mControllerHandler,
     * which is bound to its looper.
     */
    private final HandlerThread mHandlerThread;
    private Looper mLooper;
    /**
     * quit nulls this before stopping the looper, so enque posts nothing afterwards and tasks
     * already queued skip themselves.
     */
    private volatile Handler mControllerHandler;
    /**
     * Remembered so that each newly created adapter gets the current view; setPlayerView also
     * pushes it to the live adapter.
     */
    private PlayerView mPlayerView = null;


    /**
     * Listener objects created for each adapter by the create* methods and installed on it.
     * destroyMediaAdapter nulls them. They are distinct from the mProxy* fields that callers set.
     */
    volatile OnErrorListener mErrorListener;
    private volatile OnEventErrorListener mEventListener;
    volatile OnPreparedListener mOnPreparedListener;
    volatile OnCompletionListener mOnCompletionListener;
    volatile OnBufferingUpdateListener mOnBufferingUpdateListener;
    volatile OnBufferingUpdateListener mOnBufferingUpdateListenerForActivity;
    volatile OnStartPreparingListener mOnStartPreparingListener;
    volatile BufferingListener mBufferingListener;
    volatile PlaybackListener mPlaybackListener;

    volatile SeekListener mSeekListener;
    /**
     * Created by startVideoWaitTimer and nulled by stopVideoWaitTimer.
     */
    VideoWaitTimer.OnVideoWaitListener mOnVideoWaitListener;

    /**
     * Caller-registered targets. Their setters only store them, and the per-adapter listeners read
     * them when an event arrives, so a registration survives when the adapter is replaced.
     */
    volatile BufferingListener mProxyBufferingListener;
    volatile PlaybackListener mProxyPlaybackListener;
    volatile SeekListener mProxySeekListener;
    /**
     * Set to true at the end of initialize and cleared by createMediaAdapter, resetMediaAdapter,
     * onErrorInner and destroy. While it is true, pause and resume only record a state and do not
     * drive the adapter.
     */
    final AtomicBoolean mIsPreparing = new AtomicBoolean(false);
    volatile OnCompletionListener mProxyOnCompletionListener;
    /**
     * Changed through setState everywhere except the constructor, so the state listener sees each
     * later transition.
     */
    volatile PlaybackState mPlaybackState;
    /**
     * A value of -1 means no pending seek. play, pause, seekToMsec and resume write it;
     * adapter.init and playAfterPrepared read it. deInit sets it to 0, not -1.
     */
    int mPositionToSeekAfterPrepareMs;
    /**
     * Last known position. getCurrentPositionMs refreshes it and pause falls back to it when there
     * is no adapter.
     */
    int mCurrentPositionMs;
    /**
     * Written only through savePausedPositionMs, which keeps it at zero or above.
     */
    private int mPausedPositionMs;
    /**
     * Passed into the adapter's content data and to the prepared proxy listener.
     */
    int mToken;
    private String mSession;
    private int mContentId;
    private MediaFile mMediaFile;
    private VideoUrl mVideoUrl;

    private VideoWaitTimer mVideoWaitTimer;
    /**
     * Set by initializeInner, which receives the inverse of initialize's autoPlay flag. After
     * preparation it chooses between PREPARED_AND_WAIT_FOR_SPLASH_HIDE and PAUSED.
     */
    boolean mAutoPlay;
    private boolean mIsAdv;
    private AppData mAppData;
    private String mTitle;
    /**
     * mDurationMs is the duration given by play, in ms. mMediaAdapterDurationMs is the adapter's
     * duration from its last read, cached by getActualDurationMs.
     */
    private int mDurationMs;
    private int mMediaAdapterDurationMs;
    private String mPosterUrl;
    private String mThumbUrl;
    /**
     * -1 means no subtitle track is selected. Volatile because selectSubtitlesPos can write it
     * while a URL-check callback reads it.
     */
    private volatile int mSelectedSubtitlesPos;
    private Subtitle[] mSubtitles;
    private volatile OnPlaybackStateChangedListener mOnPlaybackStateChangedListener;
    private volatile OnTimedTextListener mTimedTextListener;
    volatile VideoWaitTimer.OnVideoWaitListener mProxyOnVideoWaitListener;

    private volatile OnPauseCommandListener mOnPauseCommandListener;
    private volatile OnResumeCommandListener mOnResumeCommandListener;
    private volatile OnStartSeekingListener mOnStartSeekingListener;

    /**
     * initializeInner runs the URL check only while this is set, so without it a new adapter is
     * never initialised.
     */
    private volatile ReloadVideoHandler mReloadVideoHandler;
    volatile OnStartPreparingListener mProxyOnStartPreparingListener;
    volatile OnPreparedListener mProxyOnPreparedListener;
    volatile OnBufferingUpdateListener mProxyOnBufferingUpdateListener;
    volatile OnErrorListener mProxyOnErrorListener;
    private volatile OnVideoSizeUpdateListener mOnVideoSizeUpdateListener;

    /**
     * Seconds allowed for the URL validity check; play sets it before each initialize.
     */
    int mUrlCheckTimeoutSec = 0;

    /**
     * Sets every position and flag to its idle default, stores the collaborators and starts the
     * handler thread. HandlerThread.getLooper blocks until the thread's looper exists, so enque
     * can post as soon as the constructor returns.
     */
    public MediaAdapterController(@NonNull Context context,
                                  MediaAdapterProvider mediaAdapterProvider,
                                  LimitedBandwidthMeter bandwidthMeter,
                                  RemotePlayerAdapterProvider adapterProvider,
                                  RemoteDeviceController remoteDeviceController,
                                  int cacheSize,
                                  VideoCacheProvider cacheProvider,
                                  OkHttpHolder.OkHttpProvider okHttpProvider,
                                  AbTestsManager abTestsManager) {
        L.l3(mediaAdapterProvider, bandwidthMeter);

        mPlaybackState = PlaybackState.IDLE;
        mPositionToSeekAfterPrepareMs = -1;
        mCurrentPositionMs = 0;

        mPausedPositionMs = 0;
        mToken = 0;
        mSession = null;
        mContentId = 0;
        mMediaFile = null;
        mVideoUrl = null;
        mIsAdv = false;
        mSelectedSubtitlesPos = -1;
        mDurationMs = 0;
        mOnPlaybackStateChangedListener = null;
        mTimedTextListener = null;
        mProxyOnVideoWaitListener = null;
        mOnPauseCommandListener = null;
        mOnResumeCommandListener = null;
        mReloadVideoHandler = null;
        mProxyOnStartPreparingListener = null;
        mProxyOnBufferingUpdateListener = null;
        mProxyOnPreparedListener = null;

        mProxyOnCompletionListener = null;
        mProxyOnErrorListener = null;
        mProxyBufferingListener = null;
        mProxyPlaybackListener = null;
        mProxySeekListener = null;
        mUrlCheckTimeoutSec = 0;


        mCacheProvider = cacheProvider;
        mOkHttpProvider = okHttpProvider;
        mContext = context;
        mMediaAdapterProvider = mediaAdapterProvider;
        mAdapterProvider = adapterProvider;
        mRemoteDeviceController = remoteDeviceController;
        mAbTestsManager = abTestsManager;
        // The thread is started before getLooper is called; getLooper returns null for a thread
        // that has not been started.
        mHandlerThread = new NamedThreadFactory("MediaController").newHandlerThread();
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        mControllerHandler = new Handler(mLooper);
        mBandwidthMeter = bandwidthMeter;
        mCacheSize = cacheSize;
    }

    /**
     * Clears the metadata and positions of the current content. Listeners, the adapter, the state
     * and the thread stay as they are. Both the paused position and the seek target become 0.
     */
    public void deInit() {
        L.l3();
        mSession = null;
        mContentId = 0;
        mMediaFile = null;
        mVideoUrl = null;
        mTitle = null;
        mIsAdv = false;
        mDurationMs = 0;
        mMediaAdapterDurationMs = 0;
        mPositionToSeekAfterPrepareMs = 0;
        savePausedPositionMs(0);
        mThumbUrl = null;
        mSubtitles = null;
        mSelectedSubtitlesPos = -1;
    }

    /**
     * Clears caller listeners and providers, clears the preparing flag and sets IDLE, then
     * destroys the adapter and the wait timer. The state listener is nulled before setState, so it
     * hears nothing of this IDLE. The handler thread keeps running until quit is called.
     */
    @Override
    public void destroy() {
        L.l3();
        mCacheProvider = null;
        mOkHttpProvider = null;
        mReloadVideoHandler = null;
        mProxyBufferingListener = null;
        mProxyPlaybackListener = null;
        mProxyOnCompletionListener = null;
        mProxySeekListener = null;
        mProxyOnErrorListener = null;
        mOnLoadListenerRef.set(null);

        mOnPauseCommandListener = null;
        mOnResumeCommandListener = null;

        mProxyOnStartPreparingListener = null;
        mProxyOnBufferingUpdateListener = null;
        mProxyOnPreparedListener = null;
        mOnStartSeekingListener = null;

        mProxyOnVideoWaitListener = null;
        mOnBufferingUpdateListenerForActivity = null;
        mOnPlaybackStateChangedListener = null;
        mTimedTextListener = null;

        mIsPreparing.set(false);
        setState(PlaybackState.IDLE);
        destroyMediaAdapter();
        stopVideoWaitTimer();
        // The timer is read and the field is nulled before destroy is called, so a second destroy
        // finds no timer.
        final VideoWaitTimer timer = mVideoWaitTimer;
        mVideoWaitTimer = null;
        if (timer != null) {
            timer.destroy();
        }

        mMediaAdapterProvider = null;
    }


    /**
     * A negative value trips the assertion and is stored as 0; for example, -500 becomes 0. This
     * keeps mPausedPositionMs at zero or above.
     */
    final void savePausedPositionMs(final int timePaused) {
        Assert.assertFalse("negative time paused " + timePaused, timePaused < 0);
        mPausedPositionMs = timePaused < 0 ? 0 : timePaused;
    }

    /**
     * Stores the subtitle selection in fields before delegating, because the URL-check callback in
     * initializeInner reads mSelectedSubtitlesPos and mSubtitles from there. The arguments are
     * forwarded by position to the full overload, with getDefaultTimeout() in the URL-check
     * timeout slot.
     */
    public void play(final int token,
                     @NonNull final AppData appData,
                     final String session,
                     final int contentId,
                     final MediaFile mediaFile,
                     @NonNull final VideoUrl videoUrl,
                     @NonNull final String title,
                     final String posterUrl,
                     final String thumbUrl,
                     final boolean isAdv,
                     final int seekToSec,
                     final int timeoutMs,
                     final OnLoadListener onLoadListener,
                     final boolean isContentPaused,
                     final int selectedSubtitlesPos,
                     final Subtitle[] subtitles) {
        L.l3(isContentPaused, selectedSubtitlesPos, subtitles);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        mSelectedSubtitlesPos = selectedSubtitlesPos;
        mSubtitles = subtitles;
        play(appData, token, session, contentId, mediaFile, videoUrl, title, posterUrl, thumbUrl, isAdv, seekToSec,
                timeoutMs, getDefaultTimeout(), onLoadListener, isContentPaused);
    }

    /**
     * Stores the seek target, URL timeout and load listener in fields before initialize runs,
     * because initializeInner and the adapter callbacks read them from those fields. durationSec
     * is converted to ms; for example, 95 becomes 95000.
     */
    public void play(@NonNull final AppData appData,
                     final int token,
                     final String session,
                     final int contentId,
                     final MediaFile mediaFile,
                     @NonNull final VideoUrl videoUrl,
                     @NonNull final String title,
                     final String posterUrl,
                     final String thumbUrl,
                     final boolean isAdv,
                     final int durationSec,
                     final int positionToSeekAfterPrepareMs,
                     final int urlCheckTimeoutSec,
                     final OnLoadListener onLoadListener,
                     final boolean autoPlay) {
        L.l3(autoPlay, appData, session, contentId, mediaFile, videoUrl, isAdv, durationSec, positionToSeekAfterPrepareMs, urlCheckTimeoutSec);
        Assert.assertFalse("seekTo must not be negative", positionToSeekAfterPrepareMs < 0);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        L.d("Url: ", videoUrl.url);
        L.dTag("Back", "seekTo: ", positionToSeekAfterPrepareMs);
        mPositionToSeekAfterPrepareMs = positionToSeekAfterPrepareMs;
        mUrlCheckTimeoutSec = urlCheckTimeoutSec;
        mOnLoadListenerRef.set(onLoadListener);
        initialize(appData, token, session, contentId, mediaFile, videoUrl, title, posterUrl, thumbUrl, isAdv, durationSec * 1000, autoPlay);
    }

    /**
     * Returns the timeout in seconds, chosen by whether a wideband connection is up.
     */
    final int getDefaultTimeout() {
        return NetworkUtils.isWidebandConnected(mContext) ? TIMEOUT_WIDEBAND : TIMEOUT_MOBILE;
    }

    /**
     * Replaces any adapter with a new one for this content. The old adapter's listeners are
     * cleared and it is stopped, then createMediaAdapter destroys it and builds the next one.
     * Every exception is logged and swallowed, so the method does not throw and leaves whatever
     * state it had reached.
     */
    private void initialize(@NonNull final AppData appData,
                            final int token,
                            final String session,
                            final int contentId,
                            final MediaFile mediaFile,
                            @NonNull final VideoUrl videoUrl,
                            @NonNull final String title,
                            final String posterUrl,
                            final String thumbUrl,
                            final boolean isAdv,
                            final int durationMs,
                            final boolean autoPlay) {
        L.l3(autoPlay);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);
        Assert.assertFalse("session must not be empty", android.text.TextUtils.isEmpty(session));

        try {
            mAppData = appData;
            mToken = token;
            mSession = session;
            mContentId = contentId;
            mMediaFile = mediaFile;
            mVideoUrl = videoUrl;
            mPosterUrl = posterUrl;
            mThumbUrl = thumbUrl;
            mIsAdv = isAdv;
            mDurationMs = durationMs;

            L.dTag("Back", "creating player");

            // Listeners are detached before the stop, so anything the old adapter reports while
            // stopping is not forwarded.
            clearMediaAdapterListeners();
            resetMediaAdapter();
            createMediaAdapter(contentId, videoUrl, appData);

            // With an empty URL the adapter exists but is never initialised, and no URL check
            // runs.
            if (!android.text.TextUtils.isEmpty(videoUrl.url)) {
                initializeInner(videoUrl, token, contentId, mediaFile, title, posterUrl, thumbUrl, !autoPlay);
            }

            // The preparing flag is set before the state change, so a state listener already sees
            // it as true. autoPlay true gives PAUSED; false gives PREPARING.
            mIsPreparing.set(true);

            setState(autoPlay ? PlaybackState.PAUSED : PlaybackState.PREPARING);
        } catch (Exception e) {
            L.e(e);
        }
    }

    /**
     * Captures the adapter, seek target and reload handler now, because the URL check completes
     * later. Each callback first tests whether the captured adapter is still mMediaAdapter, so a
     * result that arrives after another play or a destroy is ignored. Without both an adapter and
     * a reload handler nothing runs.
     */
    private void initializeInner(@NonNull final VideoUrl videoUrl,
                                 final int token,
                                 final int contentId,
                                 final MediaFile mediaFile,
                                 @NonNull final String title,
                                 final String posterUrl,
                                 final String thumbUrl,
                                 final boolean autoPlay) {
        L.l3(autoPlay, videoUrl, mediaFile, mPositionToSeekAfterPrepareMs);
        mAutoPlay = autoPlay;
        final MediaAdapter mediaAdapter = mMediaAdapter;
        final int positionToSeekAfterPrepareMs = mPositionToSeekAfterPrepareMs;
        final ReloadVideoHandler reloadVideoHandler = mReloadVideoHandler;
        if (mediaAdapter != null && reloadVideoHandler != null) {
            videoUrl.checkIsUrlExpired(mUrlCheckTimeoutSec, new VideoUrl.VideoUrlExpiredCheckListener() {
                @Override
                public void onVideoUrlValid(final String url) {
                    L.l4("Back", "Setting video url", url);
                    if (mediaAdapter == mMediaAdapter) {
                        final PlayerContentData playerContentData =
                                new PlayerContentData(mediaFile, videoUrl, token, contentId, title, posterUrl,
                                        thumbUrl, mSelectedSubtitlesPos, mSubtitles);
                        mediaAdapter.init(playerContentData, positionToSeekAfterPrepareMs);
                    }
                }

                @Override
                public void onHttpErrorCode(final int responseCode) {
                    if (mediaAdapter == mMediaAdapter) {
                        if (!NetworkUtils.isNetworkConnected(mContext)) {
                            L.l4("skip check url while offline", videoUrl.url);
                            onVideoUrlValid(videoUrl.url);
                        } else {
                            onErrorInner(mediaAdapter, 0, PlayerError.getHttpResponsePlayerError(responseCode), null);
                        }
                    }
                }

                @Override
                public void onVideoUrlExpired() {
                    if (reloadVideoHandler == mReloadVideoHandler) {
                        if (mediaAdapter == mMediaAdapter) {
                            final boolean isAdv = MediaAdapterController.this.mIsAdv;
                            if (isAdv) {
                                final OnErrorListener errorListener = mProxyOnErrorListener;
                                if (errorListener != null) {
                                    errorListener.onSilentError(PlayerError.getHttpResponsePlayerError(410 /*gone*/));
                                    return;
                                }
                            }
                            reloadVideoHandler.handleReloadVideo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Prefers the adapter's duration and caches it. It falls back to the duration from play when
     * the adapter reports 0 or less; for example, adapter 0 with a 120 s play duration gives
     * 120000.
     */
    private int getActualDurationMs() {
        final int mediaAdapterDuration = getMediaAdapterDurationMs();
        mMediaAdapterDurationMs = mediaAdapterDuration;
        return mediaAdapterDuration > 0 ? mediaAdapterDuration : mDurationMs;
    }

    /**
     * Clears the preparing flag and sets IDLE, asserts the DRM prerequisites, destroys the
     * previous adapter, and asks the factory for a new adapter that carries a DRM initializer for
     * this content, app version, session and device. When the result is null it reports
     * TYPE_UNSUPPORTED_CONTENT through onErrorInner. A null result comes from a missing provider,
     * a null factory result, or an exception thrown before the adapter is assigned.
     */
    private void createMediaAdapter(final int contentId,
                                    final VideoUrl videoUrl,
                                    @NonNull final AppData appData) {
        L.l3(videoUrl);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.PlayerSettings);

        MediaAdapter mediaAdapter = null;

        try {
            mIsPreparing.set(false);
            setState(PlaybackState.IDLE);
            Assert.assertFalse("session must not be empty for drm", android.text.TextUtils.isEmpty(mSession));
            Assert.assertTrue("version must be >0 for drm", appData.appVersion > 0);
            // Advertising content may carry a content id of zero or less; other content must have
            // a positive id.
            if (!mIsAdv) {
                Assert.assertTrue("content id must be >0 for drm", contentId > 0);
            }
            final String licenseServerUrl = mMediaFile.getLicenseServerUrl();
            final ContentFile contentFile = mMediaFile;
            // A license URL is required only for non-ad content whose format is DRM and not DASH
            // PlayReady.
            if (contentFile != null && !mIsAdv && MediaFormat.isDrm(contentFile.content_format)
                    && !MediaFormat.isDashPlayready(contentFile.content_format)) {
                Assert.assertFalse("url must not be empty for drm", android.text.TextUtils.isEmpty(licenseServerUrl));
            }

            // After this call mMediaAdapter is null while the factory builds the replacement, so
            // stale callbacks from the old adapter fail their identity checks.
            destroyMediaAdapter();

            final MediaAdapterProvider mediaAdapterProvider = mMediaAdapterProvider;
            if (mediaAdapterProvider != null) {
                final MediaAdapterFactory factory = mediaAdapterProvider.getFactory(appData.versionInfo.PlayerSettings,
                        mAdapterProvider, mRemoteDeviceController, mAbTestsManager);

                mediaAdapter = factory.getAdapter(mContext, videoUrl,
                        DrmInitializerFactory.getInitializerByType(mContext,
                                appData.appVersion, contentId, videoUrl, mSession, appData.deviceId),
                        licenseServerUrl, mBandwidthMeter, mCacheSize, mCacheProvider, mOkHttpProvider);
            }

            mMediaAdapter = mediaAdapter;
            L.l4(mMediaAdapter);
            L.d("Created player ", mMediaAdapter, " for url ", videoUrl.url);
        } catch (Exception ex) {
            L.e(ex);
        }

        // Installs a new set of controller listeners, the stored view, the size listener and a
        // timed-text forwarder, but only when this call's adapter is the current one.
        if (mediaAdapter == mMediaAdapter && mediaAdapter != null) {
            mOnBufferingUpdateListener = createOnBufferingUpdateListener();
            mediaAdapter.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mOnStartPreparingListener = createOnStartPreparingListener();
            mediaAdapter.setOnStartPreparingListener(mOnStartPreparingListener);
            mOnPreparedListener = createOnPreparedListener();
            mediaAdapter.setOnPreparedListener(mOnPreparedListener);
            mOnCompletionListener = createOnCompletionListener();
            mediaAdapter.setOnCompletionListener(mOnCompletionListener);
            mErrorListener = createOnErrorListener();
            mediaAdapter.setOnErrorListener(mErrorListener);
            mEventListener = createOnEventErrorListener();
            mediaAdapter.setOnEventErrorListener(mEventListener);
            mBufferingListener = createBufferingListener();
            mediaAdapter.setBufferingListener(mBufferingListener);
            mPlaybackListener = createPlaybackListener();
            mediaAdapter.setPlaybackListener(mPlaybackListener);
            mSeekListener = createSeekListener();
            mediaAdapter.setSeekListener(mSeekListener);
            mediaAdapter.setPlayerView(mPlayerView);
            mediaAdapter.setOnVideoSizeUpdateListener(mOnVideoSizeUpdateListener);
            mediaAdapter.setTimedTextListener(createOnTimedTextListener());
        } else if (mediaAdapter == null) {
            onErrorInner(null, 0, new PlayerError(PlayerError.TYPE_UNSUPPORTED_CONTENT), null);
        }
    }

    /**
     * Detaches the callbacks, the ABR listener, the timed-text listener and the view from the
     * current adapter. The adapter itself is neither stopped nor released.
     */
    private void clearMediaAdapterListeners() {
        L.l3(mMediaAdapter);
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            mediaAdapter.setOnBufferingUpdateListener(null);
            mediaAdapter.setOnStartPreparingListener(null);
            mediaAdapter.setOnPreparedListener(null);
            mediaAdapter.setOnCompletionListener(null);
            mediaAdapter.setOnErrorListener(null);
            mediaAdapter.setOnAbrQualityChangedListener(null);
            mediaAdapter.setBufferingListener(null);
            mediaAdapter.setPlaybackListener(null);
            mediaAdapter.setSeekListener(null);
            mediaAdapter.setTimedTextListener(null);
            mediaAdapter.setPlayerView(null);
        }
    }

    /**
     * Nulls the field before destroy, so callbacks that compare against mMediaAdapter already
     * treat this adapter as stale. It then drops the listener objects made for that adapter. When
     * there is no adapter, only the fields are nulled.
     */
    private void destroyMediaAdapter() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        clearMediaAdapterListeners();
        mMediaAdapter = null;
        L.l3(mediaAdapter);
        if (mediaAdapter != null) {
            mediaAdapter.destroy();
        }
        mSeekListener = null;
        mPlaybackListener = null;
        mBufferingListener = null;
        mEventListener = null;
        mErrorListener = null;
        mOnCompletionListener = null;
        mOnPreparedListener = null;
        mOnStartPreparingListener = null;
        mOnBufferingUpdateListener = null;
    }

    public void forceScaleSurface(final boolean enableScaling) {
        if (mMediaAdapter != null) {
            mMediaAdapter.forceScaleSurface(enableScaling);
        }
    }

    /**
     * Returns -1 when there is no adapter; the other statistics getters below follow the same
     * rule.
     */
    public long getAvgFormatBitrate() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter != null ? mediaAdapter.getAvgFormatBitrate() : -1;
    }

    public long getAvgNetworkBitrate() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter != null ? mediaAdapter.getAvgNetworkBitrate() : -1;
    }

    /**
     * In IDLE or ERROR the adapter is not asked. If a seek target is pending and no position is
     * known, the target becomes the position; for example, target 30000 with cached 0 returns
     * 30000 and caches it. In the active states a non-negative adapter position replaces the
     * cache. Any other state returns the cache. The result is never negative.
     */
    @Override
    public int getCurrentPositionMs() {
        switch (mPlaybackState) {
            case IDLE:
            case ERROR:
                L.l4("cant provide correct position",
                        mCurrentPositionMs, mPlaybackState, mPositionToSeekAfterPrepareMs);
                if (mPositionToSeekAfterPrepareMs > 0 && mCurrentPositionMs <= 0) {
                    L.l4("cant provide correct position, return positionToSeek", mPositionToSeekAfterPrepareMs);
                    mCurrentPositionMs = mPositionToSeekAfterPrepareMs;
                }
                break;
            case PREPARING:
            case PAUSED:
            case STARTED:
            case STOPPED:
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
                try {
                    final MediaAdapter mediaAdapter = mMediaAdapter;
                    if (mediaAdapter != null) {
                        final int pausedDurationMs = mediaAdapter.getCurrentPositionMs();
                        if (pausedDurationMs >= 0) {
                            mCurrentPositionMs = pausedDurationMs;
                        } else {
                            L.l4("player position", mCurrentPositionMs, pausedDurationMs);
                        }
                    }
                } catch (Exception ex) {
                    L.e(ex);
                }
                break;
            default:
        }
        return mCurrentPositionMs >= 0 ? mCurrentPositionMs : 0;
    }

    /**
     * Returns a real duration only in PAUSED, STARTED and STOPPED. PREPARING,
     * PREPARED_AND_WAIT_FOR_SPLASH_HIDE, IDLE and ERROR give 0.
     */
    @Override
    public int getDurationMs() {
        switch (mPlaybackState) {
            case PAUSED:
            case STARTED:
            case STOPPED:
                return getActualDurationMs();
            default:
                return 0;
        }
    }

    public long getLastFormatBitrate() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter != null ? mediaAdapter.getLastFormatBitrate() : -1;
    }

    /**
     * Returns 0 when there is no adapter, which makes getActualDurationMs fall back to the
     * duration from play.
     */
    public int getMediaAdapterDurationMs() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter == null ? 0 : mediaAdapter.getDurationMs();
    }

    @Override
    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public long getTotalBufferedDurationMs() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter != null ? mediaAdapter.getTotalBufferedDurationMs() : -1;
    }

    public int getTotalDroppedFramesCount() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter != null ? mediaAdapter.getTotalDroppedFramesCount() : -1;
    }

    /**
     * Returns 0 when there is no adapter.
     */
    public int getVideoHeight() {
        return mMediaAdapter != null ? mMediaAdapter.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return mMediaAdapter != null ? mMediaAdapter.getVideoWidth() : 0;
    }

    /**
     * instanceof yields false when there is no adapter.
     */
    public boolean isNativeMediaPlayer() {
        return mMediaAdapter instanceof MediaPlayerAdapter;
    }

    /**
     * Based only on the controller's state, not on a query to the adapter.
     */
    @Override
    public boolean isPlaying() {
        return mPlaybackState == PlaybackState.STARTED;
    }

    /**
     * With no adapter, the result falls back to whether the remote device controller has a
     * connected device; a null controller gives false.
     */
    @Override
    public boolean isRemote() {
        final MediaAdapter mediaAdapter = mMediaAdapter;
        return mediaAdapter != null ? mediaAdapter.isRemote() :
                mRemoteDeviceController != null && mRemoteDeviceController.hasConnectedDevice();
    }

    /**
     * Runs on the controller thread. While preparing, only the state becomes PAUSED and the
     * adapter is left alone. Otherwise a STARTED adapter is paused, then its position is saved as
     * both the paused position and the seek target, so the next start resumes there; a negative
     * adapter position is saved as 0. The pause-command listener is told in both branches.
     */
    public void pause() {
        L.l3(mPlaybackState, mIsPreparing.get(), mMediaAdapter, mCurrentPositionMs);
        enque(() -> {
            L.l3(mPlaybackState, mIsPreparing.get(), mMediaAdapter);
            final MediaAdapter mediaAdapter = mMediaAdapter;
            if (mIsPreparing.get()) {
                if (mPlaybackState == PlaybackState.PAUSED && mediaAdapter != null && !mediaAdapter.isRemote()) {
                    L.l4("enque pause after prepared for paused state " + StringUtils.tryToString(mStatesHistory));
                }
                setState(PlaybackState.PAUSED);
            } else {
                int pausedDurationMs = -1;
                if (mediaAdapter != null) {
                    if (mPlaybackState == PlaybackState.STARTED) {
                        mediaAdapter.pause();
                        setState(PlaybackState.PAUSED);
                    }

                    pausedDurationMs = mediaAdapter.getCurrentPositionMs();
                    if (pausedDurationMs < 0) {
                        L.l4("cant provide correct position", mPositionToSeekAfterPrepareMs, pausedDurationMs);
                        pausedDurationMs = 0;
                    }
                } else {
                    // With no adapter, a cached position of 0 or less gives -1, and both saved
                    // positions then stay unchanged.
                    pausedDurationMs = mCurrentPositionMs > 0 ? mCurrentPositionMs : -1;
                }
                if (pausedDurationMs >= 0) {
                    savePausedPositionMs(pausedDurationMs);
                    mPositionToSeekAfterPrepareMs = mPausedPositionMs;
                }
                L.l3("Time paused: ", mPausedPositionMs, "seek after prepare: ", mPositionToSeekAfterPrepareMs, mCurrentPositionMs);
            }
            onPauseCommand();
        });

    }

    /**
     * Runs synchronously, unlike pause and resume. In PAUSED or PREPARED_AND_WAIT_FOR_SPLASH_HIDE
     * it starts at the seek target when that is 0 or more and records it as the paused position.
     * Otherwise it starts without a position and records 0. In other states it does nothing.
     */
    public void playAfterPrepared() {
        L.l3(mPlaybackState, mPositionToSeekAfterPrepareMs);
        Assert.assertFalse(mIsPreparing.get());
        final MediaAdapter mediaAdapter;
        final int positionToSeekAfterPrepareMs;
        switch (mPlaybackState) {
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
            case PAUSED: {
                mediaAdapter = mMediaAdapter;
                Assert.assertFalse("null adapter can't be in prepared,paused,completed state ", mediaAdapter == null);
                if (mediaAdapter != null) {
                    positionToSeekAfterPrepareMs = mPositionToSeekAfterPrepareMs;
                    if (positionToSeekAfterPrepareMs >= 0) {
                        savePausedPositionMs(positionToSeekAfterPrepareMs);
                        mediaAdapter.start(mPositionToSeekAfterPrepareMs);
                    } else {
                        savePausedPositionMs(0);
                        mediaAdapter.start();
                    }
                    setState(PlaybackState.STARTED);
                }
                break;

            }
        }
    }

    /**
     * Nulls the handler before quitting, so enque stops posting and queued tasks skip themselves
     * through their handler check. After this, pause, resume and forwarded playback events do
     * nothing.
     */
    public void quit() {
        L.l3();
        mControllerHandler = null;
        Looper looper = mLooper;
        mLooper = null;
        if (looper != null) {
            looper.quit();
        }
        mHandlerThread.quit();
    }

    /**
     * Stops the timer and the adapter but keeps the adapter object, unlike destroyMediaAdapter. An
     * exception from stop is logged, so the state still reaches IDLE.
     */
    public void resetMediaAdapter() {
        L.l3();
        stopVideoWaitTimer();
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            try {
                mediaAdapter.stop();
            } catch (Exception e) {
                L.e("Error while player reseting", e);
            }
        }
        mIsPreparing.set(false);
        setState(PlaybackState.IDLE);
    }

    /**
     * Runs on the controller thread. While preparing, it only records PREPARING. From PAUSED or
     * PREPARED_AND_WAIT_FOR_SPLASH_HIDE it starts at the paused position, copies that position
     * into the seek target and notifies resume. From STOPPED, IDLE or PREPARING it rebuilds
     * through initialize with autoPlay false, so mAutoPlay becomes true, and returns without
     * notifying. It does nothing in STARTED, ERROR or any other state.
     */
    public void resume() {
        L.l3(mPlaybackState, mPausedPositionMs, mPositionToSeekAfterPrepareMs, mVideoUrl, mMediaAdapter);
        enque(() -> {
            L.l3(mPlaybackState, mVideoUrl, mMediaAdapter, mPausedPositionMs, mPositionToSeekAfterPrepareMs);
            if (mIsPreparing.get()) {
                if (mPlaybackState == PlaybackState.PREPARING) {
                    Assert.fail("enque resume after prepared for preparing state " + StringUtils.tryToString(mStatesHistory));
                }
                setState(PlaybackState.PREPARING);
            } else {
                final MediaAdapter mediaAdapter = mMediaAdapter;
                final VideoUrl videoUrl;
                L.l4("State: ", mPlaybackState, " Time paused: ", mPausedPositionMs, " Video view: ", mediaAdapter);
                switch (mPlaybackState) {
                    case PAUSED:
                    case PREPARED_AND_WAIT_FOR_SPLASH_HIDE: {
                        Assert.assertFalse("null adapter can't be in paused state ", mediaAdapter == null);
                        if (mediaAdapter != null) {
                            mPositionToSeekAfterPrepareMs = mPausedPositionMs;
                            Assert.assertFalse("negative time paused " + mPausedPositionMs, mPausedPositionMs < 0);
                            mediaAdapter.start(mPausedPositionMs >= 0 ? mPausedPositionMs : 0);
                            setState(PlaybackState.STARTED);
                            break;
                        }
                        return;
                    }
                    case STOPPED:
                    case IDLE:
                    case PREPARING: {
                        videoUrl = mVideoUrl;
                        if (videoUrl != null) {
                            initialize(mAppData, mToken, mSession, mContentId, mMediaFile, videoUrl, mTitle,
                                    mPosterUrl, mThumbUrl, mIsAdv, mDurationMs, false);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            onResumeCommand();
        });
    }

    /**
     * position is a fraction of the duration; for example, 0.25 of 200000 ms gives 50000, which is
     * trimmed by DateUtils.trimMillisToSeconds and passed on as scrubbing. The call is ignored
     * outside STARTED, PAUSED and PREPARED_AND_WAIT_FOR_SPLASH_HIDE.
     */
    public void seekTo(final float position, final boolean byUser, boolean needReportSeekEvent) {
        L.l3(position, byUser);
        switch (mPlaybackState) {
            case STARTED:
            case PAUSED:
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE: {
                final int duration = getActualDurationMs();
                L.l4(duration);
                seekToMsec(DateUtils.trimMillisToSeconds((int) (position * duration)), byUser, true, needReportSeekEvent, false);
                break;
            }
        }
    }

    /**
     * The start-seeking listener hears of the seek beforehand, with the position from before the
     * seek, but only when byUser or needEventAlways is true. The target becomes both the paused
     * position and the seek target, so a later resume or re-prepare starts there. A negative
     * target is saved as 0 but is passed unchanged to adapter.seekTo.
     */
    public void seekToMsec(final int positionMs, final boolean byUser, boolean isScrubbing, boolean needReportSeekEvent, final boolean needEventAlways) {
        L.l3(positionMs, byUser, mPlaybackState, mMediaAdapter, mOnStartSeekingListener);
        final MediaAdapter mediaAdapter;
        switch (mPlaybackState) {
            case STARTED:
            case PAUSED:
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
                mediaAdapter = mMediaAdapter;
                Assert.assertFalse("null media adapter can't be in prepared, started, paused, completed state",
                        mediaAdapter == null);
                if (mediaAdapter != null) {
                    final OnStartSeekingListener startSeekingListener = mOnStartSeekingListener;
                    if (startSeekingListener != null && (byUser || needEventAlways)) {
                        startSeekingListener.onBeforeStartSeeking(getCurrentPositionMs(), positionMs, isScrubbing, needReportSeekEvent, needEventAlways);
                    }

                    savePausedPositionMs(positionMs);
                    mPositionToSeekAfterPrepareMs = mPausedPositionMs;
                    mediaAdapter.seekTo(positionMs);
                }
                break;
        }
    }

    /**
     * Also stored, so the content data built for the next adapter's init carries this selection.
     */
    public void selectSubtitlesPos(int pos) {
        mSelectedSubtitlesPos = pos;
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            mediaAdapter.selectSubtitlesPos(pos);
        }
    }

    /**
     * Only stores the listener. The per-adapter listener forwards to it, so it still applies after
     * the adapter changes.
     */
    public void setBufferingListener(final BufferingListener listener) {
        L.l3(listener);
        mProxyBufferingListener = listener;
    }

    /**
     * Installed directly on the current adapter and not stored. An adapter created later starts
     * without it, and clearMediaAdapterListeners removes it.
     */
    public void setOnAbrQualityChangedListener(final OnAbrQualityChangedListener listener) {
        L.l3(listener);
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            mediaAdapter.setOnAbrQualityChangedListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        L.l3(listener);
        mProxyOnBufferingUpdateListener = listener;
    }

    /**
     * Additional buffering update listener, notified alongside the proxy one.
     */
    public void setOnBufferingUpdateListenerForActivity(OnBufferingUpdateListener listener) {
        // Stored separately from mProxyOnBufferingUpdateListener, so the two can be set and
        // cleared independently; destroy clears this one too.
        L.l3(listener);
        mOnBufferingUpdateListenerForActivity = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        L.l3(listener);
        mProxyOnCompletionListener = listener;
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        L.l3(listener);
        mProxyOnErrorListener = listener;
    }

    public void setOnPauseCommandListener(final OnPauseCommandListener listener) {
        L.l3(listener);
        mOnPauseCommandListener = listener;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        L.l3(listener);
        mProxyOnPreparedListener = listener;
    }

    public void setOnResumeCommandListener(final OnResumeCommandListener listener) {
        L.l3(listener);
        mOnResumeCommandListener = listener;
    }

    public void setOnStartPreparingListener(final OnStartPreparingListener listener) {
        L.l3(listener);
        mProxyOnStartPreparingListener = listener;
    }

    public void setOnStartSeekingListener(final OnStartSeekingListener listener) {
        L.l3(listener);
        mOnStartSeekingListener = listener;
    }

    @Override
    public void setOnStateChangedListener(final OnPlaybackStateChangedListener listener) {
        L.l3(listener);
        mOnPlaybackStateChangedListener = listener;
    }

    /**
     * Stored and handed to the next adapter when it is created; the current adapter does not
     * receive it.
     */
    public void setOnVideoSizeUpdateListener(OnVideoSizeUpdateListener listener) {
        L.l3(listener);
        mOnVideoSizeUpdateListener = listener;
    }

    public void setOnVideoWaitListener(final VideoWaitTimer.OnVideoWaitListener listener) {
        L.l3(listener);
        mProxyOnVideoWaitListener = listener;
    }

    public void setPlaybackListener(final PlaybackListener listener) {
        L.l3(listener);
        mProxyPlaybackListener = listener;
    }

    public void setPlayerView(final PlayerView view) {
        mPlayerView = view;
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            mediaAdapter.setPlayerView(view);
        }
    }

    /**
     * Must be set before play for the URL check, and so the adapter's init, to happen.
     */
    public void setReloadVideoHandler(final ReloadVideoHandler reloadVideoHandler) {
        L.l3(reloadVideoHandler);
        mReloadVideoHandler = reloadVideoHandler;
    }

    public void setSeekListener(final SeekListener listener) {
        L.l3(listener);
        mProxySeekListener = listener;
    }

    /**
     * Notifies on every call, even when the state does not change. isPlaying is computed after the
     * assignment, so it is true exactly when the new state is STARTED. The listener runs on
     * whichever thread calls this method.
     */
    public void setState(final PlaybackState playbackState) {
        L.l3(mPlaybackState, playbackState);
        mPlaybackState = playbackState;
        final OnPlaybackStateChangedListener onPlaybackStateChangedListener = mOnPlaybackStateChangedListener;
        if (onPlaybackStateChangedListener != null) {
            onPlaybackStateChangedListener.onPlaybackStateChanged(playbackState, isPlaying());
        }
    }

    public void setTimedTextListener(final OnTimedTextListener listener) {
        L.l3(listener);
        mTimedTextListener = listener;
    }


    @NonNull
    private OnErrorListener createOnErrorListener() {
        return new MediaAdapterControllerErrorListener(this);
    }

    /**
     * Forwards an event only while this instance is still mEventListener, so events from a
     * replaced adapter are dropped. Nothing is logged before play has set mAppData.
     */
    @NonNull
    private OnEventErrorListener createOnEventErrorListener() {
        return new OnEventErrorListener() {
            @Override
            public void onEventError(@NonNull final PlayerError e, final Map<String, String> parameters,
                                     final String error, final boolean isCritical) {
                if (this == mEventListener) {
                    if (mAppData != null) {
                        DeviceParametersLogger.logPlayerErrorToAnalytics(e, parameters, mAppData.appVersion, mAppData.versionInfo.subsite_id, error, isCritical);
                    }
                }
            }
        };
    }

    /**
     * Stops the timer, resolves the pending load as failed, clears the preparing flag and sets
     * ERROR. It then stops and destroys the adapter, and resetMediaAdapter leaves the state at
     * IDLE. Finally it notifies the error listener with the supplied event, or with a new critical
     * playback-problem event built from the error's id, message and type text.
     */
    final void onErrorInner(final MediaPlayerProxy proxy, final int category, @NonNull final PlayerError e,
                            final PlaybackEvent event) {
        stopVideoWaitTimer();
        final OnLoadListener onLoadListener = mOnLoadListenerRef.getAndSet(null);
        if (onLoadListener != null) {
            onLoadListener.onLoad(false, true);
        }
        L.e("error ", e);
        mIsPreparing.set(false);
        setState(PlaybackState.ERROR);
        resetMediaAdapter();
        destroyMediaAdapter();
        final PlaybackEvent createdEvent = event != null ? event :
                PlaybackEvent.createPlaybackEvent()
                        .forPlaybackProblem()
                        .setErrorDeveloperCode(String.valueOf(e.Id))
                        .setErrorSeverity(PlaybackEvent.Error.Severity.CRITICAL_ERROR)
                        .setErrorScope(PlaybackEvent.Error.Scope.PLAYBACK)
                        .setErrorMessage(e.getMessage())
                        .setErrorDetailsDomain(e.Type.Text);
        final OnErrorListener errorListener = mProxyOnErrorListener;
        if (errorListener != null) {
            errorListener.onError(proxy, category, e, createdEvent);
        }
    }

    /**
     * Each factory method here returns a new instance bound to this controller, so identity checks
     * can tell one adapter's callbacks from another's.
     */
    @NonNull
    private OnCompletionListener createOnCompletionListener() {
        return new MediaAdapterControllerCompletionListener(this);
    }

    @NonNull
    private OnPreparedListener createOnPreparedListener() {
        return new MediaAdapterControllerPreparedListener(this);
    }

    /**
     * Resolves the load listener as prepared before the state changes, then forwards to the
     * prepared proxy together with mToken.
     */
    private void onPreparedCommon(final MediaPlayerProxy proxy) {
        final OnLoadListener onLoadListener = mOnLoadListenerRef.getAndSet(null);
        if (onLoadListener != null) {
            onLoadListener.onLoad(true, false);
        }
        // with autoplay the start is made later by playAfterPrepared()
        setState(mAutoPlay ? PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE : PlaybackState.PAUSED);
        final OnPreparedListener delegate = mProxyOnPreparedListener;
        if (delegate != null) {
            delegate.onPrepared(proxy, mToken);
        }
    }

    @NonNull
    private OnStartPreparingListener createOnStartPreparingListener() {
        return new MediaAdapterControllerStartPreparingListener(this);
    }

    @NonNull
    private OnBufferingUpdateListener createOnBufferingUpdateListener() {
        return new MediaAdapterControllerBufferingUpdateListener(this);
    }

    /**
     * Reads mTimedTextListener for each cue, so a listener set after the adapter was created still
     * gets text. The cue is not posted to the controller thread.
     */
    @NotNull
    private OnTimedTextListener createOnTimedTextListener() {
        return (CharSequence text) -> {
            L.l4(mTimedTextListener);
            final OnTimedTextListener listener = mTimedTextListener;
            if(listener != null) {
                listener.onTimedText(text);
            }
        };
    }

    // VideoWaitTimer

    @NonNull
    private VideoWaitTimer.OnVideoWaitListener createOnVideoWaitListener() {
        // A new instance is made on each timer start, and stopVideoWaitTimer drops it.
        return new MediaAdapterControllerVideoWaitListener(this);
    }

    @NonNull
    private BufferingListener createBufferingListener() {
        return new MediaAdapterControllerBufferingListener(this);
    }

    @NonNull
    private PlaybackListener createPlaybackListener() {
        // Every playback event is re-posted to the controller thread, so the proxy listener is
        // always called there and never on the adapter's thread.
        return new PlaybackListener() {
            @Override
            public void onPlay(@NonNull final MediaPlayerProxy mediaPlayer, final int sessionId, final int position, final int duration) {
                // The arguments are captured at the time of the event, but the proxy is read when
                // the task runs, so a listener set in the meantime receives the event.
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onPlay(mediaPlayer, sessionId, position, duration);
                    }
                });
            }

            @Override
            public void onStop(@NonNull final MediaPlayerProxy mediaPlayer, final int sessionId, final int position, final boolean isStoppedByCallToStop) {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onStop(mediaPlayer, sessionId, position, isStoppedByCallToStop);
                    }
                });
            }

            @Override
            public void onPause(@NonNull final MediaPlayerProxy mediaPlayer, final int sessionId, final int position) {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onPause(mediaPlayer, sessionId, position);
                    }
                });
            }

            @Override
            public void onResume(@NonNull final MediaPlayerProxy mediaPlayer, final int sessionId, final int position) {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onResume(mediaPlayer, sessionId, position);
                    }
                });
            }

            // No player object is passed here; only positions and flags are forwarded.
            @Override
            public void onSeek(final int newPositionMs, final int bufPercentage, final boolean fromUser, final boolean isUpdateTimeExecutorStopped) {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onSeek(newPositionMs, bufPercentage, fromUser, isUpdateTimeExecutorStopped);
                    }
                });
            }

            @Override
            public void onSeekCompleted() {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onSeekCompleted();
                    }
                });
            }

            @Override
            public void onNothingToPlay() {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onNothingToPlay();
                    }
                });
            }

            @Override
            public void onPlaybackEvent(final PlaybackEvent playbackEvent) {
                enque(() -> {
                    final PlaybackListener listener = mProxyPlaybackListener;
                    if (listener != null) {
                        listener.onPlaybackEvent(playbackEvent);
                    }
                });
            }
        };
    }

    @NonNull
    private SeekListener createSeekListener() {
        return new MediaAdapterControllerSeekListener(this);
    }

    /**
     * Stops any running timer and builds a new timer bound to the current adapter. When there is
     * no adapter, no timer exists afterwards.
     */
    final void startVideoWaitTimer() {
        L.l3();

        stopVideoWaitTimer();
        mVideoWaitTimer = null;
        final MediaAdapter mediaAdapter = mMediaAdapter;
        if (mediaAdapter != null) {
            mOnVideoWaitListener = createOnVideoWaitListener();
            final VideoWaitTimer timer = new VideoWaitTimer(mediaAdapter, mOnVideoWaitListener);
            timer.startVideoWaitTimer();
            mVideoWaitTimer = timer;
        }
    }

    /**
     * Leaves the timer object in the field; destroy and startVideoWaitTimer are what release it.
     */
    final void stopVideoWaitTimer() {
        L.l3();
        final VideoWaitTimer timer = mVideoWaitTimer;
        if (timer != null) {
            timer.stopVideoWaitTimer();
        }
        mOnVideoWaitListener = null;
    }

    /**
     * The preparing flag is read when the notification happens, so pause reports true if
     * preparation was still running at that moment.
     */
    final void onPauseCommand() {
        final OnPauseCommandListener pauseCommandListener = mOnPauseCommandListener;
        L.l4(pauseCommandListener, mIsPreparing.get());
        if (pauseCommandListener != null) {
            pauseCommandListener.onPauseCommand(mIsPreparing.get());
        }
    }

    final void onResumeCommand() {
        final OnResumeCommandListener resumeCommandListener = mOnResumeCommandListener;
        if (resumeCommandListener != null) {
            resumeCommandListener.onResumeCommand(mIsPreparing.get());
        }
    }

    /**
     * Posts the task to the controller thread. It is dropped when quit has nulled the handler, and
     * the check inside the posted lambda skips tasks that were queued before quit.
     */
    final void enque(final Runnable runnable) {
        final Handler handler = mControllerHandler;
        if (handler != null) {
            handler.post(() -> {
                if (handler == mControllerHandler) {
                    Assert.safelyRunTask(runnable);
                }
            });
        }
    }

    /**
     * Called by the URL check when the URL has expired, unless the content is an ad and the
     * silent-error path handled it.
     */
    public interface ReloadVideoHandler {
        void handleReloadVideo();
    }

    public interface OnPauseCommandListener {
        void onPauseCommand(boolean preparing);
    }

    public interface OnResumeCommandListener {
        void onResumeCommand(boolean preparing);
    }

    /**
     * Called from seekToMsec before the adapter seeks, with the position from before the seek and
     * the target in ms.
     */
    public interface OnStartSeekingListener {
        void onBeforeStartSeeking(final int oldPosition,
                                  final int newPosition,
                                  final boolean isScrubbing,
                                  final boolean byUser,
                                  boolean listenerAlways);
    }

    /**
     * Resolved once per play: onLoad(true, false) when prepared, or onLoad(false, true) on error.
     */
    public interface OnLoadListener {
        void onLoadStarted();

        void onLoad(boolean prepared, boolean error);
    }

    /**
     * Pairs a state with a stack trace; toString prints the state name followed by the trace.
     */
    public static class StateChange {

        public final PlaybackState state;
        public final StackTraceElement[] trace;

        public StateChange(final PlaybackState state, final StackTraceElement[] trace) {
            this.state = state;
            this.trace = trace;
        }

        @Override
        @NonNull
        public String toString() {
            return state.name() + " : " + StringUtils.tryToString(trace);
        }
    }


}
