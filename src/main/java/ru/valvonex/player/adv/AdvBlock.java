/*
 * Runs one advertising break inside the player: it asks for ads over the EventBus, receives each
 * loaded or failed ad in handleMessage, and plays the ads one slot at a time. Each ad goes either
 * through the media adapter, through the IMA controller, or through the MRAID player. A typical
 * run is start(listener, …) → loadAdv(true) → a load message → play() → playVideoAdv or
 * playMraidAdv → a completion or error callback → finishAdv or playNext, until fireOnFinishBlock
 * reports the end of the block to the listener. Two AdvTimeoutChecker instances guard the wait for
 * an ad and the wait for it to show. Most state changes happen under the shared mLock or on
 * mHandler, and the flags are volatile because the callbacks arrive on other threads.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.adv.AdvLoader;
import ru.valvonex.adv.AdvTimeoutChecker;
import ru.valvonex.adv.EventAdvLoad;
import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.adv.VastError;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.pele.TrackingEvents;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.BufferingListener;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adapter.OnBufferingUpdateListener;
import ru.valvonex.player.adapter.OnCompletionListener;
import ru.valvonex.player.adapter.OnErrorListener;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.ima.ImaListener;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.MraidAdvTicker;
import ru.valvonex.tools.UrlDataSizeGetter;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

/**
 * Receives buffering, completion and error callbacks from the media adapter and events from the
 * IMA controller. It also acts as a Handler.Callback for the EventBus replies to its load
 * requests. All of these feed the same per-block index and flags.
 */
