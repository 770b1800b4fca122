/*
 * Adapts ExoPlayer to the base surfaced media adapter. initPlayer builds the renderers, the track
 * selector, an optional DRM session manager and the player on the adapter's looper. prepare then
 * picks a data source chain and a media source and starts loading, and doneInner tears all of it
 * down. Network playback reads through an LRU disk cache chosen by device policy, while local
 * playback reads decrypted bytes from a persistent cache or from encrypted or plain files. Player
 * calls are guarded by assertExoThread, and position, buffering and surface work is queued through
 * enque and read back from volatile fields. A scheduled watcher polls buffering while streaming,
 * and the nested callbacks fetch DRM provisioning data and licenses through NetworkUtils.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.PlaceholderDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.framework.media.exoplayer.IviOkHttpDataSourceFactory;
import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseDash;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.adaptermodelutils.PlayerContentDataUtils;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCachePolicy;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.EmptyLicenseKeyException;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.UrlReplaceInterceptor;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Holds one player instance at a time: mPlayer is null before initPlayer and after doneInner, and
 * isReleased reports exactly that state.
 */
public class ExoPlayerAdapter extends BaseSurfacedMediaAdapter {
    public static final String TAG = "ExoPlayerAdapter";
    public static final String DRM_MESSAGE_SESSION_MANAGER_ERROR = "session manager error";
    public static final int USE_DEFAULT_CACHE_SIZE = -1;
    private static final String DRM_MESSAGE_BUILD_DRM_SESSION_FAILED = "build drm session failed";
    private static final String SIGNED_REQUEST_PARAM = "&signedRequest=";
    private static final long BUFFERING_WATCH_DELAY = 500L;
    private static final int EXO_CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int EXO_READ_TIMEOUT_MS = 15 * 1000;
    private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 5;
    private static final String LANGUAGE_DEFAULT = "default";

    /**
     * The random suffix makes the key differ per adapter instance. The same key is passed when a
     * persistent cache is acquired and when it is released, so each adapter releases only its own
     * usage.
     */
    private final String mPersistCacheUsageKey = "persistent cache for ExoPlayerAdapter " + Math.random();
    /**
     * Per-instance key for the LRU cache, paired the same way between getLRUCache and
     * releaseLRUCache.
     */
    private final String mLRUCacheKey = "lru cache for ExoPlayerAdapter " + Math.random();