public class AdvBlock implements OnBufferingUpdateListener, BufferingListener, OnCompletionListener,
        OnErrorListener, ImaListener, Handler.Callback {

    /**
     * Key paired with a list of break audit URLs in bus message 6129. The start and end keys below
     * are used the same way by sendAdvStartPeleAudit and sendAdvEndPeleAudit.
     */
    public static final String PELE_BREAK_ERROR_AUDIT = "pele_break_error_audit";
    private static final String PELE_BREAK_END_AUDIT = "pele_break_end_audit";
    private static final String PELE_BREAK_START_AUDIT = "pele_break_start_audit";

    /**
     * Compared with the MRAID ticker's playing time. It only forces the MRAID player closed once a
     * JS error has been recorded in mIsReceivedJsError.
     */
    private static final int MRAID_ADV_TIMEOUT = 30;

    private static final String ERROR_MESSAGE_SERVER_RETURN_ERROR = "server return error: ";
    private static final String ERROR_MESSAGE_FAILED_TO_CHECK_MRAID_URL = "failed_to_check_mraid_url";

    /**
     * Last non-zero second passed to tick(). For MRAID ads, tick() also advances it by one on each
     * call.
     */
    private int mCurrentSec = 0;
    /**
     * Slot of the current ad within the break. It may equal the number of loaded ads, in which
     * case getCurrentAdv() returns null. setAdvIndex asserts that it never goes further than that.
     */
    private volatile int mCurrentAdvIndex = 0;
    /**
     * True while the block is subscribed to the EventBus and allowed to play. Every compareAndSet
     * on it ensures subscribe and unsubscribe each happen only once per transition.
     */
    private final AtomicBoolean mIsWork = new AtomicBoolean(false);
    private volatile boolean mIsStarted = false;
    /**
     * True while a load request is in flight. It stops loadAdv and loadNextAdv from sending a
     * second request, and it makes play() defer until the reply arrives.
     */
    private volatile boolean mIsLoading = false;
    private volatile boolean mIsLoadFinished = false;
    /**
     * Set when a reply should immediately start playback. Message 18401 consumes it by calling
     * play(mTime).
     */
    private volatile boolean mPlayAfterLoad = false;
    /**
     * True while an ad's media or MRAID page is being opened. If it is still set when destroy()
     * runs, E_3005 is reported for the current ad.
     */
    private volatile boolean mIsLoadingVideoUrl = false;
    private volatile boolean mIsPlaying = false;
    /**
     * Set when a load succeeds. It is cleared on a load error and when message 18404 triggers a
     * prefetch. playNext reads it to decide whether a reload is needed.
     */
    private volatile boolean mIsNextAdvLoaded = false;
    /**
     * Media size of the first video ad, written asynchronously by UrlDataSizeGetter. It stays 0
     * until that callback arrives, and onBufferingUpdate skips its speed report while it is 0.
     */
    private volatile long mCurrentSize = 0L;
    private int mTime = 0;
    /**
     * Start of the buffering measurement used for the speed report. 0 means the measurement has
     * not started.
     */
    private long mBufferingStartTime = 0;
    /**
     * Set once, when buffering first reaches 100 percent, so the speed report is sent at most once
     * per block.
     */
    private long mBufferingEndTime = 0;
    /**
     * Pairs onBufferingStart with onBufferingEnd so the show-wait checker is started and stopped
     * once per stall.
     */
    private boolean mIsBufferingWatchStarted = false;
    /**
     * Last ad whose finish counted. fireOnFinishBlock stores the block time for this ad.
     */
    private volatile Adv mLastPlayedAdv;
    private int mCurrentMraidAdvPlayingTime = 0;
    private boolean mIsReceivedJsError = false;

    private Context mContext;
    private final Handler mHandler;
    private AdvBlockListener mListener = null;
    private volatile MraidPlayer mMraidPlayer;
    private MediaAdapterController mMediaPlayer;
    private final ImaController mImaController;
    private PlaybackWatcher mPlaybackWatcher;
    private volatile MediaPlayerErrorListener mMediaPlayerErrorListener = null;
    private AdvLoader mAdvLoader;

    /**
     * Array view of mReceivedAdv, rebuilt by updateAdvList after every change to that list.
     */
    private volatile AdvList mAdvList;
    /**
     * Ads in the order they arrived. onImaError may remove an entry so its slot can be refilled.
     */
    private volatile List<Adv> mReceivedAdv;

    /**
     * Lets only the first video ad of the block trigger calculateSize and reset the buffering
     * start.
     */
    private boolean mIsFirstVideoAd = true;
    /**
     * Counts ad starts reported with notifySdk set. Resumes do not increase it.
     */
    private int mPlayAdvIndex = 0;
    private String mCurrentVideoAdvUrl;
    /**
     * Set by fireNetworkError. onImaCompletion then ends the block, and fireOnFinishBlock clears
     * it.
     */
    private boolean mWasConnectionError = false;

    private final ContentSettingsController mContentSettingsController;
    private final RemoteDeviceController mRemoteDeviceController;
    private final VideoDescriptor mVideoDescriptor;
    private final ServerTimeProvider mTimeProvider;
    private final int mTimeOffset;
    private final TrackingEvents mBreakTrackingEvents;
    private final String mBreakId;
    private final String mPeleParameters;

    private MraidAdvTicker mMraidAdvTicker;

    private final AppData mAppData;
    /**
     * Number of slots in the break. It bounds the index in playNext, finishAdv, tryReloadAdv,
     * onImaError and message 18404.
     */
    private final int mBreakLength;

    private NeedToStartPausedProvider mNeedToStartPausedProvider;

    /**
     * Lock supplied by the caller and shared with it. start, play, finishAdv, onCompletionUser and
     * tick all run under it.
     */
    private final Object mLock;

    /**
     * Error pixels from message 18405. onAdvWaitTimeout reports E_3001 to them when there is no
     * current ad.
     */
    private String[] mLastReceivedErrorPixels;

    /**
     * Started by the play, load and buffering paths and stopped once media shows. onAdvWaitTimeout
     * runs when it expires.
     */
    private final AdvTimeoutChecker mAdvWaitTimeChecker;
    private final AdvTimeoutChecker mAdvShowWaitTimeChecker;

    private VideoStatistics mStatistics;
    private AdvBlockType mType;
    private final int mVideoId;
    private final int mTrailerId;
    private final RpcContext mRpcContext;
    private final RpcAdvContextFactory mRpcAdvContextFactory;
    private final IAdvDatabase.Factory mDatabaseFactory;
    private AdvProblemContext.AdvErrorListener mAdvErrorListener;
    private final String mTitle;
    private final String mPosterUrl;
    private final String mThumbUrl;
    private final String mAdvBlockId;

    /**
     * play() calls consumeNeedToStartPaused() once for each ad it starts, so the answer covers a
     * single ad.
     */
    public interface NeedToStartPausedProvider {
        boolean consumeNeedToStartPaused();
    }

    /**
     * Only stores its arguments and builds the two timeout checkers. Loading begins with loadAdv()
     * or start(listener, …).
     */
    public AdvBlock(final Handler handler, Context context, final AppData appData, final Object lock,
                    final ContentSettingsController contentSettingsController,
                    final RemoteDeviceController remoteDeviceController,
                    MediaAdapterController mediaPlayer, ImaController imaController,
                    final VideoDescriptor videoDescriptor,
                    final int videoId, final int trailerId, final AdvBlockType type,
                    final RpcContext rpcContext, final VideoStatistics statistics,
                    final RpcAdvContextFactory rpcAdvContextFactory, final IAdvDatabase.Factory databaseFactory,
                    final AdvProblemContext.AdvErrorListener advErrorListener, final String title, final String posterUrl,
                    final String thumbUrl, final String advBlockId, HandlerThread timersThread,
                    final ServerTimeProvider timeProvider, final int breakLength, final int timeOffset,
                    final String breakId, final String peleParameters,
                    final TrackingEvents breakTrackingEvents) {

        mHandler = handler;
        mContext = context;
        mAppData = appData;
        mLock = lock;
        mContentSettingsController = contentSettingsController;
        mRemoteDeviceController = remoteDeviceController;
        mMediaPlayer = mediaPlayer;
        mImaController = imaController;
        mVideoDescriptor = videoDescriptor;
        mVideoId = videoId;
        mTrailerId = trailerId;
        mType = type;
        mRpcContext = rpcContext;
        mStatistics = statistics;
        mRpcAdvContextFactory = rpcAdvContextFactory;
        mDatabaseFactory = databaseFactory;
        mAdvErrorListener = advErrorListener;
        mTitle = title;
        mPosterUrl = posterUrl;
        mThumbUrl = thumbUrl;
        mAdvBlockId = advBlockId;
        mTimeProvider = timeProvider;
        // A negative breakLength falls back to the server value. For example, -1 with
        // adv_count_in_block 3 gives 3 slots, while 0 is kept as 0.
        mBreakLength = breakLength >= 0 ? breakLength : mRpcContext.versionInfo.adv_count_in_block;
        mBreakId = breakId;
        mPeleParameters = peleParameters;
        mTimeOffset = timeOffset;
        mBreakTrackingEvents = breakTrackingEvents;

        // The checker durations are read once, here, from getAdvTimeoutParams. The last lambda
        // reports whether mAdvLoader is null, which becomes true after stop() or destroy().
        mAdvWaitTimeChecker = new AdvTimeoutChecker(timersThread, getAdvWaitTime(),
                () -> {
                    onAdvWaitTimeout();
                    return null;
                },
                () -> mAdvLoader == null);

        mAdvShowWaitTimeChecker = new AdvTimeoutChecker(timersThread, getAdvShowWaitTime(),
                () -> {
                    onAdvShowWaitTimeout();
                    return null;
                },
                () -> mAdvLoader == null);
    }

    /**
     * Allows an index one past the last loaded ad. For example, with 2 ads, index 2 passes and
     * index 3 fails the assertion. When no list exists, only index 0 is allowed.
     */
    private void setAdvIndex(final int index) {
        final AdvList list = getAdvList();
        final int advsCount = list != null ? ArrayUtils.getLength(list.advs) : 0;
        Assert.assertTrue("Current adv index must be < advsCount+1, advsCount: " + advsCount + ", index: " + index, index < advsCount + 1);
        mCurrentAdvIndex = index;
    }

    /**
     * Picks the same source that playback would use and asks for its size in the background. When
     * no source is selected, the size stays 0.
     */
    private void calculateSize(final Adv adv) {
        L.l5(adv);
        final ContentSettingsController.ContentSource source = mContentSettingsController.selectAdv(mAppData.versionInfo.PlayerSettings, adv.files);
        // Reset before the asynchronous request, so a size from an earlier ad is never reused.
        mCurrentSize = 0L;
        if (source != null) {
            Assert.assertNotNull(source.mediaFile);
            UrlDataSizeGetter.getSize(source.mediaFile.url, longSize -> mCurrentSize = longSize);
        }
    }

    /**
     * Prefetches ads without playing them. A later start(listener, …) then finds mAdvList ready,
     * or joins the pending request.
     */
    public void loadAdv() {
        L.l4(this);
        loadAdv(false);
    }

    /**
     * Subscribes to the EventBus only on the first false-to-true change of mIsWork. Repeated calls
     * do nothing.
     */
    public void start() {
        L.l4(mIsWork.get());
        if (mIsWork.compareAndSet(false, true)) {
            if (null != mAdvLoader) {
                // An existing loader, kept from an earlier reply, is marked usable again before
                // new bus traffic arrives.
                mAdvLoader.resetDestroyedState();
            }
            EventBus bus = EventBus.getInst();
            if (bus != null) {
                bus.subscribe(this);
            }
        }
    }

    /**
     * Sends the first load request for the block and arms the timeout checkers.
     */
    private void loadAdv(boolean playAfter) {
        L.l5(playAfter, mIsLoading);
        // OR-ing keeps a pending play request. A later prefetch call with false cannot cancel it.
        mPlayAfterLoad |= playAfter;

        // Both checkers are reset on every call. The wait checker is armed again only when
        // playback is expected after the load.
        mAdvWaitTimeChecker.reset();
        mAdvShowWaitTimeChecker.reset();

        if (mPlayAfterLoad) {
            mAdvWaitTimeChecker.startWaiting();
        }

        // Only one request may be in flight. A repeated call while loading only updates
        // mPlayAfterLoad and the timers.
        if (!mIsLoading) {
            mIsLoading = true;
            final EventAdvLoad message = new EventAdvLoad();
            message.sender = this;
            message.advBlockId = mAdvBlockId;
            message.rpcContext = mRpcContext;
            message.videoId = mVideoId;
            message.type = mType;
            message.pixelAudits = mVideoDescriptor.pixelAudits;
            message.rpcAdvContextFactory = mRpcAdvContextFactory;
            message.databaseFactory = mDatabaseFactory;
            message.advErrorListener = mAdvErrorListener;
            // MRAID is requested only when MraidUtils.needMraid allows it for this configuration
            // and remote device.
            message.isMraidEnabled = MraidUtils.needMraid(mAppData.versionInfo, mRemoteDeviceController);

            final AdvTimeoutParams advTimeoutParams = getAdvTimeoutParams();
            message.advTimeoutParams = advTimeoutParams;
            message.isRemote = hasRemoteConnectedDevice();
            // A trailer id of 0 or less is sent as null.
            message.trailerId = mTrailerId > 0 ? String.valueOf(mTrailerId) : null;
            // The first request of a block reports that no ads have been played yet. loadNextAdv
            // sends the real count.
            message.playedAdvCount = 0;

            message.timeProvider = mTimeProvider;
            message.breakLength = mBreakLength;
            message.breakId = mBreakId;
            message.peleParameters = mPeleParameters;

            EventBus bus = EventBus.getInst();
            if (bus != null) {
                // The reply comes back as message 18401 or 18402 in handleMessage, matched by
                // message.sender == this.
                bus.sendModelMessage(18400, message);
            }
        }
    }

    @NonNull
    private AdvTimeoutParams getAdvTimeoutParams() {
        final VersionInfo info = mAppData.versionInfo;
        return info != null ? AdvTimeoutParams.getFromVersionInfo(info) : AdvTimeoutParams.DEFAULT;
    }

    /**
     * Starts the block for a listener at timeSec. It either plays the already loaded ads or loads
     * them first and plays on arrival.
     */
    public void start(AdvBlockListener listener, int timeSec, final NeedToStartPausedProvider needToStartPausedProvider) {
        L.l4(timeSec, listener);
        synchronized (mLock) {
            mNeedToStartPausedProvider = needToStartPausedProvider;
            mListener = listener;
            mTime = timeSec;
            mIsStarted = true;
            mIsWork.set(true);
            // The break-start audit is sent on every call, whether the ads are already loaded or
            // not.
            sendAdvStartPeleAudit();
            // Installs this block as the buffering, completion and error handler. It clears the
            // preparing, prepared, playback and seek listeners, so those callbacks do not reach
            // other handlers while ads play.
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnBufferingUpdateListener(this);
                mMediaPlayer.setBufferingListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnStartPreparingListener(null);
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.setPlaybackListener(null);
                mMediaPlayer.setSeekListener(null);
            }
            if (mImaController != null) {
                mImaController.setImaListener(this);
            }

            // A null list means no reply has arrived yet, so loading with playAfter=true makes the
            // reply start playback.
            if (mAdvList == null) {
                L.l5("ADV", "Will be loading adv");
                loadAdv(true);
            } else {
                L.l5("ADV", "Adv already loaded. Will be playing");
                play(timeSec);
            }
        }
    }

    /**
     * Clears mIsLoadingVideoUrl before closing, so a later destroy() does not report E_3005 for
     * this ad.
     */
    public void closeMraidAdv() {
        final MraidPlayer mraidPlayer = mMraidPlayer;
        if (mraidPlayer != null) {
            mIsLoadingVideoUrl = false;
            mraidPlayer.close();
        }
    }

    /**
     * Returns -1 when no MRAID player is set. tick() treats that as a sign to use the ad's own
     * duration.
     */
    public long getCurrentMraidVpaidDurationSec() {
        final MraidPlayer mraidPlayer = mMraidPlayer;
        return mraidPlayer != null ? mraidPlayer.getDuration() : -1L;
    }

    /**
     * Returns -1 when no MRAID player is set. tick() then falls back to mCurrentSec.
     */
    public long getCurrentMraidVpaidPosition() {
        final MraidPlayer mraidPlayer = mMraidPlayer;
        return mraidPlayer != null ? mraidPlayer.getCurrentPosition() : -1L;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isLoaded() {
        return mIsLoadFinished;
    }

    /**
     * True only for a block that has not loaded, is not loading and has not started.
     */
    public boolean canLoad() {
        return !isLoading() && !isStarted() && !mIsLoadFinished;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * True before any reply has arrived, because a null list counts as playable. False once a list
     * exists and is empty.
     */
    public boolean canPlay() {
        return !isStarted() && (getAdvList() == null || !ArrayUtils.isEmpty(getAdvList().advs));
    }

    /**
     * True only while a request is still in flight and no ad has been received.
     */
    public boolean isEmpty() {
        return mIsLoading && (mAdvList == null || ArrayUtils.isEmpty(mAdvList.advs));
    }

    /**
     * Unlike canPlay, this requires an actual non-empty list.
     */
    public boolean canPlayLoaded() {
        return !isStarted() && getAdvList() != null && !ArrayUtils.isEmpty(getAdvList().advs);
    }

    /**
     * needCheckUrl marks a finish that counts: it sends completion statistics unless the ad was
     * skipped, saves the ad and remembers it as the last one played. needPlayNext decides whether
     * the block moves on.
     */
    private void finishAdv(final boolean needCheckUrl, final boolean needPlayNext, final boolean isSkipped) {
        L.l5();
        synchronized (mLock) {
            mIsPlaying = false;
            // Both checkers stop here, because the ad is no longer waiting to appear.
            mAdvWaitTimeChecker.stopWaiting();
            mAdvShowWaitTimeChecker.stopWaiting();
            final Adv adv = getCurrentAdv();
            if (adv != null) {
                if (mListener != null) {
                    mListener.onEndAdv(adv, this);
                }
                if (mRpcContext != null && needCheckUrl) {
                    if (!isSkipped) {
                        adv.advStatistics.onVideoCompletion(mType, adv);
                    }
                    saveAdvToDB(adv);

                    mLastPlayedAdv = adv;
                }
            }

            // The MRAID ticker belongs to one ad, so it is destroyed here and playMraidAdv builds
            // a new one.
            if (mMraidAdvTicker != null) {
                mMraidAdvTicker.destroy();
                mMraidAdvTicker = null;
            }
            mCurrentMraidAdvPlayingTime = 0;

            if (needPlayNext) {
                // A counted finish moves to the next slot. A failed one requests a replacement for
                // the same slot through tryReloadAdv, or ends the block at the last slot.
                if (needCheckUrl) {
                    playNext();
                } else if (getCurrentAdvIndex() < mBreakLength - 1) {
                    tryReloadAdv();
                } else {
                    fireOnFinishBlock();
                }
            }
        }
    }

    /**
     * Used when the network is down. It steps the index back one slot, resets both checkers,
     * notifies the error listener with PlayerError.NONE and marks the connection error.
     */
    private void fireNetworkError() {
        final int advIndex = mCurrentAdvIndex;
        // Stepping back lets a later playNext advance into the same slot again. Index 0 is left as
        // it is.
        if (advIndex > 0) {
            setAdvIndex(advIndex - 1);
        }
        if (mAdvWaitTimeChecker != null) {
            mAdvWaitTimeChecker.reset();
        }

        if (mAdvShowWaitTimeChecker != null) {
            mAdvShowWaitTimeChecker.reset();
        }
        final MediaPlayerErrorListener errorListener = mMediaPlayerErrorListener;
        if (errorListener != null) {
            errorListener.onMediaPlayerError(PlayerError.NONE);
        }

        mWasConnectionError = true;
    }

    /**
     * Ends the block: saves the last block time, stops the timers, drops the player, watcher and
     * IMA view, and calls stop(), which destroys the loader and unsubscribes. Only then are the
     * listener and the break-end audit notified.
     */
    private void fireOnFinishBlock() {
        L.l4("finish block");
        if (mLastPlayedAdv != null) {
            saveLastAdvBlockTimeToDB(mLastPlayedAdv);
        }

        mAdvWaitTimeChecker.stopWaiting();
        mAdvShowWaitTimeChecker.stopWaiting();
        mIsLoadingVideoUrl = false;
        mPlaybackWatcher = null;
        mMediaPlayer = null;
        mIsPlaying = false;
        if (mImaController != null) {
            mImaController.stop();
            mImaController.setPlayerView(null);
        }
        mWasConnectionError = false;
        stop();
        L.l5(mListener);
        if (mListener != null) {
            mListener.onFinishBlock(mType, this);
        }
        sendAdvEndPeleAudit();
    }

    /**
     * Nothing is reported, and mPlayAdvIndex is not advanced, when no listener is set.
     */
    private void fireOnStartAdv(final Adv adv, final boolean needToStartPaused, boolean notifySdk) {
        if (mListener != null) {
            if (notifySdk) mPlayAdvIndex++;
            mListener.onStartAdv(mType, adv, needToStartPaused);
        }
    }

    /**
     * These three read the parameters again on each call, unlike the checker durations fixed in
     * the constructor.
     */
    private int getAdvRequestWaitTime() {
        return getAdvTimeoutParams().adv_request_wait_time;
    }

    private int getAdvShowWaitTime() {
        return getAdvTimeoutParams().adv_show_wait_time;
    }

    private int getAdvWaitTime() {
        return getAdvTimeoutParams().adv_wait_time;
    }

    private boolean hasRemoteConnectedDevice() {
        return mRemoteDeviceController != null && mRemoteDeviceController.hasConnectedDevice();
    }

    /**
     * Asks the existing loader for the next ad. With replacePlayed, the current slot is refilled,
     * and the request goes out even while a load is in flight.
     */
    private void loadNextAdv(boolean replacePlayed) {
        if (!mIsLoading || replacePlayed) {
            mIsLoading = true;
            final EventAdvLoad message = new EventAdvLoad();
            Assert.assertNotNull("mAdvLoader can't be null here", mAdvLoader);
            message.advLoader = mAdvLoader;
            message.advErrorListener = mAdvErrorListener;
            // For example, at index 1 a replacement reports 1 played ad and a plain prefetch
            // reports 2.
            message.playedAdvCount = replacePlayed ? mCurrentAdvIndex : mCurrentAdvIndex + 1;
            message.sender = this;

            EventBus bus = EventBus.getInst();
            if (bus != null) {
                // Replies come back through handleMessage as 18401, 18402 or 18405.
                bus.sendModelMessage(18403, message);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A load result for this block. The loader is kept at once, and the ad is added and
            // playback started on mHandler.
            case 18401: {
                final EventAdvLoad data = (EventAdvLoad) msg.obj;
                if (data.sender == this) {
                    final Adv adv = data.adv;
                    L.l4("adv loaded msg", this, adv, mPlayAfterLoad, mIsWork.get());
                    mAdvLoader = data.advLoader;
                    // A null ad still marks the load as finished, so a pending play runs and finds
                    // no current ad.
                    mHandler.post(() -> {
                        if (adv != null) {
                            if (mReceivedAdv == null) {
                                mReceivedAdv = new ArrayList<>();
                            }
                            mReceivedAdv.add(adv);
                            updateAdvList();
                        }

                        // These flags are cleared before play, so play() does not treat the block
                        // as still loading.
                        mIsNextAdvLoaded = true;
                        mIsLoading = false;
                        mIsLoadFinished = true;
                        // A block that has been stopped keeps the ad but does not start playback.
                        if (mIsWork.get()) {
                            if (mPlayAfterLoad) {
                                mPlayAfterLoad = false;
                                play(mTime);
                            } else {
                                L.l4("ADV", "not playing after adv loaded");
                            }
                        }

                    });
                }
                break;
            }
            // A load error for this block.
            case 18402: {
                final EventAdvLoad data = (EventAdvLoad) msg.obj;
                if (data.sender == this) {
                    mAdvLoader = data.advLoader;
                    mHandler.post(() -> {
                        mIsNextAdvLoaded = false;
                        L.l4("adv error msg", getType());
                        // When offline and not playing, the network-error path runs and the
                        // loading flags are left as they are. Otherwise, a block waiting to play
                        // ends.
                        if (!NetworkUtils.isNetworkConnected(mContext) && !mIsPlaying) {
                            fireNetworkError();
                        } else {
                            mIsLoading = false;
                            mIsLoadFinished = true;

                            if (mPlayAfterLoad) {
                                fireOnFinishBlock();
                            }
                        }
                    });
                }
                break;
            }
            // Carries an Adv and triggers a prefetch. The prefetch is skipped for the last slot
            // and when the adv is not the current one. Example: with 3 slots it runs at index 0 or
            // 1, but not at index 2.
            case 18404: {
                final Adv adv = (Adv) msg.obj;
                mHandler.post(() -> {
                    final int advsCount = mBreakLength - 1;
                    if (getCurrentAdvIndex() < advsCount && (getCurrentAdv() == adv)) {
                        mIsNextAdvLoaded = false;
                        loadNextAdv(false);
                    }
                });
                break;
            }
            // Only stores the loader and the error pixels. onAdvWaitTimeout uses the pixels when
            // no ad arrived.
            case 18405: {
                final EventAdvLoad data = (EventAdvLoad) msg.obj;
                if (data.sender == this) {
                    mAdvLoader = data.advLoader;
                    mLastReceivedErrorPixels = data.errorPixels;
                }
                break;
            }
        }
        // Returning false leaves the message to the Handler's own handleMessage as well.
        return false;
    }

    /**
     * Runs when no ad appeared in time. It reports E_3001 to the current ad, or to the last error
     * pixels if there is no ad, and then ends the whole block.
     */
    private void onAdvWaitTimeout() {
        L.l5();
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            VastError.E_3001.sendToServer(adv);
        } else {
            VastError.E_3001.sendToServer(mLastReceivedErrorPixels);
        }
        sendAdvError(AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR, "adv_wait_time timeout");
        fireOnFinishBlock();
    }

    /**
     * Runs when a loaded ad did not show in time. For IMA ads it acts only once the controller
     * reports that media started.
     */
    private void onAdvShowWaitTimeout() {
        final ImaController imaController = mImaController;
        final Adv currentAdv = getCurrentAdv();
        if (currentAdv != null && (!currentAdv.isIma(mRpcContext.versionInfo)
                || (imaController != null && imaController.isImaStartedMedia()))) {
            L.l5();
            mIsPlaying = false;
            final Adv adv = getCurrentAdv();
            VastError.E_402.sendToServer(adv);
            sendAdvError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, "adv_show_wait_time timeout");
            // A replacement is requested first, unless disable_mad is set, and then the index
            // moves on.
            tryReloadMad();
            playNext();
        }
    }

    /**
     * Starts the current ad, unless the block is stopped, the wait checker reports destroyed, or a
     * checker has already timed out.
     */
    private void play(int timeSec) {
        L.l5(mType, timeSec);
        synchronized (mLock) {
            if (mIsWork.get()) {
                final Adv adv = getCurrentAdv();
                if (mAdvWaitTimeChecker.isDestroyed()) {
                    return;
                }
                if (mAdvWaitTimeChecker.isTimeout() || mAdvShowWaitTimeChecker.isTimeout()) {
                    L.l5("ADV", "Adv wait time is timeout. Skip adv", mAdvWaitTimeChecker.isTimeout(), mAdvShowWaitTimeChecker.isTimeout());
                    return;
                }
                // While loading, the call is deferred: the load reply calls play(mTime) again.
                if (mIsLoading) {
                    mPlayAfterLoad = true;
                    mAdvWaitTimeChecker.startWaiting();
                    mAdvShowWaitTimeChecker.startWaiting();
                } else if (adv == null) {
                    fireOnFinishBlock();
                } else if (!NetworkUtils.isNetworkConnected(mContext)) {
                    fireNetworkError();
                } else {
                    switch (adv.getType()) {
                        case VIDEO:
                            // A video ad needs files or IMA support. Without them, the slot is
                            // skipped through playNext.
                            if (ArrayUtils.notEmpty(adv.files) || adv.isIma(mAppData.versionInfo)) {
                                // Only the first video ad of the block measures size. IMA ads skip
                                // it because they have no file list here.
                                if (mIsFirstVideoAd) {
                                    if (!adv.isIma(mAppData.versionInfo)) {
                                        calculateSize(adv);
                                    }
                                    mBufferingStartTime = 0;
                                    mIsFirstVideoAd = false;
                                }

                                final boolean needToStartPaused = mNeedToStartPausedProvider.consumeNeedToStartPaused();

                                // Passes the smaller of the two remaining wait times, rounded up
                                // to seconds. For example, 4500 ms and 7000 ms give ceil(4.5) = 5.
                                final long advWaitShowTimeMs = Math.min(mAdvWaitTimeChecker.getRemainingTimeMs(), mAdvShowWaitTimeChecker.getRemainingTimeMs());
                                playVideoAdv(adv, timeSec * 1000, (int) Math.ceil(advWaitShowTimeMs / 1000.0), needToStartPaused);
                            } else {
                                playNext();
                            }
                            break;
                        case MRAID:
                            final MraidPlayer mraidPlayer = mMraidPlayer;
                            if (mraidPlayer != null) {
                                // The media adapter is reset so that the MRAID view replaces the
                                // video surface.
                                mMediaPlayer.resetMediaAdapter();
                                final boolean needToStartPaused = mNeedToStartPausedProvider.consumeNeedToStartPaused();
                                playMraidAdv(mraidPlayer, adv, needToStartPaused);

                                // An MRAID ad is reported as started as soon as it opens. Video
                                // ads report it later, from the load listener or the IMA
                                // milestone.
                                fireOnStartAdv(adv, needToStartPaused, true);
                            } else {
                                playNext();
                            }
                            break;
                        case NONE:
                            //do nothing
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * @return false if the adv can't be played
     */
    private boolean playVideoAdv(final Adv adv, final int timeMS, final int advWaitTimeSec, final boolean needToStartPaused) {
        // IMA ads are handed to the IMA controller. Other ads play their selected file through the
        // media adapter. Each failure before playback calls finishAdv(false, true, false), which
        // moves to a replacement or ends the block.
        L.l5(timeMS, advWaitTimeSec, adv);
        boolean result = true;
        // The watcher is read once, so the same instance is used for the loader, the pause and the
        // seek.
        final PlaybackWatcher pw = mPlaybackWatcher;
        if (adv.isIma(mAppData.versionInfo)) {
            final ImaController imaController = mImaController;
            if (imaController != null) {
                // The media adapter is reset before the IMA SDK takes over.
                mMediaPlayer.resetMediaAdapter();
                mAdvWaitTimeChecker.startWaiting();
                mAdvShowWaitTimeChecker.startWaiting();

                // vast
                if (adv.isGoogleIma(mAppData.versionInfo)) {
                    imaController.playImaAdvWithUrl(adv.third_party_adv_xml_link, getAdvRequestWaitTime(), getAdvShowWaitTime(), mCurrentAdvIndex);
                } else if (adv.isGpmdIma()) {
                    Assert.assertNotNull("vast source string is null", adv.vastString);
                    final String vastString = adv.vastString;
                    if (vastString != null) {
                        imaController.playImaAdvWithLocalVast(vastString, getAdvRequestWaitTime(), getAdvShowWaitTime(), mCurrentAdvIndex);
                    } else {
                        finishAdv(false, true, false);
                    }
                }
                if (pw != null) {
                    pw.showLoader();
                }
            } else {
                L.l5("can't play ima adv, ima sdk controller is not created (not supported for ivi sdk yet)");
                finishAdv(false, true, false);
                result = false;
            }
        } else {
            final ContentSettingsController.ContentSource source = mContentSettingsController.selectAdv(mAppData.versionInfo.PlayerSettings, adv.files);

            if (source != null && !TextUtils.isEmpty(source.mediaFile.url)) {
                Assert.assertNotNull(source.mediaFile);
                // When no playable URL can be built, the ad fails at once.
                final VideoUrl videoUrl = source.mediaFile.makeVideoUrl(true, null, null, false, -1, -1);
                if (videoUrl == null) {
                    finishAdv(false, true, false);
                    return false;
                }
                final MediaAdapterController mediaPlayer = mMediaPlayer;
                if (mediaPlayer != null) {
                    // Runs when the media adapter has opened the ad. It marks the buffering start,
                    // pauses the main watcher if the media is busy, and reports the start only
                    // when there was no error.
                    MediaAdapterController.OnLoadListener loadListener = new MediaAdapterController.OnLoadListener() {
                        @Override
                        public void onLoadStarted() {
                        }

                        @Override
                        public void onLoad(boolean mediaIsOccupied, boolean errorOccurred) {
                            mBufferingStartTime = System.currentTimeMillis();
                            if (mediaIsOccupied && pw != null) {
                                pw.pause();
                            }
                            mIsLoadingVideoUrl = false;
                            // Example: an adapter duration of 31 s against an adv.duration of 29 s
                            // differs by 2 and sends E_202. A difference of 1 s or less is
                            // accepted.
                            final int mediaAdapterDuration = (int) TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getMediaAdapterDurationMs());
                            if (mediaAdapterDuration > 0
                                    && Math.abs(mediaAdapterDuration - adv.duration) > 1) {
                                VastError.E_202.sendToServer(adv);
                            }
                            // On error the checkers keep running, so an error callback or a
                            // timeout decides what happens next.
                            if (!errorOccurred) {
                                mAdvWaitTimeChecker.stopWaiting();
                                mAdvShowWaitTimeChecker.stopWaiting();
                                final Adv advInner = getCurrentAdv();
                                if (advInner != null) {
                                    fireOnStartAdv(advInner, mediaIsOccupied, true);
                                }
                            }
                        }
                    };
                    mAdvWaitTimeChecker.startWaiting();
                    mAdvShowWaitTimeChecker.startWaiting();
                    mIsLoadingVideoUrl = true;
                    mIsPlaying = true;
                    // The wait time is at least 1 second. A computed 0 is passed as 1.
                    mediaPlayer.play(mAppData, 0, mRpcContext.session, 0, source.mediaFile, videoUrl, mTitle, mPosterUrl, mThumbUrl, true, adv.duration, timeMS, advWaitTimeSec > 0 ? advWaitTimeSec : 1, loadListener, needToStartPaused);
                }
                // Stored for sendAdvError and onImaError, and kept even when no media player is
                // set.
                mCurrentVideoAdvUrl = videoUrl.url;
            } else {
                // No usable file was found: it is reported as VIDEO_NOFILES and then the ad fails.
                if (mAdvErrorListener != null) {
                    mAdvErrorListener.onAdvError(AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "no files loaded", adv.third_party_adv_xml_link, adv.order_id, adv.id, adv.adId);
                }
                finishAdv(false, true, false);
                result = false;
            }
        }

        // The seek to timeMS runs on every path, failures included.
        if (pw != null) {
            pw.handleSeek(timeMS);
        }
        return result;
    }

    public void setMediaPlayerErrorListener(MediaPlayerErrorListener listener) {
        L.l4(listener);
        mMediaPlayerErrorListener = listener;
    }

    public AdvList getAdvList() {
        return mAdvList;
    }

    /**
     * Reads the index and the list once each, so a concurrent change cannot index past the array
     * read here.
     */
    public Adv getCurrentAdv() {
        final int index = mCurrentAdvIndex;
        final AdvList list = mAdvList;
        if (list != null && index < list.advs.length) {
            return list.advs[index];
        }
        return null;
    }

    public int getCurrentAdvIndex() {
        return mCurrentAdvIndex;
    }

    public int getCurrentTime() {
        return mCurrentSec;
    }

    public int getTimeOffset() {
        return mTimeOffset;
    }

    public AdvBlockType getType() {
        return mType;
    }

    public int getBreakLength() {
        return mBreakLength;
    }

    /**
     * Number of starts reported with notifySdk set. See fireOnStartAdv.
     */
    public int getPlayAdvIndex() {
        return mPlayAdvIndex;
    }

    /**
     * Sends one speed report at the first 100 percent buffering update. It divides mCurrentSize by
     * the elapsed milliseconds since mBufferingStartTime. For example, a size of 2,000,000 and
     * 4,000 ms elapsed send 500. Nothing is sent when the size, the elapsed time or the result is
     * 0.
     */
    @Override
    public void onBufferingUpdate(int bufferingTimeMs, int percentUpdate, SessionStage sessionStage, boolean isBytesCancelled) {
        L.l5(percentUpdate, sessionStage, isBytesCancelled);
        if (percentUpdate == 100 && mBufferingStartTime > 0 && mBufferingEndTime == 0) {
            mBufferingEndTime = System.currentTimeMillis();
            if (mCurrentSize > 0) {
                final int seconds = (int) (mBufferingEndTime - mBufferingStartTime);
                if (seconds > 0) {
                    final int kbs = (int) (mCurrentSize / seconds);
                    if (kbs > 0) {
                        final VideoStatistics statistics = mStatistics;
                        if (statistics != null) {
                            statistics.sendKbs(mRpcContext, kbs, hasRemoteConnectedDevice(), mRpcContext.contentid, null, -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the show-wait checker only if onBufferingStart started it.
     */
    @Override
    public void onBufferingEnd(@NonNull MediaPlayerProxy mediaPlayerProxy, int percent) {
        if (mIsBufferingWatchStarted) {
            mIsBufferingWatchStarted = false;
            mAdvShowWaitTimeChecker.stopWaiting();
        }
    }

    /**
     * A stall during an ad restarts the show-wait checker, so a long stall leads to
     * onAdvShowWaitTimeout.
     */
    @Override
    public void onBufferingStart(@NonNull MediaPlayerProxy mediaPlayerProxy, int percent) {
        if (!mIsBufferingWatchStarted) {
            mAdvShowWaitTimeChecker.startWaiting();
            mIsBufferingWatchStarted = true;
        }
    }

    /**
     * A natural end counts the ad and moves to the next slot.
     */
    @Override
    public void onCompletion(@NonNull MediaPlayerProxy mediaPlayerAdapter, int sourceCount) {
        L.l4();
        finishAdv(true, true, false);
    }

    /**
     * A close by the user sends a close event instead of completion. It does not save the ad to
     * the database, and it always moves to the next slot.
     */
    public void onCompletionUser() {
        L.l4();
        synchronized (mLock) {
            mIsPlaying = false;
            if (mRpcContext != null) {
                final Adv adv = getCurrentAdv();
                if (adv != null) {
                    if (mListener != null) {
                        mListener.onEndAdv(adv, this);
                    }
                    if (adv.getType() == Adv.AdvType.MRAID) {
                        final MraidPlayer mraidPlayer = mMraidPlayer;
                        if (mraidPlayer != null) {
                            mraidPlayer.close();
                        }
                    }
                    adv.advStatistics.onVideoClose(adv);
                }
            }
            playNext();
        }
    }

    /**
     * A player error reports E_401 for HTTP errors and E_405 otherwise. It returns true in every
     * case, so the error is treated as handled here.
     */
    @Override
    public boolean onError(MediaPlayerProxy mediaPlayerProxy, int errorCode, @NonNull PlayerError playerError, @NonNull PlaybackEvent playbackEvent) {
        mIsPlaying = false;
        L.l4(playerError);
        L.ee("Error occurred while playing adv, play next add or finish block");
        L.ee("Error: ", playerError);

        mIsLoadingVideoUrl = false;
        // Timeouts are left to the checkers, so the next step is not triggered twice.
        if (playerError.Type == PlayerError.TYPE_TIMEOUT) {
            L.l5("timeout error, handled in timeout checker");
            return true;
        }

        final Adv adv = getCurrentAdv();
        if (playerError.Type == PlayerError.TYPE_HTTP_RESPONSE) {
            VastError.E_401.sendToServer(adv);
        } else {
            VastError.E_405.sendToServer(adv);
        }
        sendAdvError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, playerError.getMessage());

        // When offline, the error is passed to the error listener and the block stays on this ad.
        // Otherwise a replacement is requested and the index moves on.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            final MediaPlayerErrorListener errorListener = mMediaPlayerErrorListener;
            if (errorListener != null) {
                errorListener.onMediaPlayerError(playerError);
            }
        } else {
            tryReloadMad();
            playNext();
        }
        return true;
    }

    /**
     * Takes the order and ad ids from the current ad, or uses 0 and null when there is none. The
     * URL is the last video URL played.
     */
    private void sendAdvError(final AdvProblemContext.AdvErrorType type, final String details) {
        L.l4(type, details);
        int orderId = 0, id = 0;
        String adId = null;
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            orderId = adv.order_id;
            id = adv.id;
            adId = adv.adId;
        }

        if (mAdvErrorListener != null) {
            mAdvErrorListener.onAdvError(type, details, mCurrentVideoAdvUrl, orderId, id, adId);
        }
    }

    /**
     * Same as onError but with no error report to the listener and no network check.
     */
    @Override
    public void onSilentError(@NonNull PlayerError playerError) {
        mIsLoadingVideoUrl = false;
        mIsPlaying = false;
        final Adv adv = getCurrentAdv();

        if (playerError.Type == PlayerError.TYPE_HTTP_RESPONSE) {
            VastError.E_401.sendToServer(adv);
        }
        tryReloadMad();
        playNext();
    }

    /**
     * Moves to the next slot. It ends the block, requests a replacement, or plays, depending on
     * the break length and what is loaded.
     */
    private void playNext() {
        L.l5();
        mAdvShowWaitTimeChecker.reset();
        mIsLoadingVideoUrl = false;
        final int nextIndex = mCurrentAdvIndex + 1;
        setAdvIndex(nextIndex);
        final int lastIndex = mBreakLength;
        final Adv adv = getCurrentAdv();
        // Example: with 3 slots, moving to index 3 ends the block only if an ad is stored at index
        // 3. Otherwise an empty slot with no prefetched ad and no active playback (or with
        // disable_mad set) requests a reload. Any other case falls through to play(0).
        if (lastIndex > 0 && mCurrentAdvIndex >= lastIndex && adv != null) {
            fireOnFinishBlock();
        } else if (!mIsNextAdvLoaded && mRpcContext != null
                && (mRpcContext.versionInfo.parameters.disable_mad || !mIsPlaying) && getCurrentAdv() == null) {
            mPlayAfterLoad = true;
            mAdvWaitTimeChecker.startWaiting();
            mAdvShowWaitTimeChecker.startWaiting();
            tryReloadAdv();
        } else {
            // If this slot is empty and nothing is loading, play ends the block.
            play(0);
        }
    }

    /**
     * Requests a replacement for the current slot, unless it is the last one. mIsLoading is set at
     * once, so play() defers until the reply arrives.
     */
    private void tryReloadAdv() {
        final int lastIndex = mBreakLength - 1;
        L.l4("ADV", "trying to relead adv, lastAdvIndex: ", lastIndex);
        if (getCurrentAdvIndex() < lastIndex) {
            mIsLoading = true;
            mHandler.post(() -> {
                if (mIsWork.get()) {
                    mPlayAfterLoad = true;
                    loadNextAdv(true);
                } else {
                    // When the block was stopped before the post ran, the loading flag is cleared.
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * Reloads only when disable_mad is off.
     */
    private void tryReloadMad() {
        if (mRpcContext != null
                && !mRpcContext.versionInfo.parameters.disable_mad) {
            tryReloadAdv();
        }
    }

    /**
     * IMA buffering arms both checkers, just as a stall does in onBufferingStart.
     */
    @Override
    public void onImaBuffering() {
        mAdvWaitTimeChecker.startWaiting();
        mAdvShowWaitTimeChecker.startWaiting();
    }

    /**
     * Only a fully played ad is counted and finished. After a network error, the block ends
     * regardless.
     */
    @Override
    public void onImaCompletion(final boolean playedFullVideo) {
        L.l4("ima completed");
        final Adv adv = getCurrentAdv();
        if (adv != null && playedFullVideo) {
            finishAdv(playedFullVideo, true, adv.isSkipped);
        }
        if (mWasConnectionError) {
            fireOnFinishBlock();
        }
    }

    /**
     * Reports the error, then either moves past the ad or refills the same slot through
     * loadNextAdv(true).
     */
    @Override
    public void onImaError(VastError error, final boolean nextImpression) {
        L.l4("ima error", error, nextImpression);
        mAdvShowWaitTimeChecker.reset();
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            if (mAdvErrorListener != null) {
                // E_301 is reported as a block receive error. All other errors are reported as
                // player errors.
                final AdvProblemContext.AdvErrorType type = (error == VastError.E_301)
                        ? AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR
                        : AdvProblemContext.AdvErrorType.PLAYER_ERROR;
                mAdvErrorListener.onAdvError(type, error.toString(),
                        mCurrentVideoAdvUrl, adv.order_id, adv.id, adv.adId);
            }
            // Only Google IMA ads send the VAST error to the ad's own pixels.
            if (adv.isGoogleIma(mRpcContext.versionInfo)) {
                error.sendToServer(adv);
            }
        }

        switch (error) {
            case E_400:
            case E_401:
            case E_402:
            case E_403: {
                // With nextImpression, the slot advances. For example, with 3 slots, index 2
                // becomes 3 and the block ends. Index 0 becomes 1 and a replacement is loaded.
                if (nextImpression) {
                    setAdvIndex(mCurrentAdvIndex + 1);
                }
                final int advCount = mCurrentAdvIndex;
                if (advCount >= mBreakLength) {
                    fireOnFinishBlock();
                } else {
                    mPlayAfterLoad = true;
                    mIsLoading = true;
                    mHandler.post(() -> loadNextAdv(true));
                }
                break;
            }
            case E_301:
            default: {
                // The failed ad is removed from the received list, so the replacement that
                // loadNextAdv(true) brings fills the same index.
                if (mReceivedAdv != null) {
                    final int advIndex = mCurrentAdvIndex;
                    if (CollectionUtils.inRange(mReceivedAdv, advIndex)) {
                        mReceivedAdv.remove(advIndex);
                    }
                    updateAdvList();
                }
                mPlayAfterLoad = true;
                mIsLoading = true;
                mHandler.post(() -> loadNextAdv(true));
            }
        }
    }

    @Override
    public void onImaLoaded() {
    }

    /**
     * Milestone 0 is the actual start: it stops the show wait, hides the loader and reports the
     * start. 25, 50 and 75 only send statistics.
     */
    @Override
    public void onImaMilestoneReached(int perc) {
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            final IAdvStatistics stat = adv.advStatistics;
            if (stat != null) {
                switch (perc) {
                    case 0:
                        mAdvShowWaitTimeChecker.stopWaiting();
                        final PlaybackWatcher pw = mPlaybackWatcher;
                        if (pw != null) {
                            pw.hideLoader();
                        }
                        fireOnStartAdv(adv, false, true);
                        adv.advStatistics.sendAdvStart(mType, adv);
                        break;
                    case 25:
                        stat.send25Percent(adv);
                        break;
                    case 50:
                        stat.send50Percent(adv);
                        break;
                    case 75:
                        stat.send75Percent(adv);
                        break;
                }
            }
        }
    }

    @Override
    public void onImaPaused() {
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            final IAdvStatistics stat = adv.advStatistics;
            if (stat != null) {
                stat.sendAdvPaused(adv);
            }
        }
    }

    @Override
    public void onImaPlayNext() {
    }

    /**
     * Progress means the ad is playing, so both waits stop.
     */
    @Override
    public void onImaProgress() {
        mAdvWaitTimeChecker.stopWaiting();
        mAdvShowWaitTimeChecker.stopWaiting();
    }

    /**
     * The start is reported again after a resume, with notifySdk false, so mPlayAdvIndex is not
     * advanced.
     */
    @Override
    public void onImaResumed() {
        final Adv adv = getCurrentAdv();
        if (adv != null && adv.advStatistics != null) {
            fireOnStartAdv(adv, false, false);
            adv.advStatistics.sendAdvResumed(adv);
        }
    }

    /**
     * Only marks the ad as skipped. onImaCompletion passes that flag to finishAdv, which then
     * skips the completion statistics.
     */
    @Override
    public void onImaSkipped() {
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            final IAdvStatistics stat = adv.advStatistics;
            if (stat != null) {
                adv.isSkipped = true;
                stat.sendAdvSkip(adv);
            }
        }
    }

    @Override
    public void onImaTapped() {
        if (mListener != null) {
            mListener.onAdvSurfaceTapped();
        }
    }

    /**
     * The owner-link callback runs even when no current ad exists. The click statistic needs one.
     */
    @Override
    public void onImaLinkClicked() {
        if (mListener != null) {
            mListener.onGoToAdvOwner();
        }
        final Adv adv = getCurrentAdv();
        if (adv != null) {
            final IAdvStatistics statistics = adv.advStatistics;
            if (statistics != null) {
                statistics.sendAdvClicked(mVideoId, mType, adv);
            }
        }
    }

    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        L.l4(mraidPlayer);
        mMraidPlayer = mraidPlayer;
    }

    /**
     * Opens an MRAID ad, arms both waits and creates a fresh ticker. The ticker starts on onLoaded
     * and onResume and stops on onPause.
     */
    private void playMraidAdv(@NonNull final MraidPlayer mraidPlayer, @NonNull final Adv adv, final boolean resume) {
        L.l5(mraidPlayer, adv);
        L.dTag("MRAID", "Opening mraid adv");
        final String mraidUrl = adv.mraidUrl;
        mIsReceivedJsError = false;
        mIsLoadingVideoUrl = true;
        mIsPlaying = true;
        mAdvWaitTimeChecker.startWaiting();
        mAdvShowWaitTimeChecker.startWaiting();
        // The callback closes the ad after MRAID_ADV_TIMEOUT only if a JS error came first.
        mMraidAdvTicker = new MraidAdvTicker(playingTime -> {
            mCurrentMraidAdvPlayingTime = playingTime;
            if (mCurrentMraidAdvPlayingTime > MRAID_ADV_TIMEOUT && mIsReceivedJsError) {
                L.l1("Closing mraid adv by timeout");
                mIsLoadingVideoUrl = false;
                mraidPlayer.close();
            }
        });
        mraidPlayer.openMraid(adv, new MraidPlayer.MraidListener() {
            // Each opened ad gets its own flag. The first error callback sends the VAST pixel and
            // requests the reload, and later errors for the same ad only log.
            private final AtomicBoolean mIsErrorPixelsHandled = new AtomicBoolean(false);
            @Override
            public void onCheckAdvTimeout() {
                L.l6();
                if (mIsErrorPixelsHandled.compareAndSet(false, true)) {
                    mIsPlaying = false;
                    VastError.E_402.sendToServer(adv);
                    tryReloadMad();
                }
            }

            @Override
            public void onFailedToCheckAdvUrl() {
                L.l6();
                if (mIsErrorPixelsHandled.compareAndSet(false, true)) {
                    VastError.E_401.sendToServer(adv);
                    tryReloadMad();
                }
                if (mAdvErrorListener != null) {
                    mAdvErrorListener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, ERROR_MESSAGE_FAILED_TO_CHECK_MRAID_URL, mraidUrl, 0, 0, null);
                }
                Assert.nonFatal(new Error("on_failed_to_check_adv_url " + mraidUrl));
                Analytics.customEvent("on_failed_to_check_adv_url", "mraid_url", mraidUrl);
                finishAdv(false, true, false);
            }

            @Override
            public void onDurationReceived(long durationSec) {
                final long mraidAdvDuration = (int) mraidPlayer.getDuration();
                if (mraidAdvDuration > 0 && (Math.abs(mraidAdvDuration - adv.duration) > 1)) {
                    VastError.E_202.sendToServer(adv);
                }
            }

            @Override
            public void onFailedToReceiveAd(String data) {
                L.l6(data);
                if (mIsErrorPixelsHandled.compareAndSet(false, true)) {
                    VastError.E_400.sendToServer(adv);
                    tryReloadMad();
                }
                if (mAdvErrorListener != null) {
                    mAdvErrorListener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, data, mraidUrl, 0, 0, null);
                }
                Assert.nonFatal(new Error("on_failed_to_recieve_ad " + mraidUrl));
                Analytics.customEvent("on_failed_to_recieve_ad", "mraid_url", mraidUrl, "message", data);
                finishAdv(false, true, false);
            }

            @Override
            public void onPlayerError(String code) {
                L.l6(code);
                mIsLoadingVideoUrl = false;
                mIsPlaying = false;
                if (mIsErrorPixelsHandled.compareAndSet(false, true)) {
                    VastError.E_405.sendToServer(adv);
                    tryReloadMad();
                }
                if (mAdvErrorListener != null) {
                    mAdvErrorListener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, code, mraidUrl, 0, 0, null);
                }
                Assert.nonFatal(new Error("on_player_error " + mraidUrl));
                Analytics.customEvent("on_player_error", "mraid_url", mraidUrl, "event", code);
            }

            @Override
            public void onFinish(boolean playedFullVideo, boolean finishForcibly) {
                L.l6();
                finishAdv(playedFullVideo, finishForcibly, false);
            }

            @Override
            public void onJsError() {
                mraidPlayer.close();
                mIsLoadingVideoUrl = false;
                mIsReceivedJsError = true;
            }

            @Override
            public void onPause() {
                if (mMraidAdvTicker != null) {
                    mMraidAdvTicker.stop();
                }
            }

            @Override
            public void onResponseError(String responseCode) {
                L.l6(responseCode);
                mIsLoadingVideoUrl = false;
                if (mIsErrorPixelsHandled.compareAndSet(false, true)) {
                    VastError.E_400.sendToServer(adv);
                    tryReloadMad();
                }
                if (mAdvErrorListener != null) {
                    mAdvErrorListener.onAdvError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, ERROR_MESSAGE_SERVER_RETURN_ERROR + responseCode, mraidUrl, 0, 0, null);
                }
                Assert.nonFatal(new Error("on_response_error " + mraidUrl));
                Analytics.customEvent("on_response_error", "mraid_url", mraidUrl, "response_code", responseCode);
            }

            @Override
            public void onLoaded() {
                L.l6();
                mBufferingStartTime = System.currentTimeMillis();
                mIsLoadingVideoUrl = false;
                mAdvWaitTimeChecker.stopWaiting();
                mAdvShowWaitTimeChecker.stopWaiting();
                final IAdvStatistics advStatistics = adv.advStatistics;
                if (advStatistics != null) {
                    advStatistics.sendAdvStart(mType, adv);
                }
                adv.mraidLoaded = true;
                if (mMraidAdvTicker != null) {
                    mMraidAdvTicker.start();
                }
            }

            @Override
            public void onResume() {
                if (mMraidAdvTicker != null) {
                    mMraidAdvTicker.start();
                }
            }
        }, String.valueOf(adv.order_id), String.valueOf(adv.campaign_id), resume);
    }

    /**
     * Creates the list on first use and rebuilds the array from mReceivedAdv. An empty or null
     * list becomes AdvList.EMPTY_ADVS, which never leaves advs null.
     */
    private void updateAdvList() {
        if (mAdvList == null) {
            mAdvList = new AdvList();
            mAdvList.blockType = mType;
        }

        final Adv[] list = ArrayUtils.toArray(mReceivedAdv, Adv.class);
        mAdvList.advs = list != null ? list : AdvList.EMPTY_ADVS;
    }

    public void setPlaybackWatcher(PlaybackWatcher watcher) {
        mPlaybackWatcher = watcher;
    }

    public void setOnFinishListener(AdvBlockListener listener) {
        mListener = listener;
    }

    public void setType(AdvBlockType type) {
        mType = type;
    }

    /**
     * Destroys and detaches the loader, which sets the null that the checkers' lambdas test. It
     * unsubscribes only when mIsWork changes from true to false.
     */
    public void stop() {
        L.l4(mIsWork.get(), mAdvLoader);
        final AdvLoader advLoader = mAdvLoader;
        mAdvLoader = null;
        if (advLoader != null) {
            advLoader.destroy();
        }
        if (mIsWork.compareAndSet(true, false)) {
            EventBus bus = EventBus.getInst();
            if (bus != null) {
                bus.unsubscribe(this);
            }
        }
    }

    /**
     * Releases the block for good. It reports E_3005 if media was still opening, stops the timers,
     * drops every reference and flag, and unsubscribes.
     */
    public void destroy() {
        if (mIsLoadingVideoUrl) {
            final Adv adv = getCurrentAdv();
            if (adv != null) {
                VastError.E_3005.sendToServer(adv);
            }
        }

        mAdvWaitTimeChecker.stopWaiting();
        mAdvShowWaitTimeChecker.stopWaiting();

        mPlaybackWatcher = null;
        mMediaPlayer = null;
        mMediaPlayerErrorListener = null;
        mAdvList = null;
        mReceivedAdv = null;
        mMraidPlayer = null;
        mStatistics = null;

        mIsWork.set(false);

        EventBus bus = EventBus.getInst();
        if (bus != null) {
            bus.unsubscribe(this);
        }

        mIsStarted = false;
        mIsLoading = false;
        mIsLoadFinished = false;
        mPlayAfterLoad = false;
        mIsLoadingVideoUrl = false;
        mListener = null;
        mAdvErrorListener = null;
        mAdvLoader = null;
        mContext = null;
    }

    /**
     * Sends progress statistics for the current ad under mLock. A tick of 0 keeps the last second.
     */
    public void tick(final int sec) {
        L.l8(sec);
        if (sec != 0) {
            mCurrentSec = sec;
        }
        synchronized (mLock) {
            final Adv adv = getCurrentAdv();
            if (adv != null && adv.advStatistics != null) {
                if (adv.getType() != Adv.AdvType.NONE) {
                    final int mraidVpaidDuration = (int) getCurrentMraidVpaidDurationSec();
                    final int mraidVpaidPosition = (int) getCurrentMraidVpaidPosition();
                    // MRAID values are used when the player provides them. Otherwise, -1 from the
                    // getters selects adv.duration and mCurrentSec. The last argument is true only
                    // when both MRAID values were used.
                    final int duration = mraidVpaidDuration > 0 ? mraidVpaidDuration : adv.duration;
                    final int position = mraidVpaidPosition >= 0 ? mraidVpaidPosition : mCurrentSec;
                    adv.advStatistics.tick(mVideoDescriptor, mVideoId, mType, adv, position, duration,
                            mraidVpaidDuration > 0 && mraidVpaidPosition >= 0);
                    // MRAID ads keep their own clock by advancing mCurrentSec on each tick.
                    if (adv.getType() == Adv.AdvType.MRAID) {
                        mCurrentSec++;
                    }
                }
            }
        }
    }

    /**
     * Stores the ad with the watch id and the subsite id prefixed by "s". For example, subsite 7
     * gives "s7".
     */
    private void saveAdvToDB(final Adv adv) {
        if (adv != null) {
            final IAdvDatabase advDatabase = mDatabaseFactory.create();
            advDatabase.addAdv(adv, mRpcContext.watchid, "s" + mRpcContext.actualSubsiteId);
        }
    }

    /**
     * Records the current wall-clock time as the end of this block for the given ad.
     */
    private void saveLastAdvBlockTimeToDB(final Adv adv) {
        if (adv != null) {
            final IAdvDatabase advDatabase = mDatabaseFactory.create();
            advDatabase.saveLastAdvBlockTime(adv, System.currentTimeMillis());
        }
    }

    /**
     * Sends the break-start URLs as bus message 6129 when the break has tracking events.
     */
    public void sendAdvStartPeleAudit() {
        if (mBreakTrackingEvents != null) {
            EventBus bus = EventBus.getInst();
            if (bus != null) {
                bus.sendModelMessage(6129, new Pair<>(PELE_BREAK_START_AUDIT, mBreakTrackingEvents.breakStartAuditUrls));
            }
        }
    }

    /**
     * Sends the break-end URLs. fireOnFinishBlock calls this after notifying the listener.
     */
    public void sendAdvEndPeleAudit() {
        if (mBreakTrackingEvents != null) {
            EventBus bus = EventBus.getInst();
            if (bus != null) {
                bus.sendModelMessage(6129, new Pair<>(PELE_BREAK_END_AUDIT, mBreakTrackingEvents.breakEndAuditUrls));
            }
        }

    }

    /**
     * Includes canPlay() and canPlayLoaded(), which read mAdvList at the moment of the call.
     */
    @Override
    public String toString() {
        return "AdvBlock{" +
                "mType=" + mType +
                ", mCurrentAdvIndex=" + mCurrentAdvIndex +
                ", mIsWork=" + mIsWork +
                ", mIsPlaying=" + mIsPlaying +
                ", mIsStarted=" + mIsStarted +
                ", mIsLoading=" + mIsLoading +
                ", mIsLoadFinished=" + mIsLoadFinished +
                ", mPlayAfterLoad=" + mPlayAfterLoad +
                ", mCurrentSize=" + mCurrentSize +
                ", canPlay()=" + canPlay() +
                ", canPlayLoaded()=" + canPlayLoaded() +
                '}';
    }

}