    /**
     * True while no LRU cache is held. getNetworkPlaybackSourceFactory sets it to false after
     * acquiring one, and releaseLRUCache flips it back with getAndSet, so a second release call
     * does nothing.
     */
    private final AtomicBoolean mReleasedLRUCache = new AtomicBoolean(true);
    /**
     * Runs on the buffering watcher thread every BUFFERING_WATCH_DELAY ms, and once directly when
     * a local file starts. It takes mLock so that the state checks and the report happen together.
     */
    private final Runnable mUpdateBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mLock) {
                // Once doneInner clears mPlayer, isReleased turns true and this becomes a no-op,
                // even if a watcher tick is still running.
                if (!isReleased() && mIsPrepared && mPlayer != null) {
                    VideoUrl videoUrl = getVideoUrl();
                    if (videoUrl != null) {
                        // A local file is fully available, so it reports 100 without querying the
                        // player; streams report the last stored buffered percentage.
                        processBufferingUpdate(videoUrl.isLocal() ? 100 : getBufferedPercentage());
                    }
                }
            }
        }
    };
    /**
     * Taken from PlayerSettings.applyTunneling; when set, initPlayer turns on tunneling in the
     * track selector parameters.
     */
    private final boolean mIsTunnelingVideoPlaybackNeeded;
    private final LimitedBandwidthMeter mBandwidthMeter;
    /**
     * The looper the player is built on; assertExoThread compares the calling thread's looper with
     * it.
     */
    private final Looper mExoLooper;
    /**
     * True when there is no A/B test manager or when it enables the new parser. It decides whether
     * subtitles become a text renderer plus merged media sources, or stay with the base class
     * handling.
     */
    private final boolean mUseExoPlayerSubtitlesEngine;

    private ExoPlayerInnerListener mListener;
    private DefaultTrackSelector mTrackSelector;

    /**
     * Forces the NO_CACHE policy for network playback regardless of the device lists.
     */
    private boolean mIsPlayerNoCache;

    /**
     * Remembers the downloads-db flag used to acquire the LRU cache, so releaseLRUCache passes the
     * same flag back.
     */
    private volatile boolean mCacheForDownloads;

    /**
     * Bitrates are pushed in through the update methods and only stored; the getters return them
     * unchanged.
     */
    private long mAvgFormatBitrate;
    private long mAvgNetworkBitrate;
    private long mLastFormatBitrate;

    /**
     * Last position read from the player inside an enqueued task; getCurrentPositionMsInner
     * returns this field.
     */
    private volatile int mCurrPositionMs;
    private volatile ExoPlayer mPlayer;

    /**
     * These public renderer fields are the same instances handed to ExoPlayer, so the video one
     * can be the target of the surface message in applySurfaceInner.
     */
    public Renderer mVideoRenderer;
    public Renderer mAudioRenderer;

    private DefaultDrmSessionManager mDrmSessionManager;

    /**
     * Decoder names and enabled flags are set from outside this class and copied into error event
     * parameters.
     */
    public String mVideoDecoderName;
    public String mAudioDecoderName;

    public boolean mIsVideoEnabled;
    public boolean mIsAudioEnabled;

    /**
     * Surface last sent to the video renderer; used to skip sending the same one again.
     */
    private volatile Surface mLastSurface;
    /**
     * Latest surface requested. A queued apply runs only if its surface is still this one, so a
     * newer request cancels older pending ones.
     */
    private volatile Surface mNextApplyingSurface = null;

    private final OkHttpHolder.OkHttpProvider mOkHttpProvider;
    /**
     * Persistent cache path acquired for local playback; it is cleared when released so the
     * release happens once.
     */
    private volatile String mOfflineCachePath;
    /**
     * Overwritten, not summed, by updateDroppedFramesCount.
     */
    private int mTotalDroppedFramesCount;
    /**
     * Stored by an enqueued task and returned by getBufferedPercentage, so a caller gets the value
     * from the last completed query.
     */
    private volatile int mBufferedPercentage;
    private volatile long mTotalBufferedDurationMs;
    /**
     * Created by initBufferingWatcher, and shut down when it is replaced, on start and in
     * doneInner.
     */
    private ScheduledExecutorService mBufferingWatcher = null;
    /**
     * Subtitle sources merged into the last built media source. They are kept so prepareSubtitles
     * knows they exist and releaseOfflineCache can release their cache entries.
     */
    private MediaSource[] mSubtitlesSources;

    /**
     * settings is dereferenced here, so it must be non-null, and the base class must already have
     * set mHtLooper. The bandwidth meter is dereferenced in initPlayer without a check.
     */
    public ExoPlayerAdapter(Context context, LimitedBandwidthMeter bandwidthMeter, VideoCacheProvider cacheProvider, OkHttpHolder.OkHttpProvider okHttpProvider, PlayerSettings settings, AbTestsManager abTestsManager, boolean isNoCache) {
        super(context, cacheProvider, settings);
        L.l6();
        mOkHttpProvider = okHttpProvider;
        mIsTunnelingVideoPlaybackNeeded = settings.applyTunneling;
        mBandwidthMeter = bandwidthMeter;
        // Every player call is checked against this looper, so a null one is caught at
        // construction rather than at the first call.
        mExoLooper = mHtLooper;
        Assert.assertNotNull(mExoLooper);
        mUseExoPlayerSubtitlesEngine = abTestsManager == null || abTestsManager.isNewSubtitlesParser();
        mIsPlayerNoCache = isNoCache;
    }

    /**
     * Returns the prebuilt renderers unchanged and ignores the handler and listeners ExoPlayer
     * supplies, since the renderers already report to this adapter's handler and listener.
     */
    @SuppressWarnings("UnusedParameters")
    private static Renderer[] selectRenderers(@NonNull Renderer[] renderers,
                                              @NonNull Handler eventHandler,
                                              @NonNull VideoRendererEventListener videoListener,
                                              @NonNull AudioRendererEventListener audioListener,
                                              @NonNull TextOutput textOutput,
                                              @NonNull MetadataOutput metadataOutput) {
        return renderers;
    }

    /**
     * Plain setters called from outside; the values are stored for the matching getters.
     */
    public void updateAvgNetworkBitrate(long bitrate) {
        mAvgNetworkBitrate = bitrate;
    }

    public void updateFormatBitrates(long average, long current) {
        mLastFormatBitrate = current;
        mAvgFormatBitrate = average;
    }

    /**
     * Each data source reads the file through FileDataSource and decrypts it with
     * AesCipherDataSource using the given key. The same key array is shared by every source the
     * factory makes.
     */
    private static DataSource buildAesCipherDataSource(byte[] secretKey) {
        return new AesCipherDataSource(secretKey, new FileDataSource());
    }

    /**
     * Returns null when the format is neither DASH DRM variant, so buildMediaSource falls back to
     * DrmSessionManager.DRM_UNSUPPORTED. Throws when the device's MediaDrm lacks the chosen
     * scheme.
     */
    private static DefaultDrmSessionManager buildDrmSessionManager(String contentFormat,
                                                            String licenseServerUrl) throws UnsupportedDrmException {

        MediaDrmCallback drmCallback = null;
        UUID drmUUID = null;
        if (MediaFormat.isDashWidevine(contentFormat)) {
            drmCallback = new DashWidevineDrmCallback(licenseServerUrl);
            drmUUID = C.WIDEVINE_UUID;
        } else if (MediaFormat.isDashPlayready(contentFormat)) {
            drmCallback = new DashPlayreadyDrmCallback(licenseServerUrl);
            drmUUID = C.PLAYREADY_UUID;
        }

        if (drmUUID != null) {
            // Checked here so an unsupported scheme fails in initPlayer with a fatal DRM error
            // instead of failing later during playback.
            if (!MediaDrm.isCryptoSchemeSupported(drmUUID)) {
                throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
            }

            // Uses the platform MediaDrm through FrameworkMediaDrm and sends its requests through
            // the chosen callback.
            return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(drmUUID, FrameworkMediaDrm.DEFAULT_PROVIDER).build(drmCallback);
        }

        return null;
    }

    @NonNull
    public static DataSource.Factory createExoOkhttpDataSourceFactory(Context context, @NonNull TransferListener listener, @NonNull OkHttpHolder.OkHttpProvider okHttpProvider) {
        // Starts from the provider's builder so the shared client settings are kept, then adds
        // this player's interceptor, the 15 s timeouts and the redirect rule.
        final OkHttpClient.Builder okHttpBuilder = okHttpProvider.provideBuilder();
        okHttpBuilder.addInterceptor(new UrlReplaceInterceptor());
        okHttpBuilder.connectTimeout(EXO_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(EXO_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // Allows redirects between HTTP and HTTPS.
        okHttpBuilder.followSslRedirects(true);
        final OkHttpClient client = okHttpBuilder.build();
        // getNetworkPlaybackSourceFactory passes the bandwidth meter's transfer listener here, so
        // loads through this factory can feed bitrate estimation. The user agent is built from the
        // given name and the app's package version.
        return new IviOkHttpDataSourceFactory(client, Util.getUserAgent(context, "MovieAndroid"), listener, null);
    }

    /**
     * Builds a source by container type and, when the subtitle engine is on, merges it with one
     * source per subtitle. Listeners for load and DRM events are attached to the returned source
     * on mMessageHandler.
     */
    private MediaSource buildMediaSource(@NonNull VideoUrl videoUrl, Uri uri, ExoPlayerListener listener, DataSource.Factory sourceFactory) {
        assertExoThread();
        final ContentFormat contentFormat = ContentFormat.fromName(videoUrl.contentFormat);
        final String lowerCaseContentFormat = videoUrl.contentFormat.toLowerCase();
        // The content name serves as a cache key or tag. For example, contentId 42, format "Abc"
        // and no language give "42abcdefault", while a contentId of 0 or less uses the URL itself.
        String contentLanguage = videoUrl.contentLanguage != null ? videoUrl.contentLanguage : LANGUAGE_DEFAULT;
        final int contentId = getContentId();
        String contentName = contentId <= 0 ? videoUrl.url : contentId + lowerCaseContentFormat + contentLanguage;
        L.l6(contentFormat, contentLanguage, videoUrl, sourceFactory);
        final boolean isLocal = videoUrl.isLocal();

        // Each factory gets a provider that returns this same manager for any item. Without a
        // manager, the library's unsupported manager is used, which cannot play DRM-protected
        // tracks.
        DrmSessionManager sessionManager = mDrmSessionManager != null ? mDrmSessionManager : DrmSessionManager.DRM_UNSUPPORTED;
        final MediaSource mediaSource;
        // Every branch uses DefaultLoadErrorHandlingPolicy(3), which sets the minimum retry count
        // for a failed load to three.
        if (contentFormat instanceof Hls || contentFormat instanceof HlsAes) {
            // This is the MediaSource representing the media to be played.
            mediaSource = new HlsMediaSource.Factory(sourceFactory)
                    .setDrmSessionManagerProvider(mediaItem -> sessionManager)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType("application/x-mpegURL").build());
        } else if (contentFormat instanceof BaseDash) {
            // Chunks load through sourceFactory, so they can come from the cache. For a network
            // stream the manifest is fetched with a separate plain HTTP factory outside the cache;
            // a local file uses sourceFactory for both. The 30000 ms fallback live offset applies
            // when the manifest gives none.
            mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(sourceFactory), isLocal ? sourceFactory : new DefaultHttpDataSource.Factory().setUserAgent("MovieAndroid").setAllowCrossProtocolRedirects(true))
                    .setDrmSessionManagerProvider(mediaItem -> sessionManager)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .setManifestParser(new DashManifestParser())
                    .setFallbackTargetLiveOffsetMs(30000L)
                    .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType("application/dash+xml").setTag(isLocal ? null : contentName).build());
        } else {
            // For network items the custom cache key replaces the URI as the cache key, so the
            // same content reuses cache entries even if its URL changes. Local items keep the
            // URI-based key.
            mediaSource = new ProgressiveMediaSource.Factory(sourceFactory, new DefaultExtractorsFactory())
                    .setDrmSessionManagerProvider(mediaItem -> sessionManager)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(new MediaItem.Builder().setUri(uri).setCustomCacheKey(isLocal ? null : contentName).build());
        }
        MediaSource result = mediaSource;
        // Subtitle sources are rebuilt on each call, and the previous array is replaced.
        if (mUseExoPlayerSubtitlesEngine) {
            mSubtitlesSources = SubtitlesMediaSourcesFactory.toMediaSources(mSubtitles, mContext, mCacheProvider, mPersistCacheUsageKey);
            // The merged source plays the subtitle sources alongside the main one on a single
            // timeline.
            result = new MergingMediaSource(ArrayUtils.concatToHead(mSubtitlesSources, new MediaSource[]{mediaSource}));
        }
        // Registered on the whole result, so with merging, events from the subtitle sources reach
        // the listener too.
        result.addEventListener(mMessageHandler, listener);
        result.addDrmEventListener(mMessageHandler, listener);
        return result;
    }

    /**
     * Waits until the player has delivered the message; an interrupt is logged and the wait ends
     * early.
     */
    private static void awaitMessageProcessed(PlayerMessage message) {
        try {
            message.blockUntilDelivered();
        } catch (InterruptedException e) {
            L.e(e);
        }
    }

    @Override
    public void doneInner() {
        // Captures the player, listener and watcher first, then clears the fields, so the adapter
        // already reads as released before the teardown calls run.
        L.l6(mPlayer);
        assertExoThread();

        final Player player = mPlayer;
        final ExoPlayerInnerListener listener = mListener;
        final ExecutorService watcher = mBufferingWatcher;

        // The video URL decides which cache this adapter acquired: a persistent one for local
        // files, the LRU one for streams.
        final VideoUrl videoUrl = getVideoUrl();
        if (videoUrl != null) {
            if (videoUrl.isLocal()) {
                releaseOfflineCache();
            } else {
                releaseLRUCache();
            }
        }

        if (mBandwidthMeter != null) {
            final BandwidthMeter bandwidthMeter = mBandwidthMeter.getBandwidthMeter();
            if (bandwidthMeter != null) {
                // Reads mListener before it is cleared below. Moving this after that line would
                // pass null and leave the listener registered with the meter.
                final ExoPlayerInnerListener handlerAndListener = mListener;
                bandwidthMeter.removeEventListener(handlerAndListener);
            }
        }

        // Clearing mPlayer makes isReleased true, which stops the buffering runnable from querying
        // the player.
        mPlayer = null;
        mListener = null;

        mVideoRenderer = null;
        mAudioRenderer = null;

        mDrmSessionManager = null;
        mBufferingWatcher = null;

        mLastSurface = null;
        mNextApplyingSurface = null;

        // shutdownNow also interrupts a tick that is in progress.
        if (watcher != null) {
            watcher.shutdownNow();
        }

        // The listener is removed before release so no callbacks reach the adapter during
        // teardown; the captured listener is then released separately.
        if (player != null) {
            applySurface(null);

            player.removeListener(listener);
            assertExoThread();
            player.release();
        }

        if (listener != null) {
            listener.release();
        }
    }

    /**
     * Returns false when the base init fails or the DRM scheme is unsupported. Otherwise the
     * player exists on mExoLooper but is not yet prepared.
     */
    @Override
    public boolean initPlayer(Context context) {
        L.l6();
        assertExoThread();

        boolean initSuccess = super.initPlayer(context);
        if (!initSuccess) {
            return false;
        }

        // A new inner listener per player. It is registered with the renderers, the bandwidth
        // meter, the media source and, in prepare, the player.
        mListener = new ExoPlayerInnerListener(this);

        final BandwidthMeter bandwidthMeter = mBandwidthMeter.getBandwidthMeter();

        final Handler eventHandler = mMessageHandler;
        final ExoPlayerInnerListener eventListener = mListener;

        // Precondition: the meter wrapped by mBandwidthMeter must be a DefaultBandwidthMeter, or
        // this cast throws ClassCastException.
        final DefaultBandwidthMeter defaultBandwidth = (DefaultBandwidthMeter) bandwidthMeter;
        {
            if (eventHandler == null || eventListener == null) {
                throw new NullPointerException();
            }

            // Removing a duplicate registration first, so the listener is registered once.
            defaultBandwidth.removeEventListener(eventListener);
            defaultBandwidth.addEventListener(eventHandler, eventListener);
        }

        final VideoUrl videoUrl = getVideoUrl();
        final boolean isLocal = videoUrl.isLocal();

        // A session manager is built only when there is a media file; buildDrmSessionManager also
        // returns null for non-DRM formats.
        try {
            MediaFile mediaFile = getMediaFile();
            if (mediaFile != null) {
                mDrmSessionManager = buildDrmSessionManager(videoUrl.contentFormat, mediaFile.getLicenseServerUrl());
            }
        } catch (UnsupportedDrmException e) {
            L.e(e);
            Analytics.logcat(ExceptionsUtils.getStackTrace(e));

            // The failure is reported as a fatal DRM error with the extra "drm" parameter, and
            // initPlayer returns false so no player is built.
            Map<String, String> params = createErrorEventCustomParams();
            params.put("drm", DRM_MESSAGE_BUILD_DRM_SESSION_FAILED);
            PlayerError exoPlayerError = new CommonDrmError(CommonDrmError.TYPE_INIT_FAILED);
            final PlaybackEvent errorEvent = BaseMediaAdapter.createPlaybackProblemEvent(exoPlayerError, PlaybackEvent.Error.Severity.FATAL_ERROR, PlaybackEvent.Error.Scope.DRM);
            notifyError(exoPlayerError, params, errorEvent, true);

            return false;
        }

        // For local content, the bytes stored under this content ID are given to the session
        // manager, with MODE_PLAYBACK, as the offline license key set ID.
        if (isLocal) {
            final byte[] secretKey = CryptTools.readPrefBytes(CryptTools.getSharedPreferences(context, "drmkeys"), String.valueOf(getContentId()));
            if (mDrmSessionManager != null) {
                if (!ArrayUtils.isEmpty(secretKey)) {
                    mDrmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, secretKey);
                } else {
                    // An empty stored value is only reported through Assert.fail; setMode is not
                    // called.
                    Assert.fail("empty drm key " + Arrays.toString(secretKey));
                }
            }
        }

        // Renderers are created here rather than by ExoPlayer so the adapter keeps references to
        // them and wires their events to its own handler and listener.
        mVideoRenderer = new WorkaroundMediaCodecVideoRenderer(context, mDevicesToWorkaround, MediaCodecSelector.DEFAULT, 5000, false, mMessageHandler, mListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
        // The true argument enables decoder fallback, so another decoder can be tried if the first
        // fails to initialize. The sink uses the device's current audio capabilities.
        mAudioRenderer = new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT, true,  mMessageHandler, mListener, new DefaultAudioSink.Builder().setAudioCapabilities(AudioCapabilities.getCapabilities(context)).build());
        final AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        // Local playback uses the offline load control; streams use one built from the device's
        // load control settings.
        final LoadControl loadControl = getVideoUrl().isLocal() ? LoadControlProvider.getOfflineLoadControl() : LoadControlProvider.getDeviceOnlineLoadControl(mLoadControlSettings);

        mTrackSelector = new IviTrackSelector(context, videoTrackSelectionFactory);


        if (mIsTunnelingVideoPlaybackNeeded) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = mTrackSelector.buildUponParameters();
            parametersBuilder.setTunnelingEnabled(true);
            mTrackSelector.setParameters(parametersBuilder);
        }

        final Renderer[] renderers;
        if (mUseExoPlayerSubtitlesEngine) {
            // Shows only the first cue's text; an empty cue list yields "", which clears the shown
            // subtitle.
            TextRenderer textRenderer = new TextRenderer(l -> processSubtitles(l.cues.isEmpty() ? "" : l.cues.get(0).text), mExoLooper);
            renderers = new Renderer[]{mVideoRenderer, mAudioRenderer, textRenderer};
        } else {
            renderers = new Renderer[]{mVideoRenderer, mAudioRenderer};
        }
        // Always yields the fixed array above, whatever ExoPlayer passes, so the player uses
        // exactly these renderer instances.
        final RenderersFactory renderersFactory = (handler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput) -> selectRenderers(renderers, handler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput);

        if (isDestroyed()) {
            Assert.fail("Adapter must be alive. Check lifecycle. Commands:" + StringUtils.tryToString(mCommandsHistory));
        }

        // setLooper makes mExoLooper the player's application thread, which is the thread
        // assertExoThread requires for later calls.
        final ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(mTrackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(mBandwidthMeter.getBandwidthMeter())
                .setLooper(mExoLooper);
        mPlayer = builder.build();
        if (mPlayer == null) {
            Assert.fail("Player must be not null. Check concurrency. Commands:" + StringUtils.tryToString(mCommandsHistory));
        }

        return true;
    }

    /**
     * With the subtitle engine on, picks the track by the subtitle's type id; an index with no
     * subtitle selects by the empty string.
     */
    @Override
    public void selectSubtitlesInner(int newSubtitle) {
        if (mUseExoPlayerSubtitlesEngine) {
            assertExoThread();
            final Subtitle subtitle = ArrayUtils.get(mSubtitles, newSubtitle);

            SubtitlesTrackSelector.Status status = SubtitlesTrackSelector.select(mTrackSelector, subtitle == null ? "" : String.valueOf(subtitle.subtitleType.id));
            // NOT_READY is reported with the index, the subtitle list and the content id for
            // diagnosis.
            if (status == SubtitlesTrackSelector.Status.NOT_READY) {
                Assert.fail("Text renderer not ready." + "\nindex: " + newSubtitle + "\nsubtitles: " + StringUtils.tryToString(mSubtitles) + "\ncontentId: " + getContentId());
            }
        } else {
            super.selectSubtitlesInner(newSubtitle);
        }
    }

    /**
     * Queues a fresh read on the player and returns the stored value from the last completed read.
     * The cast to int holds positions up to about 24.8 days.
     */
    @Override
    public int getCurrentPositionMsInner() {
        enque("getCurrentPositionMsInner", () -> {
            Player player = mPlayer;
            if (player != null) {
                mCurrPositionMs = (int) player.getCurrentPosition();
            }
        });
        return mCurrPositionMs;
    }

    @Override
    public void pauseInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        // Only clears playWhenReady; the player keeps its media and position.
        mPlayer.setPlayWhenReady(false);
    }

    /**
     * Records the surface as the latest request before queuing, so a queued apply for an older
     * surface will be skipped. For example, applying A then B before A's task runs applies only B.
     */
    private void applySurface(Surface surface) {
        L.l7(mLastSurface, surface, mPlayer, mVideoRenderer);
        mNextApplyingSurface = surface;
        enque("applySurface", () -> applySurfaceInner(surface));

    }

    /**
     * Same pattern as the position getter: queue a read, then return the stored value.
     */
    private int getBufferedPercentage() {
        enque("getBufferedPercentage", () -> {
            Player player = mPlayer;
            if (player != null) {
                mBufferedPercentage = player.getBufferedPercentage();
            }
        });
        return mBufferedPercentage;
    }

    /**
     * Returns null on success and an unknown-type error when no data source factory could be made.
     * Requires initPlayer to have built mPlayer and mListener.
     */
    @Override
    public PlayerError prepare(Context context, int offset) {
        assertExoThread();
        final VideoUrl videoUrl = this.getVideoUrl();
        L.l6(videoUrl, offset);

        Assert.assertNotNull(videoUrl);
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        // The listener is added before prepare so the state changes from this preparation are
        // received.
        mPlayer.addListener(mListener);

        // A surface that already exists and is valid is applied now; otherwise it arrives later
        // through updateSurface.
        if (mPlayerView != null) {
            final Surface currentSurface = mPlayerView.getSurface();
            if (currentSurface != null && currentSurface.isValid()) {
                updateSurface(mPlayerView);
            }
        }

        final DataSource.Factory localSourceFactory = videoUrl.isLocal() ?
                getLocalPlaybackSourceFactory(context, videoUrl) :
                getNetworkPlaybackSourceFactory(context, videoUrl.useDownloadsDb);

        // Only the local path can return null, when the persistent cache is missing.
        if (localSourceFactory == null) {
            return new PlayerError(PlayerError.TYPE_UNKNOWN);
        }

        // A positive offset seeks first and keeps that position when the source is set. Zero or a
        // negative offset resets to the default start; for example, offset 0 gives resetPosition
        // true.
        boolean resetPosition = !(offset > 0);
        if (offset > 0) {
            mPlayer.seekTo(offset);
        }

        final String urlStr = videoUrl.url;
        assertExoThread();
        MediaSource mediaSource = buildMediaSource(videoUrl, Uri.parse(urlStr), mListener, localSourceFactory);
        mPlayer.setMediaSource(mediaSource, resetPosition);
        mPlayer.prepare();

        return null;
    }

    /**
     * Uses the base subtitle handling unless the engine is on and merged subtitle sources exist.
     * In that case it sends "" to clear any shown text, since the text renderer delivers the cues.
     */
    @Override
    public void prepareSubtitles() {
        if (ArrayUtils.isEmpty(mSubtitlesSources) || !mUseExoPlayerSubtitlesEngine) {
            super.prepareSubtitles();
        } else {
            processSubtitles("");
        }
    }


    /**
     * Reports playWhenReady, the requested state, which stays true while the player is buffering.
     */
    @Override
    public boolean isPlayingInner() {
        Assert.assertNotNull(mPlayer);
        return mPlayer.getPlayWhenReady();
    }

    /**
     * Detaches the video renderer from its surface through the same queued path that updateSurface
     * uses.
     */
    @Override
    public void setPlayerAwaitSurface() {
        L.l6();
        applySurface(null);
    }

    @Override
    public void stopInner() {
        L.l6();
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        // stop keeps the player and its listener, so it can be prepared again, unlike doneInner.
        mPlayer.stop();
    }

    @Override
    public void startInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        // Any old watcher is stopped first. Local files get one immediate 100% report; streams get
        // a fresh watcher that polls every 500 ms.
        mPlayer.setPlayWhenReady(true);
        if (mBufferingWatcher != null) {
            mBufferingWatcher.shutdown();
            mBufferingWatcher = null;
        }
        if (getVideoUrl().isLocal()) {
            mUpdateBufferingRunnable.run();
        } else {
            initBufferingWatcher();
        }
    }

    /**
     * Polling also starts on buffering, replacing any running watcher.
     */
    @Override
    public void startBufferingInnerInner() {
        initBufferingWatcher();
    }

    @Override
    public void startInner() {
        L.l6();
        assertExoThread();
        // Delegates to the base overload with -1.
        startInner(-1);
    }

    @Override
    public boolean seekToInner(int positionMs) {
        // The base seek runs first, then completion is reported at once rather than from a player
        // callback.
        super.seekToInner(positionMs);

        assertExoThread();
        processSeekComplete();

        return true;
    }

    @Override
    public void seekToInnerInner(int pos) {
        L.l6(pos);
        Assert.assertNotNull(mPlayer);
        assertExoThread();
        mPlayer.seekTo(pos);
    }

    @Override
    public boolean isReleased() {
        return mPlayer == null;
    }

    /**
     * Replaces any watcher with a new single-thread executor that runs mUpdateBufferingRunnable at
     * once and then 500 ms after each run ends.
     */
    private void initBufferingWatcher() {
        assertExoThread();

        if (mBufferingWatcher != null) {
            mBufferingWatcher.shutdown();
        }
        mBufferingWatcher = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("exoPlayer buffering watcher"));
        ScheduledExecutorService watcher = mBufferingWatcher;
        if (watcher != null && !watcher.isShutdown()) {

            try {
                watcher.scheduleWithFixedDelay(mUpdateBufferingRunnable, 0, BUFFERING_WATCH_DELAY, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // A rejection after the watcher was replaced or shut down is expected and only
                // logged; a rejection by the current live watcher is asserted.
                if (mBufferingWatcher != watcher || watcher.isShutdown()) {
                    Log.e("iviplayer", "fail to schedule watcher");
                } else {
                    Assert.fail(e);
                }
            }
        }
    }

    /**
     * Runs as a queued task. It does nothing when a newer surface was requested, when the surface
     * is already applied, or when the player or video renderer is gone.
     */
    private void applySurfaceInner(Surface surface) {
        final ExoPlayer player = mPlayer;
        final Renderer videoRenderer = mVideoRenderer;
        final Surface nextApplyingSurface = mNextApplyingSurface;
        if (surface != nextApplyingSurface) {
            L.l4("skip applying surface", surface, nextApplyingSurface, nextApplyingSurface == null ? "" : nextApplyingSurface.isValid());
            return;
        }
        if (mLastSurface != surface && player != null && videoRenderer != null) {
            // A non-null surface must be valid; an invalid one is reported and not applied, and
            // mLastSurface keeps its old value.
            if (surface != null && !surface.isValid()) {
                Assert.fail("surface should be valid before applied to exoplayer \nnew=" + surface + " old=" + mLastSurface);
                return;
            }
            // Recorded before sending, so a repeated request for the same surface is skipped.
            mLastSurface = surface;
            final PlayerMessage message = player.createMessage(videoRenderer);
            // message type 1 sets the video surface
            message.setType(1);
            message.setPayload(surface);
            message.send();
            // When detaching, it may wait, through tryRunWithDeadline, until the message has been
            // delivered to the renderer before returning.
            if (surface == null) {
                ThreadUtils.tryRunWithDeadline(() -> awaitMessageProcessed(message));
            }
            // When attaching, if two reads of the position agree and it is above 0, it seeks 1 ms
            // back, e.g. from 42000 to 41999, so playback resumes at nearly the same point with
            // the new surface set. Position 0 is skipped, since the target would go below zero.
            if (surface != null) {
                final long currentPosition1 = player.getCurrentPosition();
                final long currentPosition2 = player.getCurrentPosition();

                if (currentPosition1 == currentPosition2 && currentPosition1 > 0) {
                    player.seekTo(currentPosition1 - 1);
                }
            }
        }
    }

    /**
     * Releases at most once per acquisition, using the same key and downloads flag as getLRUCache.
     */
    private void releaseLRUCache() {
        assertExoThread();
        if (!mReleasedLRUCache.getAndSet(true)) {
            VideoCacheProvider cacheProvider = mCacheProvider;
            if (cacheProvider != null) {
                cacheProvider.releaseLRUCache(mLRUCacheKey, mCacheForDownloads);
            }
        }
    }

    private void releaseOfflineCache() {
        assertExoThread();
        VideoCacheProvider cacheProvider = mCacheProvider;
        if (cacheProvider != null) {
            // Takes and clears the path first, so a second call finds it empty and releases
            // nothing.
            String offlineCachePath = mOfflineCachePath;
            mOfflineCachePath = null;
            if (!StringUtils.isEmpty(offlineCachePath)) {
                cacheProvider.releasePersistentCache(offlineCachePath, mPersistCacheUsageKey);
            }
            // Subtitle files were acquired under keys derived from each local path, so each is
            // released with the same derived key. This happens only when subtitle sources had been
            // built.
            if (mUseExoPlayerSubtitlesEngine) {
                MediaSource[] subtitlesSources = mSubtitlesSources;
                mSubtitlesSources = null;
                Subtitle[] subtitles = mSubtitles;
                if (!ArrayUtils.isEmpty(subtitlesSources) && !ArrayUtils.isEmpty(subtitles)) {
                    for (Subtitle subtitle : subtitles) {
                        String localPath = subtitle.localPath;
                        if (!StringUtils.isEmpty(localPath)) {
                            cacheProvider.releasePersistentCache(localPath, SubtitlesMediaSourcesFactory.cacheUsageKey(localPath, mPersistCacheUsageKey));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null only when a cache path is given but the persistent cache is unavailable;
     * otherwise it returns a cache reader or a file reader.
     */
    private DataSource.Factory getLocalPlaybackSourceFactory(Context context, @NonNull VideoUrl videoUrl) {
        L.l4(videoUrl);
        assertExoThread();
        final String cachePath = videoUrl.cachePath;

        if (cachePath != null) {
            L.l4(cachePath);
            SimpleCache mCache;

            final DataSource.Factory cacheReadDataSourceFactory;
            // One shared key for all cached files, read from the same preferences file as the
            // per-content DRM key sets.
            byte[] secretKey = CryptTools.readPrefBytes(CryptTools.getSharedPreferences(context, "drmkeys"), "CRYPTO_SECRET_KEY");
            mCache = mCacheProvider.getPersistentCache(videoUrl.cachePath, mPersistCacheUsageKey);
            cacheReadDataSourceFactory = () -> buildAesCipherDataSource(secretKey);
            // Stored before the cache null check, so releaseOfflineCache releases this path even
            // when getPersistentCache returned null.
            mOfflineCachePath = videoUrl.cachePath;
            // The placeholder upstream cannot open any data, so a cache miss fails instead of
            // fetching from the network.
            DataSource.Factory upstreamFactory = PlaceholderDataSource.FACTORY;
            if (mCache != null) {
                // With a key, cached data is decrypted on read, and FLAG_BLOCK_ON_CACHE makes
                // reads wait while another data source holds the lock for that span.
                if (!ArrayUtils.isEmpty(secretKey)) {
                    return new CacheDataSource.Factory()
                            .setCache(mCache)
                            .setUpstreamDataSourceFactory(upstreamFactory)
                            .setCacheReadDataSourceFactory(cacheReadDataSourceFactory)
                            .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE);
                } else {
                    // After the assertion, a cache factory without the decrypting reader is
                    // returned.
                    Assert.fail("Empty key!");
                    return new CacheDataSource.Factory()
                            .setCache(mCache)
                            .setUpstreamDataSourceFactory(upstreamFactory);
                }
            } else {
                Assert.fail("Persistent cache is null while preparing adapter!");
                return null;
            }
        } else {
            return getLocalSourceFactory(context);
        }
    }

    /**
     * Both key and IV must be present to read encrypted files; if either is missing, the files are
     * read as plain bytes.
     */
    @NonNull
    private static DataSource.Factory getLocalSourceFactory(Context context) {
        final SharedPreferences sharedPreferences = CryptTools.getSharedPreferences(context, "drmkeys");
        final byte[] secretKey = CryptTools.readPrefBytes(sharedPreferences, "CRYPTO_SECRET_KEY");
        final byte[] iv = CryptTools.readPrefBytes(sharedPreferences, "CRYPTO_IV");
        if (!ArrayUtils.isEmpty(secretKey) &&
                !ArrayUtils.isEmpty(iv)) {
            L.l4("have keys");
            return new EncryptedSourceFactory(secretKey, iv);
        } else {
            L.l4("empty keys");
            return new FileDataSource.Factory();
        }
    }

    /**
     * Always acquires the LRU cache and marks it held, even under NO_CACHE, so doneInner can
     * release it. The cache is wrapped around the network factory only when the policy allows.
     */
    private DataSource.Factory getNetworkPlaybackSourceFactory(Context context, boolean useDownloadsDb) {
        final DataSource.Factory upstreamFactory = createExoOkhttpDataSourceFactory(context, mBandwidthMeter.getTransferListener(), mOkHttpProvider);

        final VideoCachePolicy cacheReadWritePolicy;
        // Policy order: the no-cache device list or the no-cache flag first, then the read-only
        // device list, otherwise read and write.
        if (VideoCachePolicyChecker.shouldApplyPolicyFromList(mDevicesToNoCachePolicy) || mIsPlayerNoCache) {
            cacheReadWritePolicy = VideoCachePolicy.NO_CACHE;
        } else if (VideoCachePolicyChecker.shouldApplyPolicyFromList(mDevicesToReadOnlyCachePolicy)) {
            cacheReadWritePolicy = VideoCachePolicy.CACHE_READ;
        } else {
            cacheReadWritePolicy = VideoCachePolicy.CACHE_READ_WRITE;
        }

        mCacheForDownloads = useDownloadsDb;
        final SimpleCache videoCache = mCacheProvider.getLRUCache(mLRUCacheKey, useDownloadsDb);
        mReleasedLRUCache.set(false);

        if (cacheReadWritePolicy == VideoCachePolicy.NO_CACHE || videoCache == null) {
            // Asserts only when the cache is null. NO_CACHE with a cache present passes quietly
            // and still goes straight to the network.
            Assert.assertNotNull("Video cache is null while preparing adapter, using upstream data source!", videoCache);
            L.l3("network factory without disk cache");
            return upstreamFactory;
        } else {
            if (cacheReadWritePolicy == VideoCachePolicy.CACHE_READ) {
                L.l3("network factory with only disk cache read enabled");
            } else {
                L.l3("network factory with disk cache read/write enabled");
            }
            // With CACHE_READ the sink factory is null, so cache hits are served but downloaded
            // data is not written. Flags 0 means reads do not block on locked cache spans.
            return new CacheDataSource.Factory()
                    .setCache(videoCache)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                    .setCacheWriteDataSinkFactory(cacheReadWritePolicy == VideoCachePolicy.CACHE_READ_WRITE ? new CacheDataSink.Factory().setCache(videoCache) : null)
                    .setFlags(0);

        }
    }

    @Override
    public void afterPrepare() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);

        // Duration is read once prepared, and the stored subtitle choice is applied again so it
        // reaches the prepared tracks.
        mDuration = (int) mPlayer.getDuration();
        L.l4(mDuration);
        selectSubtitlesInner(mSelectedSubtitle);
        super.afterPrepare();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public void assertExoThread() {
        // Compares the current thread's looper with the player's; a thread without a looper gives
        // null and fails the check.
        Assert.assertTrue("You must call ExoPlayer only from thread where it was created.", mExoLooper == Looper.myLooper());
    }

    @Override
    public void notifySurfaceChanged(Surface surface) {
        // Only marks the surface as the latest request without queuing an apply, so pending
        // applies for any other surface are skipped.
        mNextApplyingSurface = surface;
    }

    @NonNull
    @Override
    public Map<String, String> createErrorEventCustomParams() {
        // Adds decoder details and, while a player exists, its state, position and buffered
        // percent, read directly from the player at call time.
        Map<String, String> params = super.createErrorEventCustomParams();
        params.put("mVideoDecoderName", mVideoDecoderName);
        params.put("mAudioDecoderName", mAudioDecoderName);
        params.put("mIsVideoEnabled", String.valueOf(mIsVideoEnabled));
        params.put("mIsAudioEnabled", String.valueOf(mIsAudioEnabled));
        Player player = mPlayer;
        if (player != null) {
            params.put("player_state", String.valueOf(player.getPlaybackState()));
            params.put("player_position", String.valueOf(player.getCurrentPosition()));
            params.put("player_buffered_percent", String.valueOf(player.getBufferedPercentage()));
        }
        return params;
    }

    @Override
    public void init(PlayerContentData playerContentData, int contentId) {
        super.init(playerContentData, contentId);
        // Adds subtitle types to the content data after the base init has run.
        PlayerContentDataUtils.addSubtitleTypesIfNeeded(playerContentData);
    }

    @Override
    public void destroyInner() {
        assertExoThread();
        // The player and caches are released before the base class tears down its own state.
        doneInner();
        super.destroyInner();
    }

    /**
     * Returns null; DRM in this adapter goes through the session manager built in initPlayer.
     */
    @Override
    public DrmInitializer getDrmInitializer(Context context) {
        return null;
    }

    @Override
    public long getAvgFormatBitrate() {
        return mAvgFormatBitrate;
    }

    @Override
    public long getLastFormatBitrate() {
        return mLastFormatBitrate;
    }

    @Override
    public long getAvgNetworkBitrate() {
        return mAvgNetworkBitrate;
    }

    public void updateDroppedFramesCount(int droppedFramesCount) {
        mTotalDroppedFramesCount = droppedFramesCount;
    }

    @Override
    public int getTotalDroppedFramesCount() {
        return mTotalDroppedFramesCount;
    }

    /**
     * Queues a read of the total buffered duration and returns the stored value from the last
     * completed read.
     */
    @Override
    public long getTotalBufferedDurationMs() {
        enque("getTotalBufferedDurationMs", () -> {
            Player player = mPlayer;
            if (player != null) {
                mTotalBufferedDurationMs = player.getTotalBufferedDuration();
            }
        });
        return mTotalBufferedDurationMs;
    }

    @Override
    public void updateSurface(PlayerView view) {
        L.l6(view);
        // A null view detaches the surface.
        Surface surface = view == null ? null : view.getSurface();
        applySurface(surface);
    }

    /**
     * Makes data sources that read files encrypted with the stored key and IV. The constructor is
     * private, so only getLocalSourceFactory creates this factory.
     */
    public static final class EncryptedSourceFactory implements DataSource.Factory {
        private final byte[] mSecretKey;
        private final byte[] mIvBytes;

        private EncryptedSourceFactory(byte[] secretKey, byte[] iv) {
            mSecretKey = secretKey;
            mIvBytes = iv;
        }

        @NonNull
        @Override
        public DataSource createDataSource() {
            return new EncryptedFileDataSource(mSecretKey, mIvBytes, null);
        }
    }

    /**
     * Reads the whole provisioning response into a byte array.
     */
    public static final class ProvisionRequestInputHandler implements NetworkUtils.InputHandler<byte[]> {
        @Override
        public byte[] handleInput(InputStream inputStream) throws Exception {
            return IoUtils.readBytes(inputStream, false);
        }

        private ProvisionRequestInputHandler() {
        }
    }

    /**
     * Fetches provisioning data and licenses for the scheme chosen in buildDrmSessionManager; the
     * license URL given at construction is a fallback.
     */
    public static class DashWidevineDrmCallback implements MediaDrmCallback {
        private final String mLicenseServerUrl;

        public DashWidevineDrmCallback(String licenseServerUrl) {
            mLicenseServerUrl = licenseServerUrl;
        }

        @NotNull
        @Override
        public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
            // The request data, decoded with the platform charset, is appended to the default URL
            // after SIGNED_REQUEST_PARAM, and the output handler supplies no bytes.
            return NetworkUtils.handleConnection(request.getDefaultUrl() + SIGNED_REQUEST_PARAM + new String(request.getData()),
                    () -> ArrayUtils.EMPTY_BYTE_ARRAY,
                    new ProvisionRequestInputHandler(), null, null);
        }

        @NotNull
        @Override
        public byte[] executeKeyRequest(@NotNull UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            // The URL carried by the request wins; the constructor's URL is used only when that
            // one is null or empty.
            String url = request.getLicenseServerUrl();
            if (TextUtils.isEmpty(url)) {
                url = mLicenseServerUrl;
            }
            L.d("Load license key url: " + url);
            // One-element arrays let the response handler callbacks hand the code, exception and
            // message back to this method.
            final int[] responseCode = new int[]{0};
            final Exception[] exceptionIn = new Exception[]{null};
            final String[] responseMessage = new String[]{null};
            final KeyRequestResponseHandler responseHandler = new KeyRequestResponseHandler(responseCode, exceptionIn, responseMessage);
            // The request's data is sent as the body and the whole response is read; failures come
            // back through the handler rather than being thrown.
            final byte[] response = NetworkUtils.handleConnection(url, new KeyRequestOutputHandler(request), new ByteArrInputHandler(), responseHandler, responseHandler);
            // A recorded exception takes priority and is wrapped. Otherwise an empty or absent
            // response becomes an EmptyLicenseKeyException carrying the response code and message,
            // e.g. code 403 with no body.
            if (exceptionIn[0] != null) {
                final DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).build();
                final Uri fromUri = Uri.parse(url);
                final long payloadSize = ArrayUtils.getArrayLength(response);
                throw new MediaDrmCallbackException(dataSpec, fromUri, Collections.<String, List<String>>emptyMap(), payloadSize, exceptionIn[0]);
            } else if (ArrayUtils.isEmpty(response)) {
                String msg = StringUtils.isEmpty(responseMessage[0]) ? "" : responseMessage[0];
                final DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).build();
                final Uri fromUri = Uri.parse(url);
                final long payloadSize = ArrayUtils.getArrayLength(response);
                final EmptyLicenseKeyException dataSourceException = new EmptyLicenseKeyException(responseCode[0], msg, url);
                throw new MediaDrmCallbackException(dataSpec, fromUri, Collections.<String, List<String>>emptyMap(), payloadSize, dataSourceException);
            } else {
                if (response != null) {
                    L.d("Load license success!");
                    L.l6("drm info loaded");
                }
                // The response is non-empty here, so the license bytes are returned as read.
                return response != null ? response : ArrayUtils.EMPTY_BYTE_ARRAY;
            }
        }

        /**
         * Reads the whole license response body.
         */
        public static class ByteArrInputHandler implements NetworkUtils.InputHandler<byte[]> {
            @Override
            public byte[] handleInput(InputStream inputStream) throws Exception {
                return IoUtils.readBytes(inputStream, false);
            }

            private ByteArrInputHandler() {
            }
        }

        /**
         * Stores each callback value in slot 0 of the arrays shared with executeKeyRequest; a
         * later call overwrites an earlier one.
         */
        public static final class KeyRequestResponseHandler implements NetworkUtils.ResponseHandler, NetworkUtils.ResponseMessageHandler {
            private final int[] mResponseCodes;
            private final Exception[] mExceptions;
            private final String[] mMessages;

            private KeyRequestResponseHandler(int[] responseCodes, Exception[] exceptions, String[] messages) {
                mResponseCodes = responseCodes;
                mExceptions = exceptions;
                mMessages = messages;
            }

            @Override
            public void handleResponseCode(int responseCode) {
                mResponseCodes[0] = responseCode;
            }

            @Override
            public void handleException(Exception exception) {
                mExceptions[0] = exception;
            }

            @Override
            public void handleResponseMessage(String responseMessage) {
                mMessages[0] = responseMessage;
            }
        }
    }

    /**
     * Supplies the key request's data as the bytes to send.
     */
    public static final class KeyRequestOutputHandler implements NetworkUtils.OutputHandler {
        private final ExoMediaDrm.KeyRequest mRequest;

        private KeyRequestOutputHandler(ExoMediaDrm.KeyRequest request) {
            mRequest = request;
        }

        @Override
        public byte[] getOutputBytes() {
            return mRequest.getData();
        }
    }

    /**
     * Unlike the other callback, it always sends key requests to the URL given at construction,
     * with an XML content type and a SOAP action header. It reports an empty message when the
     * response is empty.
     */
    public static class DashPlayreadyDrmCallback implements MediaDrmCallback {
        private static final String TEXT_CONTENT_TYPE = "text/xml";
        private static final String HEADER_CONTENT_TYPE = "Content-Type";
        private static final String SOAP_ACTION_ACQUIRE_LICENSE = "SOAPAction";
        private static final String DEFAULT_PROTOCOL_ACQUIRE_LICENSE = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";

        private final String mLicenseServerUrl;

        public DashPlayreadyDrmCallback(String licenseServerUrl) {
            mLicenseServerUrl = licenseServerUrl;
        }

        @NotNull
        @Override
        public byte[] executeProvisionRequest(@NotNull UUID uuid, ExoMediaDrm.ProvisionRequest request) {
            return NetworkUtils.handleConnection(request.getDefaultUrl() + SIGNED_REQUEST_PARAM + new String(request.getData()),
                    () -> ArrayUtils.EMPTY_BYTE_ARRAY,

                    new ProvisionRequestInputHandler(), null, null);
        }

        @NotNull
        @Override
        public byte[] executeKeyRequest(@NotNull UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            // Parses and rebuilds the URL; the same builder produces the URI reported in the
            // exceptions below.
            Uri.Builder builder = Uri.parse(mLicenseServerUrl).buildUpon();
            String url = builder.build().toString();
            L.d("Load license key url: " + url);
            final Map<String, String> additionalHeaders = new HashMap<>();
            additionalHeaders.put(HEADER_CONTENT_TYPE, TEXT_CONTENT_TYPE);
            additionalHeaders.put(SOAP_ACTION_ACQUIRE_LICENSE, DEFAULT_PROTOCOL_ACQUIRE_LICENSE);

            final int[] responseCode = new int[]{0};
            final Exception[] exceptionIn = new Exception[]{null};
            final String[] responseMessage = new String[]{null};
            final DashWidevineDrmCallback.KeyRequestResponseHandler responseHandler = new DashWidevineDrmCallback.KeyRequestResponseHandler(responseCode, exceptionIn, responseMessage);
            // Reuses the other callback's handlers, with the extra headers passed to the
            // connection.
            final byte[] response = NetworkUtils.handleConnection(url, additionalHeaders, new ExoPlayerAdapter.KeyRequestOutputHandler(request), new DashWidevineDrmCallback.ByteArrInputHandler(), responseHandler, responseHandler);
            if (exceptionIn[0] != null) {
                final DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).build();
                final Uri fromUri = builder.build();
                final long payloadSize = ArrayUtils.getArrayLength(response);
                throw new MediaDrmCallbackException(dataSpec, fromUri, Collections.<String, List<String>>emptyMap(), payloadSize, exceptionIn[0]);
            } else if (ArrayUtils.isEmpty(response)) {
                final DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).build();
                final Uri fromUri = builder.build();
                final long payloadSize = ArrayUtils.getArrayLength(response);
                final EmptyLicenseKeyException dataSourceException = new EmptyLicenseKeyException(responseCode[0], "", url);
                throw new MediaDrmCallbackException(dataSpec, fromUri, Collections.<String, List<String>>emptyMap(), payloadSize, dataSourceException);
            } else {
                if (response != null) {
                    L.d("Load license success!");
                    L.l6("drm info loaded");
                }
                return response != null ? response : ArrayUtils.EMPTY_BYTE_ARRAY;
            }
        }
    }

    /**
     * Plain holder for the details of one adaptive playback error; its fields are public and set
     * directly.
     */
    public static class AdaptiveError {
        public int CurrentVideoBitrate;
        public int CurrentAudioBitrate;
        public long ErrorTimeSec;
        public String ErrorMessage;
        public int ErrorId;
        public String ErrorStackTrace;
        public String AudioSegmentUrl;
        public String VideoSegmentUrl;
        public String Url;
        public String Type;
        public String ContentFormat;
    }
}
