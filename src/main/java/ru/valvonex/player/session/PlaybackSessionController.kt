package ru.valvonex.player.session

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.SparseArray
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import ru.valvonex.adv.RpcAdvContextFactory
import ru.valvonex.adv.VastError
import ru.valvonex.appcore.entity.ServerTimeProvider
import ru.valvonex.logging.DeviceParametersLogger
import ru.valvonex.logging.L
import ru.valvonex.mapping.Jsoner
import ru.valvonex.models.IAdvDatabase
import ru.valvonex.models.adv.Adv
import ru.valvonex.models.adv.AdvBlockType
import ru.valvonex.models.adv.AdvList
import ru.valvonex.models.adv.AdvProblemContext
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.DescriptorMarker
import ru.valvonex.models.content.DescriptorSkipType
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.Video
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.files.VideoUrl
import ru.valvonex.models.format.ContentQuality
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.rpc.RpcContext
import ru.valvonex.modelutils.UrlSchemeHelper
import ru.valvonex.player.R
import ru.valvonex.player.adapter.BufferingListener
import ru.valvonex.player.adapter.MediaAdapterController
import ru.valvonex.player.adapter.MediaPlayerProxy
import ru.valvonex.player.adapter.OnAbrQualityChangedListener
import ru.valvonex.player.adapter.OnBufferingUpdateListener
import ru.valvonex.player.adapter.OnCompletionListener
import ru.valvonex.player.adapter.OnErrorListener
import ru.valvonex.player.adapter.OnPreparedListener
import ru.valvonex.player.adapter.OnStartPreparingListener
import ru.valvonex.player.adapter.OnVideoSizeUpdateListener
import ru.valvonex.player.adapter.PlaybackListener
import ru.valvonex.player.adapter.SeekListener
import ru.valvonex.player.adv.AdvBlock
import ru.valvonex.player.adv.AdvBlockListener
import ru.valvonex.player.adv.AdvWrapper
import ru.valvonex.player.adv.MraidPlayer
import ru.valvonex.player.cast.RemoteDeviceController
import ru.valvonex.player.error.ExceptionPlayerError
import ru.valvonex.player.error.PlayerError
import ru.valvonex.player.flow.PlaybackEventListener
import ru.valvonex.player.flow.PlayerSplashController
import ru.valvonex.player.ima.ImaController
import ru.valvonex.player.model.AppData
import ru.valvonex.player.model.PlaybackEvent
import ru.valvonex.player.model.PlayerView
import ru.valvonex.player.settings.ContentSettingsController
import ru.valvonex.statistics.TnsVideoStatistics
import ru.valvonex.statistics.VideoStatistics
import ru.valvonex.tools.NamedThreadFactory
import ru.valvonex.tools.StopWatch
import ru.valvonex.tools.Ticker
import ru.valvonex.utils.ArrayUtils
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ExceptionsUtils
import ru.valvonex.utils.FilesUtils
import ru.valvonex.utils.ThreadUtils
import ru.valvonex.utils.UrlSchemeUtils

class PlaybackSessionController(
        internal val mContext: Context,
        internal val mAppData: AppData,
        private val mContentSettingsController: ContentSettingsController,
        internal val mMediaPlayer: MediaAdapterController,
        imaController: ImaController?,
        private val mMraidPlayer: MraidPlayer?,
        private val mRemoteDeviceController: RemoteDeviceController,
        private val mVideoDescriptor: VideoDescriptor?,
        internal val mVideo: Video,
        internal val mRpcContext: RpcContext,
        internal val mStatistics: VideoStatistics?,
        currentPlayingSec: Int,
        continueWatch: Boolean,
        isFullscreenSession: Boolean,
        advContextFactory: RpcAdvContextFactory,
        advDatabaseFactory: IAdvDatabase.Factory?,
        private val mTrailerId: Int,
        private val mBroadcastId: Int,
        private val mAdditionalDataType: String?,
        private val mTnsStatistics: TnsVideoStatistics?,
        private var mCreditsBeginTimeSec: Int,
        internal val mStopWatch: StopWatch,
        private val mTimeProvider: ServerTimeProvider,
        private val mShiftedStartTimeByMarathon: Boolean
) : AdvBlockListener,
    AdvProblemContext.AdvErrorListener,
    PlaybackInfoProvider.OnPlaybackStateChangedListener,
    Ticker.OnTickListener,
    MediaAdapterController.OnLoadListener,
    PlayerSplashController.OnSplashListener {

    /**
     * True from the first ad start until its block finishes, so the ads-coming event is sent once
     * per run of ads, and the ads-ended event is sent only after an ads-coming one.
     */
    private var mActualAdvStarted = false

    /**
     * Registered with the media player in initListeners; its buffering-end callback is routed to
     * fireBufferingEnd, which stamps the end of the open waiting measurement.
     */
    @Volatile
    internal var mBufferingListener: BufferingListener? = null

    /**
     * Content duration in milliseconds, taken from the player when content is prepared or on a
     * normal content tick, and reset to 0 when an ad is prepared; contentDurationInSec prefers it
     * whenever it is positive.
     */
    internal var mDuration = 0

    /**
     * One-shot guard: once a marathon jump to the next video is scheduled it stays true, and
     * nothing in this class clears it, so at most one such jump is scheduled per session, whether
     * from a tick, a finished postroll or setMarathonModeEnabled.
     */
    @Volatile
    private var mIsEnqueuedSkipByMarathon = false

    /**
     * Chooses between automatic skipping of marked intervals (true) and offering a skip button
     * (false) in applySkipAndMarathon; it is changed only through setMarathonModeEnabled.
     */
    private var mIsMarathonMode = false

    /**
     * Set when an automatic marker skip is scheduled and cleared by lambdaMarathonSeek, so ticks
     * that arrive during the MARATHON_NEXT_CONTENT_DELAY_MS wait inside the same interval do not
     * schedule a second seek.
     */
    @Volatile
    private var mIsMarathonTransitionInProgress = false

    /**
     * Copied from the seek callback's marathon flag so that the seek waiting-started and
     * waiting-ended events are tagged as marathon or user seeks; cleared when the seek wait ends
     * while not paused.
     */
    private var mIsWaitingMarathonSeek = false

    /**
     * Watch-time second of the last heartbeat, so several ticks that land on the same multiple of
     * SECONDS_TO_SEND_PLAYBACK_INFO send only one heartbeat.
     */
    private var mLastPlaybackInfoSec = 0

    /**
     * While true, a marathon session inside a skip interval neither hides the button nor skips
     * automatically; it is cleared whenever the position is outside every interval or marathon
     * mode is off.
     */
    @Volatile
    internal var mLockMarathonAfterSeek = false

    /**
     * Media file of the content, stored by a full start and reused when content is restarted after
     * ads, after a stop or by performInnerResume.
     */
    internal var mMediaFile: MediaFile? = null

    /**
     * Candidate for the next episode; isNeedSkipEndScreenByMarathon checks it for the same
     * compilation and for purchase or AVOD availability.
     */
    private var mNextVideo: Video? = null

    @Volatile
    private var mOnAdvEndedListener: OnAdvEndedListener? = null

    @Volatile
    private var mOnAdvErrorListener: OnAdvErrorListener? = null

    @Volatile
    private var mOnAdvStartListener: OnAdvStartListener? = null

    @Volatile
    private var mOnBufferingUpdateListener: OnBufferingUpdateListener? = null

    /**
     * The listener fields around here are rebuilt by initListeners and nulled by deInitListeners;
     * they are volatile because player callbacks read them from threads other than the session
     * thread.
     */
    @Volatile
    internal var mOnCompletionListener: OnCompletionListener? = null

    @Volatile
    internal var mOnErrorListener: OnErrorListener? = null

    @Volatile
    internal var mOnPauseCommandListener: MediaAdapterController.OnPauseCommandListener? = null

    @Volatile
    internal var mOnPreparedListener: OnPreparedListener? = null

    @Volatile
    internal var mOnResumeCommandListener: MediaAdapterController.OnResumeCommandListener? = null

    @Volatile
    internal var mOnStartPreparingListener: OnStartPreparingListener? = null

    @Volatile
    private var mOnStartSeekingListener: MediaAdapterController.OnStartSeekingListener? = null

    @Volatile
    private var mOnVideoSizeUpdateListener: OnVideoSizeUpdateListener? = null

    @Volatile
    private var mOnVideoWaitListener: VideoWaitTimer.OnVideoWaitListener? = null

    /**
     * Guards preloadNextContent so the controller listener is asked to preload only once, either
     * 20 seconds ahead of a marathon skip or when the end screen is shown.
     */
    @Volatile
    private var mPreloadedNextContent = false

    /**
     * Forwards to mPlaybackListener, so the player keeps one proxy object while the real listener
     * can be replaced or cleared at any time.
     */
    @Volatile
    internal var mProxyPlaybackListener: PlaybackListener? = null

    @Volatile
    internal var mSeekListener: SeekListener? = null

    /**
     * Stopwatch seconds at which the current skip interval was first seen, or -1 after leaving
     * one; applySkipAndMarathon measures SKIP_INTRO_SHOW_TIME_SECONDS of watch time from it.
     */
    private var mShowSkipWithoutControlsWatchTimeSeconds = 0

    /**
     * Content second the last play or seek began from; playInner and the seek handler set it.
     */
    internal var mStartSeekToTimeSec = 0

    private var mSubtitles: Array<Subtitle?>? = null

    /**
     * URL being played, set only by the full start variants; isOffline, playInner and the
     * statistics calls dereference it, so a full start must happen before content plays.
     */
    internal var mVideoUrl: VideoUrl? = null

    /**
     * Set by the error listener; the next waiting-started and waiting-ended events get the ERROR
     * context, and the waiting-ended one clears it again.
     */
    internal var mWasError = false

    /**
     * Set when pausing while a waiting measurement is open, so a later tick can close that
     * measurement after resume even though no start or seek wait is pending.
     */
    private var mWasPausedWhileBuffering = false

    @Volatile
    internal var mConnectionChecker: ConnectionChecker? = null

    /**
     * Current stage; its isAdvStage and isContentStage flags decide most branches in this class,
     * and after construction it changes only through setStage.
     */
    @Volatile
    internal var mSessionStage: SessionStage = SessionStage.NONE

    /**
     * Type of the ad passed to the last setStage call, or NONE when none was passed; isPreparing
     * and isMraid read it.
     */
    @Volatile
    private var mAdvType: Adv.AdvType? = null

    @Volatile
    internal var mIsPaused = false

    /**
     * True only after playOrPause pauses with its mute flag set; resumeInner clears it, and while
     * it is set onWindowResume and resumeIfNotPausedByUser leave the session paused.
     */
    @Volatile
    private var mIsUserPaused = false

    /**
     * Incremented before content starts after a preroll and before direct content starts in
     * startInner, then passed to the media player with each play.
     */
    @Volatile
    internal var mToken = 0

    internal var mIsSuspended = false

    /**
     * Last content second accepted by setContentPositionSeconds or playInner; it is the fallback
     * position, the restart point after ads and stops, and the input of canFinishPlayback.
     */
    @Volatile
    internal var mCurrentPlayingSec = 0

    /**
     * Last second reached by a clean one-second step, or the second where the latest seek began.
     */
    @Volatile
    private var mContentPositionBeforeSeekSec = 0

    @Volatile
    private var mContinueWatch = false

    private var mCurrentAdvBlock: AdvBlock? = null

    private var mCurrentAdvBlockType: AdvBlockType? = null

    @Volatile
    internal var mCurrentPauseroll = 0

    /**
     * Wall time accumulated across consecutive buffering ticks; ticks created at 1000, 1500 and
     * 2200 ms add 500 and 700, giving 1200 ms, which is compared with bufferingTimeout.
     */
    private var mBufferingTimeMs = 0L

    /**
     * Creation time of the previous buffering tick, or 0 when the last tick did not count as
     * buffering; the first buffering tick therefore adds nothing.
     */
    private var mLastBufferingMs = 0L

    /**
     * Start of the open waiting measurement, or -1 when none is open; isBufferingTimeConsumed
     * tests exactly for -1.
     */
    @Volatile
    private var mStartBufferingTs = -1L

    /**
     * Moment fireBufferingEnd saw the player finish buffering, or -1; consumeBufferingTime
     * measures up to it when it is set.
     */
    @Volatile
    private var mEndBufferingTs = -1L

    /**
     * True from playInner until the first wait ends; while true, ticks count as buffering and the
     * wait is reported with the START context.
     */
    @Volatile
    private var mWaitingForStart = false

    /**
     * True from the start of a seek until its wait ends; the wait is then reported with the SEEK
     * context.
     */
    @Volatile
    private var mWaitingForSeek = false

    /**
     * Set once content is reported finished; later onWatchEnd calls return at once and
     * performInnerResume only repeats the finish callback.
     */
    @Volatile
    private var mIsFinished = false

    /**
     * Keeps showEndScreen from being called more than once per session; it is only ever set to
     * true.
     */
    @Volatile
    private var mIsShowedEndscreen = false

    /**
     * Ticks do not count buffering until the splash has been hidden, so the time the splash is
     * shown is not measured as waiting.
     */
    @Volatile
    private var mSplashHidFired = false

    /**
     * Attempt number handed to playContentInnerNotNotify; reset to 0 when errors are forgotten,
     * either by clean ticks or after TIME_TO_FORGET_ERROR.
     */
    @Volatile
    internal var mPlayAttemptCount = 0

    /**
     * Set when the player completes content more than SECONDS_TILL_FINISH before its end; cleared
     * by each play call and by content preparation.
     */
    @Volatile
    private var mIsPlaybackCompletedBeforeEnd = false

    /**
     * Whether the session was already paused when it was suspended, so unsuspending can leave a
     * paused session paused.
     */
    private var mWasPausedBeforeSuspend = false

    @Volatile
    internal var mPlaybackListener: PlaybackListener? = null

    @Volatile
    internal var mControllerListener: ControllerListener? = null

    @Volatile
    private var mOnPlaybackStartedListener: OnPlaybackStartedListener? = null

    @Volatile
    private var mOnPlayStateChangedListener: OnPlayStateChangedListener? = null

    @Volatile
    internal var mReloadErrorListener: ReloadErrorListener? = null

    @Volatile
    internal var mMediaPlayerErrorListener: MediaPlayerErrorListener? = null

    @Volatile
    private var mPlaybackEventListener: PlaybackEventListener? = null

    @Volatile
    private var mOnAbrQualityChangedListener: OnAbrQualityChangedListener? = null

    @Volatile
    internal var mOfflineFileBadFormatListener: OfflineFileBadFormatErrorListener? = null

    @Volatile
    internal var mPlaybackWatcher: PlaybackWatcher? = null

    @Volatile
    private var mOnSingleEndBufferingListener: OnSingleEndBufferingListener? = null

    @Volatile
    private var mContentPositionListener: ContentPositionListener? = null

    @Volatile
    private var mOnCurrentAdvClickListener: OnCurrentAdvClickListener? = null

    /**
     * Wall time of the last player error, or -1 when there is none or it has been forgotten; set
     * by the error listener and setLastErrorTs.
     */
    internal var mLastErrorTs: Long = -1L

    /**
     * Consecutive clean one-second steps since the last jump or play; with an error on record,
     * more than TICKS_TO_FORGET_ERROR of them reset the attempt count.
     */
    internal var mNoErrorTicks: Long = 0L

    /**
     * Content position saved on pause, stop or ad start, or -1; playContentInnerNotNotify consumes
     * it once to resynchronize the stopwatch and the start offset.
     */
    private var mPositionStoppedMs = -1

    /**
     * The expected player position is mStartPositionDeltaMs + mSeekPositionDeltaMs + stopwatch
     * elapsed time; this part holds the offset of where playback started.
     */
    private var mStartPositionDeltaMs = 0

    /**
     * Player position when the current stall began, or -1; used to subtract the time that was
     * actually played from the measured stall.
     */
    private var mPositionOnStartBuffering = -1L

    /**
     * One-shot flag read by consumeNeedToStartPaused; the first play or block start after it is
     * set receives the value and clears it.
     */
    private var mNeedToStartPaused = false

    /**
     * Last ABR indices reported by the player, -1 until the first change; they fill the old and
     * current index fields of quality events.
     */
    private var mLastAbrQualityVideoIndex = -1

    private var mLastAbrQualityAudioIndex = -1

    // отрицательное значение — субтитры выключены
    private var mSelectedSubtitlesPos = -1

    /**
     * Content second the ad loading checks last ran for, so midroll and postroll checks run once
     * per second even when ticks come faster.
     */
    private var mLastPositionSecRounded = -1

    /**
     * Sum of seek jumps in milliseconds, plus drifts that correctStopWatch takes as seeks it was
     * not told about.
     */
    @Volatile
    private var mSeekPositionDeltaMs = 0

    /**
     * Time the last seek began; a large drift within SEEK_HAPPENED_THRESHOLD_MS of it is not moved
     * into the seek offset.
     */
    @Volatile
    private var mAwaitSeekHappenedTs = -1L

    /**
     * Title and images for the cast receiver, computed once in init and passed to the media player
     * on each play.
     */
    private val mTitle: String?

    private val mPosterUrl: String?

    private val mThumbUrl: String?

    private var mHandlerThread: HandlerThread? = null

    /**
     * Handler of the session thread; null after destroy, which turns enque into a no-op.
     */
    private var mHandler: Handler? = null

    /**
     * Second thread, passed to AdvWrapper and quit on destroy.
     */
    private var mAdvWaitHandlerThread: HandlerThread? = null

    private var mImaController: ImaController? = null

    /**
     * Null unless the session is fullscreen and the descriptor's pele is supported; every ad block
     * used here comes through it.
     */
    internal var mAdvWrapper: AdvWrapper? = null

    /**
     * Checks the app data and RPC session, derives the cast title and images, starts both handler
     * threads, wires IMA and the AdvWrapper for fullscreen sessions and seeds the start position.
     */
    init {
        L.l2(mAppData, mVideoDescriptor, mVideo, currentPlayingSec, continueWatch, isFullscreenSession)
        Assert.assertNotNull(mAppData)
        Assert.assertNotNull(mAppData.versionInfo)
        Assert.assertNotNull(mAppData.versionInfo.PlayerSettings)
        if (mRpcContext != null) {
            Assert.assertFalse("session must not be empty", TextUtils.isEmpty(mRpcContext.session))
        } else {
            Assert.fail("rpc context must be not null")
        }
        mTitle = createTitleText(mVideo)
        mPosterUrl = mVideo.getPosterUrl(null)
        mThumbUrl = mVideo.getThumbUrl(null)
        DeviceParametersLogger.INSTANCE.setLastContentId(mVideo.id.toString())
        DeviceParametersLogger.INSTANCE.setWatchId(mRpcContext.watchid.toString())

        // The session thread must be running before anything is queued, because enque posts to its
        // looper.
        val handlerThread = NamedThreadFactory(javaClass.name).newHandlerThread()
        mHandlerThread = handlerThread
        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
        val advWaitHandlerThread = NamedThreadFactory("adv_show_wait").newHandlerThread()
        mAdvWaitHandlerThread = advWaitHandlerThread
        advWaitHandlerThread.start()
        // Only fullscreen sessions get the IMA controller and ad blocks; other sessions play
        // content with no ad stages.
        if (isFullscreenSession) {
            mImaController = imaController
            if (imaController != null) {
                imaController.setPlayerView(mMediaPlayer.playerView)
                imaController.setOnStateChangedListener(this)
            }
            // A fullscreen session requires a non-null descriptor; the !! throws otherwise.
            val pele: Pele? = mVideoDescriptor!!.pele
            if (pele != null && pele.isSupported) {
                mAdvWrapper = AdvWrapper(mHandler, mContext, mAppData, Any(), mContentSettingsController, mRemoteDeviceController, mMediaPlayer,
                        mImaController, mVideoDescriptor, mVideo.id, mTrailerId, mRpcContext, mStatistics, advContextFactory, advDatabaseFactory, this,
                        mContext.getString(R.string.cast_adv_title), mPosterUrl, mThumbUrl, isTrailer, mAdvWaitHandlerThread, mTimeProvider)
            }
        }
        L.dTag("Back", "Start time: ", currentPlayingSec)
        // The start second seeds both the current and the before-seek second, so the first
        // one-second step from it counts as clean playback.
        mCurrentPlayingSec = currentPlayingSec
        mContentPositionBeforeSeekSec = currentPlayingSec
        mContinueWatch = continueWatch
        mCurrentPauseroll = 0
    }

    /**
     * A positive trailer id marks the session as a trailer; the trailer id then replaces the
     * content id in playback events and in play.
     */
    val isTrailer: Boolean
        get() = mTrailerId > 0

    internal val isRemotePlaybackStarted: Boolean
        get() = mMediaPlayer.isRemote

    val contentId: Int
        get() = mVideo.id

    /**
     * Throws when no URL has been stored by a full start yet.
     */
    internal val isOffline: Boolean
        get() = mVideoUrl!!.isLocal

    /**
     * A compilation episode with a real season gets the custom-season form when the season has a
     * title and the numbered form otherwise; a season of -1 or a virtual season gets the series
     * form; other videos keep their own title.
     */
    private fun createTitleText(video: Video): String? {
        return if (video.isVideoFromCompilation()) {
            if (video.getSeason() != -1 && !video.isVirtualSeason) {
                if (TextUtils.isEmpty(video.getSeasonTitle())) {
                    mContext.getString(R.string.cast_receiver_compilation_title, video.getCompilationTitle(),
                            video.getSeason(), video.getEpisode())
                } else {
                    mContext.getString(R.string.cast_receiver_compilation_custom_title, video.getCompilationTitle(),
                            video.getSeasonTitle(), video.getEpisode())
                }
            } else {
                mContext.getString(R.string.cast_receiver_serial_title, video.getCompilationTitle(), video.getEpisode())
            }
        } else {
            video.getTitle()
        }
    }

    /**
     * Queued so that the splash flag changes on the session thread.
     */
    override fun onSplashHid() {
        L.l2(mWaitingForStart, mWaitingForSeek)
        enque(Runnable { lambdaSplashHid() })
    }

    private fun lambdaSplashHid() {
        L.l2(mWaitingForStart, mWaitingForSeek)
        mSplashHidFired = true
        // Restarts the waiting clock at splash hide, so start or seek waiting is measured only
        // from the moment the splash is gone.
        if (mWaitingForStart || mWaitingForSeek) {
            setStartBufferingTime()
        }
        // Playback that was held for the splash may begin now.
        startAfterPreparedAndSplashHidden()
    }

    /**
     * Pauses IMA ads together with the window; the matching resume is skipped while the user has
     * paused.
     */
    fun onWindowPause() {
        val imaController = mImaController
        if (imaController != null) {
            imaController.pause()
        }
    }

    fun onWindowResume() {
        if (mImaController != null && !mIsUserPaused) {
            mImaController?.resume()
        }
    }

    val sessionStage: SessionStage
        get() = mSessionStage

    /**
     * The preroll marker is set on the calling thread right away, before the queued task runs;
     * other block types do not touch it.
     */
    override fun onStartAdv(type: AdvBlockType, adv: Adv?, shouldPause: Boolean) {
        L.l2(shouldPause, type, adv)
        enque(Runnable { lambdaStartAdv(type, adv, shouldPause) })
        if (mCurrentAdvBlockType != type && type == AdvBlockType.PREROLL) {
            mCurrentAdvBlockType = AdvBlockType.PREROLL
        }
    }

    /**
     * Taps on the ad surface and clicks through to the advertiser are forwarded to the current-ad
     * click listener when one is set.
     */
    override fun onAdvSurfaceTapped() {
        val listener = mOnCurrentAdvClickListener
        if (listener != null) {
            listener.onAdvSurfaceTapped()
        }
    }

    override fun onGoToAdvOwner() {
        val listener = mOnCurrentAdvClickListener
        if (listener != null) {
            listener.onCurrentAdvClicked()
        }
    }

    /**
     * The current ad is captured on the calling thread before the task is queued, so the report
     * names the ad that was showing when the error arrived.
     */
    override fun onAdvError(type: AdvProblemContext.AdvErrorType, errorCode: String?, exMessage: String?, contentId: Int, sourceId: Int, creativeId: String?) {
        if (sessionStage.isContentStage) {
            L.l4("recieving adv errors while playing content " + mCurrentAdvBlock + " " + type + " " + errorCode + " " + exMessage + " " + contentId + " " + sourceId + " " + creativeId)
        }
        L.l2(type, errorCode, exMessage, contentId, sourceId, creativeId)
        val currentAdv = currentAdv
        enque(Runnable { lambdaAdvError(errorCode, exMessage, type, contentId, sourceId, creativeId, currentAdv) })
    }

    /**
     * Notifies the ad error listener, then builds an AdvProblemContext from the RPC context and
     * the reported ids and sends it to statistics unless playback is remote.
     */
    private fun lambdaAdvError(errorCode: String?, exMessage: String?, type: AdvProblemContext.AdvErrorType, contentId: Int, sourceId: Int, creativeId: String?,
                               currentAdv: Adv?) {
        val advErrorListener = mOnAdvErrorListener
        if (advErrorListener != null) {
            advErrorListener.onAdvError(errorCode)
        }
        val context = AdvProblemContext(mRpcContext.getAppVersion(isRemotePlaybackStarted), exMessage, type, errorCode).setOrderId(contentId)
                .setAdvVideoId(sourceId).setCreativeId(creativeId).setWatchId(mRpcContext.watchid).setContentId(mRpcContext.contentid)
                .setSubsiteId(mRpcContext.actualSubsiteId)
        // Ids the reporter did not know are filled from the captured ad: a contentId of 0 becomes
        // the ad's order_id, a sourceId of 0 its id, a null creativeId its adId.
        if (currentAdv != null) {
            if (contentId == 0) {
                context.setOrderId(currentAdv.order_id)
            }
            if (sourceId == 0) {
                context.setAdvVideoId(currentAdv.id)
            }
            if (creativeId == null) {
                context.setCreativeId(currentAdv.adId)
            }
        }
        if (mStatistics != null && !isRemotePlaybackStarted) {
            mStatistics.sendAdvError(context)
        }
    }

    private fun applyNeedToStartPaused(needToStartPaused: Boolean) {
        L.l5(needToStartPaused)
        mNeedToStartPaused = needToStartPaused
    }

    private fun consumeNeedToStartPaused(): Boolean {
        L.l3(mNeedToStartPaused)
        val needToStartPaused = mNeedToStartPaused
        mNeedToStartPaused = false
        return needToStartPaused
    }

    /**
     * Sends the ads-coming event for the first ad of a run, keeps watch time stopped, switches to
     * the stage of the block type and notifies the ad start listener.
     */
    private fun lambdaStartAdv(type: AdvBlockType, adv: Adv?, pause: Boolean) {
        if (!mActualAdvStarted) {
            mActualAdvStarted = true
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forAdsIsComing())
        }
        // Watch time must not run during ads; if it is running anyway, the next lines pause it.
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning)
        if (mStopWatch.isRunning) {
            mStopWatch.pause()
            L.l3("pause stopwatch", mStopWatch)
        }
        if (isDestroyed()) {
            return
        }
        // The SparseArray lookup yields null for an unmapped type, and the current stage is then
        // kept.
        val stage: SessionStage? = BLOCK_TYPE_TO_STAGE_MAP[type.ordinal]
        setStage(stage ?: mSessionStage, adv, false)
        if (adv != null) {
            val link = adv.link
            if (link != null) {
                val uri = Uri.parse(link)
                // A link whose scheme UrlSchemeUtils.isIviScheme accepts but that UrlSchemeHelper
                // cannot handle is reported with VastError E_3008.
                if (UrlSchemeUtils.isIviScheme(adv.link) && !UrlSchemeHelper.canHandleUri(uri)) {
                    VastError.E_3008.sendToServer(adv)
                }
            }
        }
        val advStartListener = mOnAdvStartListener
        if (advStartListener != null) {
            // The second argument is true when the block did not ask to pause.
            advStartListener.onAdvStart(adv, !pause, mAppData.versionInfo.parameters.disable_mad)
        }
    }

    /**
     * Both ad getters return null outside an ad stage, even when a block is still stored.
     */
    val currentAdv: Adv?
        get() {
            val advBlock = mCurrentAdvBlock
            return if (mSessionStage.isAdvStage && advBlock != null) advBlock.currentAdv else null
        }

    private val advList: AdvList?
        get() {
            val advBlock = mCurrentAdvBlock
            return if (mSessionStage.isAdvStage && advBlock != null) advBlock.advList else null
        }

    /**
     * Requires a block that can play, has loaded something playable, and a session that is not on
     * a remote device.
     */
    internal fun canSwitchToPlayAdv(advBlock: AdvBlock?): Boolean {
        if (advBlock != null && advBlock.canPlay() && !advBlock.canPlayLoaded() && isRemotePlaybackStarted) {
            L.l4("skip adv playback, block not ready to play for cast")
        }
        val canPlay = advBlock != null && advBlock.canPlay() && advBlock.canPlayLoaded() && !isRemotePlaybackStarted
        if (!canPlay) {
            L.l4("skip adv playback, $advBlock")
        }
        return canPlay
    }

    // блок загружен, но проиграть нечего — отправляем аудиты начала и конца сами
    internal fun sendPeleAuditsForEmptyVast(advBlock: AdvBlock?) {
        if (advBlock != null && advBlock.isLoaded && !advBlock.canPlayLoaded()) {
            advBlock.sendAdvStartPeleAudit()
            advBlock.sendAdvEndPeleAudit()
        }
    }

    /**
     * The listener is captured when scheduling and must be non-null; playNext then runs on the
     * session thread.
     */
    private fun enqueuePlayNext(listener: ControllerListener?) {
        val target = listener!!
        enque(Runnable { target.playNext() })
    }

    private fun lambdaPauseMraid() {
        if (mMraidPlayer != null) {
            mMraidPlayer.pause()
        }
    }

    private fun lambdaResumeMraid() {
        if (mMraidPlayer != null) {
            mMraidPlayer.resume()
        }
    }

    val currentPlayerPositionMs: Int
        get() = mMediaPlayer.currentPositionMs

    /**
     * Toggles pause; mIsUserPaused becomes true only when pausing with mute set, and any resume
     * clears it.
     */
    private fun lambdaPlayOrPause(mute: Boolean) {
        mIsUserPaused = mute && !isPaused()
        if (isPaused()) {
            resumeInner()
        } else {
            pauseInner()
        }
    }

    /**
     * Suspending pauses the session unless it was already paused, remembering which. Unsuspending
     * resumes when an ad was not user-paused or the session was playing before, keeps an existing
     * pause, and otherwise pauses.
     */
    private fun lambdaSetSuspended(suspended: Boolean) {
        L.l2(mIsSuspended, suspended, mWasPausedBeforeSuspend)
        if (mIsSuspended != suspended) {
            mIsSuspended = suspended
            if (suspended) {
                mWasPausedBeforeSuspend = isPaused()
                L.l2(mWasPausedBeforeSuspend)
                if (mWasPausedBeforeSuspend) {
                    return
                }
            } else {
                // Evaluated as (not user-paused and in an ad stage) or not paused before
                // suspending.
                if (!mIsUserPaused && sessionStage.isAdvStage || !mWasPausedBeforeSuspend) {
                    resumeInner()
                    return
                }
                if (isPaused()) {
                    return
                }
            }
            pauseInner()
        }
    }

    fun setSuspended(suspended: Boolean) {
        L.l2(mIsSuspended, suspended, mWasPausedBeforeSuspend)
        enque(Runnable { lambdaSetSuspended(suspended) })
    }

    /**
     * True only in content stage when not destroyed, not paused and not suspended.
     */
    val isPlayingContent: Boolean
        get() = !isDestroyed() && mSessionStage.isContentStage && !isPaused() && !mIsSuspended

    val isSuspendedInPauseState: Boolean
        get() = mIsSuspended && mWasPausedBeforeSuspend

    /**
     * For content and video ads, IDLE or PREPARING player states count as preparing; an MRAID ad
     * counts until its creative has loaded; every other case returns false.
     */
    fun isPreparing(): Boolean {
        val stage = sessionStage
        if (stage.isContentStage) {
            val state = mMediaPlayer.playbackState
            return state == PlaybackInfoProvider.PlaybackState.IDLE || state == PlaybackInfoProvider.PlaybackState.PREPARING
        }
        if (stage.isAdvStage && mAdvType != null) {
            when (mAdvType) {
                Adv.AdvType.VIDEO -> {
                    val state = mMediaPlayer.playbackState
                    return state == PlaybackInfoProvider.PlaybackState.IDLE || state == PlaybackInfoProvider.PlaybackState.PREPARING
                }
                Adv.AdvType.MRAID -> {
                    val currentAdv = currentAdv
                    return currentAdv != null && !currentAdv.mraidLoaded
                }
                else -> {
                }
            }
        }
        return false
    }

    /**
     * Sends a closing heartbeat, stops measuring and the watcher, saves the stop position,
     * releases the local player, stops ad blocks and IMA, and clears both waiting flags.
     */
    private fun lambdaStop(statisticsNeedSend: Boolean) {
        if (!mWaitingForStart && statisticsNeedSend) {
            // The interval is watch time modulo the heartbeat period; 250000 ms elapsed gives
            // 10000 ms since the last two-minute mark.
            val playbackEvent = PlaybackEvent.createPlaybackEvent().heartbeat().forPlaybackInfo().setTimePassedFromPlaybackStartMsec(elapsedMillis)
                    .setPlaybackPositionMsec(currentPositionMs.toLong()).setPlaybackIntervalDurationMsec(elapsedMillis % MIN_DELTA_BEFORE_HEARTBEAT_EVENT_MS)
            val videoUrl = videoUrl
            if (videoUrl != null) {
                playbackEvent.setPlaybackSessionUrl(videoUrl.url).setContentFormat(videoUrl.contentFormat)
            }
            onPlaybackEvent(playbackEvent)
        }
        resetBufferingAwaitTime()
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher != null) {
            playbackWatcher.stop()
        }
        val playerPositionMs = currentPlayerPositionMs
        saveContentStoppedPositionMillis(playerPositionMs)
        mStopWatch.pause()
        L.l3("pause stopwatch", mStopWatch)
        // The content second is updated only while no ad block is stored.
        if (mCurrentAdvBlock == null) {
            setContentPositionSeconds(playerPositionMs / 1000)
        }
        deInitListeners()
        // A remote player is left running; only the local adapter is reset and released.
        if (!isRemotePlaybackStarted) {
            mMediaPlayer.resetMediaAdapter()
            mMediaPlayer.deInit()
        }
        stopAdvs()
        val imaController = mImaController
        if (imaController != null) {
            imaController.pause()
            imaController.setPlayerView(null)
        }
        setWaitingForSeek(false)
        setWaitingForStart(false)
    }

    fun stop(statisticsNeedSend: Boolean) {
        L.l2()
        enque(Runnable { lambdaStop(statisticsNeedSend) })
    }

    /**
     * Sends the finish statistics on the session thread.
     */
    fun onFinishPlayback() {
        enque(Runnable { sendVideoFinish() })
    }

    /**
     * For local files only: corrects the stopwatch against the player, then reports watched time
     * and position through both watched calls unless playback is remote.
     */
    private fun lambdaSaveOffline() {
        if (isOffline) {
            val currentPosition = currentPlayerPositionMs
            val currentPositionSec = (currentPosition / 1000L).toInt()
            val currentTime = System.currentTimeMillis()
            correctStopWatch(currentPosition, currentTime)
            val watchDuration = mStopWatch.getElapsedTimeSecs(currentTime)
            if (mStatistics != null && !isRemotePlaybackStarted) {
                mStatistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted, watchDuration, currentPositionSec,
                        mVideoUrl!!.contentFormat, true, mAdditionalDataType, mBroadcastId)
                mStatistics.sendVideoWatchedOffline(mRpcContext.actualAppVersion, mVideo.id, currentPositionSec)
            }
        }
    }

    fun saveOfflineContentWatched() {
        enque(Runnable { lambdaSaveOffline() })
    }

    val advBlock: AdvBlock?
        get() = if (mSessionStage.isAdvStage) mCurrentAdvBlock else null

    val currentAdvIndex: Int
        get() {
            val advBlock = mCurrentAdvBlock
            return if (mSessionStage.isAdvStage && advBlock != null) advBlock.currentAdvIndex else 0
        }

    /**
     * Break length of the current block in an ad stage, else 0.
     */
    val maxAdvCount: Int
        get() {
            val advBlock = advBlock
            return advBlock?.breakLength ?: 0
        }

    /**
     * Skip offset in seconds of the current skippable ad, or -1 when there is no skippable ad.
     */
    val advSkipTimeSec: Int
        get() {
            val currentAdv = currentAdv
            return if (currentAdv != null && currentAdv.can_skip) {
                Adv.getSkipTime(currentAdv.skipTime, currentAdv.skipTime2, currentAdv.skipOffset, currentAdv.duration)
            } else -1
        }

    /**
     * SKIP once the player's whole seconds exceed the skip time; with a skip time of 5, a position
     * of 5.9 s gives 5 and NONE, 6.0 s gives 6 and SKIP.
     */
    val advSkipStatus: Adv.AdvSkipStatus
        get() {
            val currentAdv = currentAdv
            if (currentAdv != null && currentAdv.can_skip) {
                val elapsedTime = currentPlayerPositionMs / 1000
                val currentSkipTime = advSkipTimeSec
                return if (currentSkipTime > 0 && elapsedTime > currentSkipTime) {
                    Adv.AdvSkipStatus.SKIP
                } else Adv.AdvSkipStatus.NONE
            }
            return Adv.AdvSkipStatus.NONE
        }

    val lastAbrQualityAudioIndex: Int
        get() = mLastAbrQualityAudioIndex

    val lastAbrQualityVideoIndex: Int
        get() = mLastAbrQualityVideoIndex

    fun setMraidPlayer(mraidPlayer: MraidPlayer?) {
        L.l2(mraidPlayer)
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.setMraidPlayer(mraidPlayer)
        }
    }

    /**
     * Teardown runs queued on the session thread, after the work already posted.
     */
    fun destroy() {
        L.l2()
        enque(Runnable { lambdaDestroy() })
    }

    private val isCurrentAdvMraid: Boolean
        get() {
            val currentAdv = currentAdv
            return currentAdv != null && currentAdv.getType() == Adv.AdvType.MRAID
        }

    /**
     * Корректирует stopwatch по разнице между позицией плеера и ожидаемой позицией.
     *
     * @param playerPositionMs - позиция, сообщённая плеером
     * @param correctionTime   - время коррекции
     */
    internal fun correctStopWatch(playerPositionMs: Int, correctionTime: Long) {
        if (!mStopWatch.isRunning) {
            L.l8("trying to correct stopwatch while it is not running")
            return
        }
        // Drift is the player position minus start offset, seek offset and elapsed watch time.
        val elapsed = mStopWatch.getElapsedMs(correctionTime)
        val delta = playerPositionMs - (mStartPositionDeltaMs + mSeekPositionDeltaMs + elapsed)
        // With both offsets 0 and 10000 ms elapsed, a player at 10030 gives 30 and is ignored,
        // while 10500 gives 500, which is added to the stopwatch below.
        if (Math.abs(delta) < MAX_PERMITTED_ELAPSED_TIME_DEVIATION_MS.toLong()) {
            return
        }
        if (Math.abs(delta) < MAX_DELTA_WHEN_SOMETHING_GOES_WRONG_MS.toLong()) {
            mStopWatch.addCorrection(delta, correctionTime)
            val newElapsed = mStopWatch.getElapsedMs(correctionTime)
            L.l5("correct stopwatch", "delta=", delta, "pos=", playerPositionMs, "newExpPos=", mStartPositionDeltaMs + mSeekPositionDeltaMs + newElapsed,
                    "elapsed=", elapsed, "newElapsed=", newElapsed, "start=", mStartPositionDeltaMs, "seek=", mSeekPositionDeltaMs)
        } else {
            // A drift of 3000 ms or more counts as an unreported seek only when the player still
            // reports nearly the same position and the last known seek is at least
            // SEEK_HAPPENED_THRESHOLD_MS away; a player at 60000 with 10000 elapsed then adds
            // 50000 to the seek offset.
            val currentPlayerPositionMs = currentPlayerPositionMs
            if (Math.abs(currentPlayerPositionMs - playerPositionMs) <= 3000
                    && Math.abs(correctionTime - mAwaitSeekHappenedTs) >= SEEK_HAPPENED_THRESHOLD_MS) {
                L.l5("precise correction failed, assume seek happened ", "delta=", delta,
                        "pos=", playerPositionMs, "elapsed=", elapsed, "start=", mStartPositionDeltaMs, "seek=", mSeekPositionDeltaMs)
                mSeekPositionDeltaMs = (mSeekPositionDeltaMs + delta).toInt()
            } else {
                L.l5("miss position due to seeking", "currPos,ms=", currentPlayerPositionMs, "pos,ms=", playerPositionMs,
                        "seekHappen dt,ms=", correctionTime - mAwaitSeekHappenedTs)
            }
        }
    }

    /**
     * Accepts a new content second; a step of exactly +1 counts as clean playback and may forget
     * past errors, any other jump restarts the clean count, and the position listener hears each
     * change.
     */
    internal fun setContentPositionSeconds(posContentSec: Int) {
        if (mCurrentPlayingSec != posContentSec) {
            L.l8("save curr", posContentSec)
            val noErrorTicks: Long
            // позиция выросла ровно на секунду — воспроизведение идёт без ошибок
            if (posContentSec == mCurrentPlayingSec + 1) {
                L.l8("save content position before seek: ", posContentSec)
                mContentPositionBeforeSeekSec = posContentSec
                // The check runs before the increment, so after a reset the seventh clean step in
                // a row is the first one that forgets the error.
                if (mLastErrorTs != -1L && mNoErrorTicks > TICKS_TO_FORGET_ERROR) {
                    mPlayAttemptCount = 0
                    mLastErrorTs = -1L
                    val listener = mControllerListener
                    if (listener != null) {
                        listener.onErrorReset()
                    }
                }
                noErrorTicks = mNoErrorTicks + 1L
            } else {
                L.l5("***warning*** dont save position: ", posContentSec, mCurrentPlayingSec, mContentPositionBeforeSeekSec)
                noErrorTicks = 0L
            }
            mNoErrorTicks = noErrorTicks
            mCurrentPlayingSec = posContentSec
            val positionListener = mContentPositionListener
            if (positionListener != null) {
                positionListener.onNewPositionSec(mCurrentPlayingSec)
            }
        }
    }

    fun setCreditsBeginTimeSec(creditsBeginTimeSec: Int) {
        L.l2(creditsBeginTimeSec)
        enque(Runnable { lambdaCredits(creditsBeginTimeSec) })
    }

    /**
     * Credits start second; 0 means unknown, so end checks fall back to the end of the content.
     */
    private fun lambdaCredits(creditsBeginTimeSec: Int) {
        L.d("Set credits start time: \"$creditsBeginTimeSec")
        mCreditsBeginTimeSec = creditsBeginTimeSec
    }

    fun selectSubtitlesPos(selectedSubtitlesPos: Int) {
        L.l2(selectedSubtitlesPos)
        enque(Runnable { lambdaSelectSubtitlesPos(selectedSubtitlesPos) })
    }

    /**
     * Stores the choice and passes it to the player; the assertion expects either a negative
     * position or an index that holds a subtitle.
     */
    private fun lambdaSelectSubtitlesPos(selectedSubtitlesPos: Int) {
        val videoUrl = mVideoUrl
        L.d((if (selectedSubtitlesPos == -1) "Reset subtitles " else "Set subtitles: \"$selectedSubtitlesPos\" ") + " for film url: ",
                if (videoUrl != null) "\"" + videoUrl.url + "\"" else "(null)")
        mSelectedSubtitlesPos = selectedSubtitlesPos
        Assert.assertTrue("" + selectedSubtitlesPos + " size=" + ArrayUtils.getLength(mSubtitles),
                selectedSubtitlesPos < 0 || ArrayUtils.get(mSubtitles, mSelectedSubtitlesPos) != null)
        mMediaPlayer.selectSubtitlesPos(selectedSubtitlesPos)
    }

    private val elapsedMillis: Long
        get() = mStopWatch.getElapsedMs(System.currentTimeMillis())

    /**
     * Falls back to the last accepted second when the player reports 0 or less; 0 from the player
     * with 42 stored gives 42000.
     */
    val currentPositionMs: Int
        get() {
            val positionMsec = mMediaPlayer.currentPositionMs
            return if (positionMsec > 0) positionMsec else mCurrentPlayingSec * 1000
        }

    /**
     * Uses the MRAID/VPAID position when positive, -1 for an MRAID ad without one, else the player
     * position in whole seconds.
     */
    fun getCurrentAdvPositionSec(): Int {
        val advBlock = advBlock
        if (advBlock != null) {
            val position = advBlock.getCurrentMraidVpaidPosition()
            if (position > 0L) {
                return position.toInt()
            }
        }
        return if (isCurrentAdvMraid) {
            -1
        } else currentPlayerPositionMs / 1000
    }

    /**
     * Tries the MRAID/VPAID duration, then -1 for an MRAID ad, then the player duration, then the
     * ad's own duration, and finally -1.
     */
    val currentAdvDurationSec: Int
        get() {
            val advBlock = advBlock
            if (advBlock != null) {
                val duration = advBlock.getCurrentMraidVpaidDurationSec()
                if (duration > 0L) {
                    return duration.toInt()
                }
            }
            if (isCurrentAdvMraid) {
                return -1
            }
            val currentPlayerDuration = mMediaPlayer.durationMs / 1000
            if (currentPlayerDuration > 0) {
                return currentPlayerDuration
            }
            val currentAdv = currentAdv
            return currentAdv?.getDurationSec() ?: -1
        }

    /**
     * No button for MRAID ads or without a current ad; links in the app's own scheme need an app
     * URL that UrlSchemeHelper can handle; any other non-empty link shows the button.
     */
    fun needShowGoToAdvButton(): Boolean {
        if (isCurrentAdvMraid) {
            return false
        }
        val currentAdv = currentAdv ?: return false
        val link = currentAdv.link
        if (link != null) {
            val uri = Uri.parse(link)
            if (UrlSchemeUtils.isIviScheme(currentAdv.link)) {
                return UrlSchemeUtils.isAppUrlScheme(uri) && UrlSchemeHelper.canHandleUri(uri)
            }
        }
        return !TextUtils.isEmpty(currentAdv.link)
    }

    /**
     * Called on content ticks and when marathon mode changes; finds the first marker interval
     * containing the current second and either skips past it (marathon) or shows a skip button,
     * hiding the button when no interval matches.
     */
    internal fun applySkipAndMarathon(listener: ControllerListener) {
        val loc = getCurrentLocalization()
        if (!sessionStage.isContentStage || loc == null || ArrayUtils.isEmpty(loc.markers)) {
            return
        }
        var isInSkipInterval = false
        for (marker in loc.markers) {
            if (marker != null) {
                val positionSec = currentPositionMs / 1000
                // The interval starts one second early; for a marker from 60 to 90, seconds 59
                // through 90 match.
                isInSkipInterval = positionSec >= marker.start - 1 && positionSec <= marker.finish
                if (isInSkipInterval) {
                    if (mIsMarathonMode) {
                        if (!mLockMarathonAfterSeek) {
                            listener.hideSkipButton()
                            if (mVideo.isVideoFromCompilation() && !mIsMarathonTransitionInProgress) {
                                mIsMarathonTransitionInProgress = true
                                listener.onMarathonSkipped(true, marker.type == DescriptorSkipType.REСAP)
                                // если маркеры идут подряд, перематываем за конец последнего из них
                                val correctIndex = DescriptorMarker.getCorrectMarkerFinishPositionSec(positionSec, loc.markers)
                                // Lands one second past the end; with finish 90 and no adjoining
                                // marker the target is second 91.
                                val nextPositionSec = (if (correctIndex < 0) marker.finish else correctIndex) + 1
                                // The seek waits MARATHON_NEXT_CONTENT_DELAY_MS on the session
                                // handler and is then queued again through enque.
                                mHandler?.postDelayed({ enque(Runnable { lambdaMarathonSeek(nextPositionSec) }) },
                                        MARATHON_NEXT_CONTENT_DELAY_MS.toLong())
                            }
                        }
                    } else {
                        mLockMarathonAfterSeek = false
                        // The first tick in an interval stores the entry time; once
                        // SKIP_INTRO_SHOW_TIME_SECONDS of watch time have passed, the second
                        // argument turns false.
                        if (mShowSkipWithoutControlsWatchTimeSeconds < 0) {
                            mShowSkipWithoutControlsWatchTimeSeconds = mStopWatch.getElapsedTimeSecs(System.currentTimeMillis())
                        }
                        val watchTime = mStopWatch.getElapsedTimeSecs(System.currentTimeMillis()) - mShowSkipWithoutControlsWatchTimeSeconds
                        val isMediaControllerHidden = watchTime > SKIP_INTRO_SHOW_TIME_SECONDS
                        listener.showSkipButton(marker.type, !isMediaControllerHidden)
                    }
                    break
                }
            }
        }
        if (!isInSkipInterval) {
            mLockMarathonAfterSeek = false
            mShowSkipWithoutControlsWatchTimeSeconds = -1
            listener.hideSkipButton()
        }
    }

    /**
     * Seeks in milliseconds, then allows the next automatic skip.
     */
    private fun lambdaMarathonSeek(positionSec: Int) {
        mMediaPlayer.seekToMsec(positionSec * 1000, false, false, false, true)
        mIsMarathonTransitionInProgress = false
    }

    /**
     * Runs on the session thread when a block ends: after a preroll it starts content, after
     * pause-type blocks and midrolls it resumes content, and after a postroll it either jumps to
     * the next video in marathon or finishes or resumes.
     */
    private fun finishBlockInner(type: AdvBlockType) {
        L.l2(mSessionStage)
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning)
        // Content is already running, so there is nothing to finish.
        if (mSessionStage.isContentStage) {
            return
        }
        mCurrentAdvBlockType = null
        when (type) {
            AdvBlockType.PREROLL -> {
                // A new token for the content start that follows the preroll.
                mToken++
                playContentInner(mMediaFile, mVideoUrl, mCurrentPlayingSec, 0)
            }
            AdvBlockType.PAUSEROLL,
            AdvBlockType.MIDROLL,
            AdvBlockType.POSTROLL_PAUSE -> {
                resumeAfterAdv()
            }
            AdvBlockType.POSTROLL -> {
                // The pauseroll form of the end check is used here, which does not require the
                // player to be playing and uses contentDurationInSec.
                if (needShowEndScreenOrSkipByMarathon(mCurrentPlayingSec * 1000, SessionStage.CONTENT, true)
                        && isNeedSkipEndScreenByMarathon && !mIsEnqueuedSkipByMarathon) {
                    mIsEnqueuedSkipByMarathon = true
                    val listener = mControllerListener
                    if (listener != null) {
                        listener.playNext()
                    }
                } else {
                    // Finishing requires the current second to be within SECONDS_TILL_FINISH of
                    // the duration.
                    val canFinishPlayback = canFinishPlayback()
                    // если досмотрели полностью, то можно не запускать контент
                    if (!canFinishPlayback) {
                        resumeAfterAdv()
                    }
                    onWatchEnd(canFinishPlayback)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A finish from a block other than the current one still closes the ads-ended event but does
     * not change the stage.
     */
    override fun onFinishBlock(type: AdvBlockType, block: AdvBlock?) {
        L.l2(type)
        enque(Runnable {
            if (mActualAdvStarted) {
                onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forAdsEnded())
                mActualAdvStarted = false
            }
            if (block == mCurrentAdvBlock) {
                finishBlockInner(type)
            }
        })
    }

    fun cancelAdvs() {
        L.l2()
        enque(Runnable { lambdaCancelAdvs() })
    }

    /**
     * Stops blocks, skips and finishes the current ad stage through its block type, then clears
     * the wrapper's blocks.
     */
    private fun lambdaCancelAdvs() {
        stopAdvs()
        if (mSessionStage.isAdvStage) {
            skipCurrentAdv()
            // The reverse map turns a POSTROLL stage into POSTROLL_PAUSE, so a cancelled postroll
            // resumes content instead of running the end-of-watch branch.
            val type: AdvBlockType? = STAGE_TO_BLOCK_TYPE_MAP.get(mSessionStage.ordinal, null)
            if (type != null) {
                finishBlockInner(type)
            }
        }
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.clearAdvBlocks()
        }
    }

    /**
     * With a positive offset, seconds inside the TIME_DELAY_TO_REQUEST_ADV_SEC before it load the
     * block if it can load, and the offset second itself starts the block or sends audits for an
     * empty one; for offset 600, seconds 591 to 599 load and 600 starts. Without an offset only a
     * postroll loads, during the last TIME_DELAY_TO_REQUEST_ADV_SEC seconds of the player
     * duration.
     */
    private fun loadAdv(currentPosSec: Int, timeOffset: Int, advBlock: AdvBlock?) {
        if (advBlock == null) {
            return
        }
        if (timeOffset > 0) {
            if (timeOffset - TIME_DELAY_TO_REQUEST_ADV_SEC < currentPosSec && currentPosSec < timeOffset) {
                if (!advBlock.canLoad()) {
                    return
                }
            } else {
                if (currentPosSec == timeOffset) {
                    if (canSwitchToPlayAdv(advBlock)) {
                        pauseContentAndStartAdvBlock(currentPosSec, advBlock)
                        return
                    }
                    sendPeleAuditsForEmptyVast(advBlock)
                    L.l4("can't start $advBlock")
                }
                return
            }
        } else if (advBlock.type != AdvBlockType.POSTROLL || currentPosSec <= mMediaPlayer.durationMs / 1000 - TIME_DELAY_TO_REQUEST_ADV_SEC
                || !advBlock.canLoad()) {
            return
        }
        advBlock.loadAdv()
    }

    fun isMraid(): Boolean {
        return mSessionStage.isAdvStage && mAdvType == Adv.AdvType.MRAID
    }

    /**
     * True in an ad stage when the current ad is an IMA ad under the app's version info.
     */
    fun isIma(): Boolean {
        if (mSessionStage.isAdvStage) {
            val advBlock = mCurrentAdvBlock
            if (advBlock != null && advBlock.currentAdv != null && mCurrentAdvBlock!!.currentAdv.isIma(mAppData.versionInfo)) {
                return true
            }
        }
        return false
    }

    /**
     * Opens a waiting measurement now and drops any end recorded for the previous one.
     */
    private fun setStartBufferingTime() {
        mStartBufferingTs = System.currentTimeMillis()
        mEndBufferingTs = -1L
        L.l3("set start buffering time", mStartBufferingTs)
    }

    /**
     * @return длительность буферизации в миллисекундах; сбрасывает засечённые время начала и конца буферизации
     */
    private fun consumeBufferingTime(): Long {
        // With a start of 1000 and a recorded end of 3500 the result is 2500 ms; without an end
        // the current time is used. Both stamps return to -1.
        val currentTimeMillis = if (mEndBufferingTs == -1L) System.currentTimeMillis() else mEndBufferingTs
        val bufferMs = currentTimeMillis - mStartBufferingTs

        L.l3(bufferMs, mStartBufferingTs, mEndBufferingTs, currentTimeMillis)

        mStartBufferingTs = -1L
        mEndBufferingTs = -1L
        return bufferMs
    }

    /**
     * Ignored after destroy. Stores the stage and ad type, tells IMA, closes any MRAID ad once
     * content is active, and notifies the controller listener.
     */
    private fun setStage(nextStage: SessionStage, currentAdv: Adv?, restoreState: Boolean) {
        L.l2(nextStage, currentAdv)
        if (isDestroyed()) {
            return
        }
        mSessionStage = nextStage
        mAdvType = if (currentAdv == null) Adv.AdvType.NONE else currentAdv.getType()
        val imaController = mImaController
        if (imaController != null) {
            imaController.setStage(mSessionStage)
        }
        val currentBlock = mCurrentAdvBlock
        if (mSessionStage.isContentStage && currentBlock != null) {
            currentBlock.closeMraidAdv()
        }
        val listener = mControllerListener
        if (listener != null) {
            listener.onSessionStageChanged(mSessionStage, currentAdv, mAppData.versionInfo, restoreState)
        }
    }

    override fun onLoadStarted() {
        L.l2()
    }

    /**
     * The playback watcher must be set; the !! throws otherwise.
     */
    override fun onLoad(shouldPause: Boolean, shouldTimeDebt: Boolean) {
        L.l2(shouldPause)
        enque(Runnable {
            L.l2(shouldPause)
            mPlaybackWatcher!!.fireBufferingEnd()
            if (shouldPause) {
                onPause(false)
            }
            val listener = mControllerListener
            if (listener != null) {
                listener.onLoad(sessionStage, shouldTimeDebt)
            }
        })
    }

    /**
     * Skipped for remote playback and when no statistics object exists.
     */
    internal fun sendErrorForStatistic(context: RpcContext, videoUrl: VideoUrl, errorText: String?, lineNumber: Int) {
        if (mStatistics != null && !isRemotePlaybackStarted) {
            mStatistics.sendError(context, mVideo, videoUrl.url, errorText, lineNumber, isRemotePlaybackStarted, mAdditionalDataType, mBroadcastId)
        }
    }

    /**
     * Destruction is read from the missing controller listener, so queued work is also skipped
     * before setControllerListener has been called.
     */
    internal fun isDestroyed(): Boolean {
        return mControllerListener == null
    }

    /**
     * Stops the session thread first, dropping its pending tasks, then clears listeners, stops and
     * destroys ad blocks and IMA, and flushes queued statistics for local playback.
     */
    private fun lambdaDestroy() {
        val handlerThread = mHandlerThread
        mHandlerThread = null
        val handler = mHandler
        mHandler = null
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        if (handlerThread != null) {
            handlerThread.quit()
        }
        val advWaitHandlerThread = mAdvWaitHandlerThread
        mAdvWaitHandlerThread = null
        if (advWaitHandlerThread != null) {
            advWaitHandlerThread.quit()
        }
        setMraidPlayer(null)
        mControllerListener = null
        mOnAdvEndedListener = null
        mOnAdvErrorListener = null
        mReloadErrorListener = null
        mPlaybackListener = null
        mMediaPlayerErrorListener = null
        mPlaybackEventListener = null
        mOnPlaybackStartedListener = null
        mContentPositionListener = null
        mOnPlayStateChangedListener = null
        mOnCurrentAdvClickListener = null
        mOnAbrQualityChangedListener = null
        val playbackWatcher = mPlaybackWatcher
        mPlaybackWatcher = null
        if (playbackWatcher != null) {
            playbackWatcher.stop()
        }
        deInitListeners()
        stopAdvs()
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.setMediaPlayerErrorListener(null)
        }
        destroyAdvs()
        val imaController = mImaController
        if (imaController != null) {
            imaController.destroy()
            mImaController = null
        }
        if (!isRemotePlaybackStarted) {
            if (mStatistics != null) {
                mStatistics.sendEnquedEvents()
            } else {
                Assert.fail("something goes very wrong: statistics is null $mStatistics")
            }
        }
    }

    private fun destroyAdvs() {
        L.l3()
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.destroyAdvBlocks()
        }
    }

    private fun stopAdvs() {
        L.l3()
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.stopAdvBlocks()
        }
    }

    /**
     * Acts only until the session is finished: sends finish statistics, and when finished is true
     * also notifies, marks the session finished and queues a stop with statistics.
     */
    internal fun onWatchEnd(finished: Boolean) {
        if (mIsFinished) {
            return
        }
        sendVideoFinish()
        if (finished) {
            fireOnFinished()
            mIsFinished = true
            stop(true)
        }
    }

    /**
     * Corrects the stopwatch to the content position before reporting watched seconds; nothing is
     * sent for remote playback.
     */
    private fun sendVideoFinish() {
        if (isRemotePlaybackStarted) {
            return
        }
        val positionSec = contentPositionInSeconds
        val currentTime = System.currentTimeMillis()
        correctStopWatch(positionSec * 1000, currentTime)
        val elapsedTimeSecs = mStopWatch.getElapsedTimeSecs(currentTime)
        if (mStatistics != null) {
            mStatistics.sendVideoFinish(mRpcContext, mVideoDescriptor, elapsedTimeSecs, positionSec,
                    isRemotePlaybackStarted, mAdditionalDataType, mBroadcastId)
        }
    }

    fun setOnAdvStartListener(advStartListener: OnAdvStartListener?) {
        L.l2(advStartListener)
        mOnAdvStartListener = advStartListener
    }

    fun setOnAdvEndedListener(advEndedListener: OnAdvEndedListener?) {
        L.l2(advEndedListener)
        mOnAdvEndedListener = advEndedListener
    }

    fun setOnAdvErrorListener(advErrorListener: OnAdvErrorListener?) {
        L.l2(advErrorListener)
        mOnAdvErrorListener = advErrorListener
    }

    fun setOnPlaybackStartedListener(listener: OnPlaybackStartedListener?) {
        L.l2(listener)
        mOnPlaybackStartedListener = listener
    }

    fun setPlaybackListener(listener: PlaybackListener?) {
        L.l2(listener)
        mPlaybackListener = listener
    }

    fun setControllerListener(listener: ControllerListener?) {
        L.l2(listener)
        mControllerListener = listener
    }

    fun setPlaybackEventListener(listener: PlaybackEventListener?) {
        mPlaybackEventListener = listener
    }

    fun setConnectionChecker(listener: ConnectionChecker?) {
        mConnectionChecker = listener
    }

    fun setContentPositionListener(listener: ContentPositionListener?) {
        L.l2(listener)
        mContentPositionListener = listener
    }

    fun setOnPlayStateChangedListener(listener: OnPlayStateChangedListener?) {
        L.l2(listener)
        mOnPlayStateChangedListener = listener
    }

    fun setReloadErrorListener(listener: ReloadErrorListener?) {
        L.l2(listener)
        mReloadErrorListener = listener
    }

    fun setOfflineFileBadFormatListener(listener: OfflineFileBadFormatErrorListener?) {
        L.l2(listener)
        mOfflineFileBadFormatListener = listener
    }

    fun setOnSingleEndBufferingListener(listener: OnSingleEndBufferingListener?) {
        L.l2(listener)
        mOnSingleEndBufferingListener = listener
    }

    fun setOnVideoSizeUpdateListener(listener: OnVideoSizeUpdateListener?) {
        L.l2(listener)
        mOnVideoSizeUpdateListener = listener
    }

    /**
     * Also handed to the AdvWrapper, so ad playback errors reach the same listener.
     */
    fun setMediaPlayerErrorListener(listener: MediaPlayerErrorListener?) {
        L.l2(listener)
        mMediaPlayerErrorListener = listener
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.setMediaPlayerErrorListener(listener)
        }
    }

    /**
     * Shared with the AdvWrapper; startInner does nothing until a watcher is set.
     */
    fun setPlaybackWatcher(pw: PlaybackWatcher?) {
        L.l2(pw)
        mPlaybackWatcher = pw
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            advWrapper.setPlaybackWatcher(pw)
        }
    }

    fun setOnCurrentAdvClicked(onAdvClickListener: OnCurrentAdvClickListener?) {
        L.l2(onAdvClickListener)
        mOnCurrentAdvClickListener = onAdvClickListener
    }

    fun setImaPlayerView(view: PlayerView?) {
        val imaController = mImaController
        if (imaController != null) {
            imaController.setPlayerView(view)
        }
    }

    fun setLastErrorTs(lastErrorTs: Long) {
        mLastErrorTs = lastErrorTs
    }

    /**
     * Clears only the fields; the objects already given to the media player still refer to this
     * session, and the seek listener compares itself with the field before doing its queued work.
     */
    private fun deInitListeners() {
        mOnVideoWaitListener = null
        mOnPauseCommandListener = null
        mOnResumeCommandListener = null
        mOnStartSeekingListener = null
        mOnStartPreparingListener = null
        mOnPreparedListener = null
        mOnBufferingUpdateListener = null
        mOnCompletionListener = null
        mOnErrorListener = null
        mBufferingListener = null
        mSeekListener = null
        mConnectionChecker = null
    }

    /**
     * Creates new listener objects on every call and registers them with the player; the ABR
     * listener is registered later in playInner, and the video size listener is whatever its
     * setter stored.
     */
    private fun initListeners() {
        L.l3()
        mOnVideoWaitListener = createOnVideoWaitListener()
        mMediaPlayer.setOnVideoWaitListener(mOnVideoWaitListener)
        mOnPauseCommandListener = createOnPauseCommandListener()
        mMediaPlayer.setOnPauseCommandListener(mOnPauseCommandListener)
        mOnResumeCommandListener = createOnResumeCommandListener()
        mMediaPlayer.setOnResumeCommandListener(mOnResumeCommandListener)
        mOnStartSeekingListener = createOnStartSeekingListener()
        mMediaPlayer.setOnStartSeekingListener(mOnStartSeekingListener)
        mOnStartPreparingListener = createOnStartPreparingListener()
        mMediaPlayer.setOnStartPreparingListener(mOnStartPreparingListener)
        mOnPreparedListener = createOnPreparedListener()
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener)
        mOnBufferingUpdateListener = createOnBufferingUpdateListener()
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener)
        mOnCompletionListener = createOnCompletionListener()
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener)
        mOnErrorListener = createOnErrorListener()
        mMediaPlayer.setOnErrorListener(mOnErrorListener)
        mOnAbrQualityChangedListener = createOnAbrQualityChangedListener()
        mBufferingListener = createBufferingListener()
        mMediaPlayer.setBufferingListener(mBufferingListener)
        mProxyPlaybackListener = createProxyPlaybackListener()
        mMediaPlayer.setPlaybackListener(mProxyPlaybackListener)
        mSeekListener = createSeekListener()
        mMediaPlayer.setSeekListener(mSeekListener)
        mMediaPlayer.setOnVideoSizeUpdateListener(mOnVideoSizeUpdateListener)
    }

    /**
     * Nothing is sent without an event listener. After an error the next waiting events carry the
     * ERROR context until a waiting-ended event clears the flag; each event gets the watch id and
     * the trailer or content id.
     */
    internal fun onPlaybackEvent(event: PlaybackEvent) {
        val listener = mPlaybackEventListener
        if (listener != null) {
            if (mWasError) {
                if (event.name == PlaybackEvent.Name.PLAYBACK_WAITING_STARTED) {
                    event.setPlaybackContext(PlaybackEvent.PlaybackContext.ERROR)
                } else if (event.name == PlaybackEvent.Name.PLAYBACK_WAITING_ENDED) {
                    event.setPlaybackContext(PlaybackEvent.PlaybackContext.ERROR)
                    mWasError = false
                }
            }
            event.setWatchId(mRpcContext.watchid)
            event.setObjectId(if (isTrailer) mTrailerId else contentId)
            listener.onPlaybackEvent(event)
        }
    }

    /**
     * Runs the task at once when already on the session thread, otherwise posts it; after destroy
     * both fields are null and the task is dropped.
     */
    fun enque(runnable: Runnable) {
        val handler = mHandler
        val handlerThread = mHandlerThread
        if (handler != null && handlerThread != null) {
            if (Thread.currentThread() == handlerThread) {
                Assert.safelyRunTask(runnable)
            } else {
                handler.post(Runnable { lambdaSafeRun(runnable) })
            }
        }
    }

    private fun lambdaTimedEnque(runnable: Runnable, e: Exception) {
        if (!isDestroyed()) {
            val start = System.currentTimeMillis()
            runnable.run()
            val duration = System.currentTimeMillis() - start
            if (duration > SLOW_EXECUTION_MS) {
                ThreadUtils.runOnSingleSlowWorker(Runnable { logSlowTask(e, duration) })
            }
        }
    }

    /**
     * Destruction is checked again when the posted task finally runs.
     */
    private fun lambdaSafeRun(runnable: Runnable) {
        if (!isDestroyed()) {
            Assert.safelyRunTask(runnable)
        }
    }

    /**
     * With a duration of 3600 s and a current second of 3596, 4 ≤ 5 gives true.
     */
    fun canFinishPlayback(): Boolean {
        return contentDurationInSec - mCurrentPlayingSec <= SECONDS_TILL_FINISH
    }

    fun pause() {
        L.l2()
        enque(Runnable { pauseInner() })
    }

    fun playOrPause(mute: Boolean) {
        L.l2()
        enque(Runnable { lambdaPlayOrPause(mute) })
    }

    fun resume() {
        L.l2()
        enque(Runnable { resumeInner() })
    }

    /**
     * Does nothing while a user pause is in effect.
     */
    fun resumeIfNotPausedByUser() {
        if (!mIsUserPaused) {
            enque(Runnable { resumeInner() })
        }
    }

    fun start() {
        L.l2()
        enque(Runnable { lambdaStart() })
    }

    /**
     * Starts without new media from the current second.
     */
    private fun lambdaStart() {
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning)
        startInner(false, null, null, -1, null, contentPositionInSeconds)
    }

    fun start(posSec: Int) {
        L.l2(posSec)
        enque(Runnable { lambdaStartAt(posSec) })
    }

    private fun lambdaStartAt(posSec: Int) {
        Assert.assertFalse(mStopWatch.isRunning)
        startInner(false, null, null, -1, null, posSec)
    }

    /**
     * Full start: stores media, URL, subtitles and the start-paused wish, then starts from the
     * current second.
     */
    fun start(mediaFile: MediaFile?, videoUrl: VideoUrl?, token: Int, subtitles: Array<Subtitle?>?, selectedSubtitlesPos: Int, needToStartPaused: Boolean) {
        L.l2(needToStartPaused, mediaFile, videoUrl, token, selectedSubtitlesPos)
        enque(Runnable {
            Assert.assertFalse(mStopWatch.isRunning)
            applyNeedToStartPaused(needToStartPaused)
            startInner(true, mediaFile, videoUrl, selectedSubtitlesPos, subtitles, contentPositionInSeconds)
        })
    }

    fun startFromStoppedPosition(mediaFile: MediaFile?, videoUrl: VideoUrl?, token: Int, subtitles: Array<Subtitle?>?, needToStartPaused: Boolean) {
        L.l2(mediaFile, videoUrl, token, mPositionStoppedMs / 1000)
        enque(Runnable {
            Assert.assertFalse(mStopWatch.isRunning)
            // Starts paused only when asked to and already paused.
            applyNeedToStartPaused(mIsPaused && needToStartPaused)
            L.l5(mNeedToStartPaused, mIsPaused, needToStartPaused)
            startInner(true, mediaFile, videoUrl, token, subtitles, mPositionStoppedMs / 1000)
        })
    }

    fun startFromStoppedPosition() {
        L.l2(mPositionStoppedMs / 1000)
        enque(Runnable { lambdaStartFromStopped() })
    }

    private fun lambdaStartFromStopped() {
        Assert.assertFalse(mStopWatch.isRunning)
        startInner(false, null, null, -1, null, mPositionStoppedMs / 1000)
    }

    /**
     * Needs a playback watcher. Continues a running ad block from its own time, else starts a
     * preroll that has not started when starting at 0 or continuing watching, else plays content.
     */
    private fun startInner(fullStart: Boolean, mediaFile: MediaFile?, videoUrl: VideoUrl?, selectedSubtitlesPos: Int, subtitles: Array<Subtitle?>?, currPosSec: Int) {
        L.l2(fullStart, mediaFile, videoUrl, selectedSubtitlesPos, currPosSec)
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher == null) {
            return
        }
        playbackWatcher.start()
        if (fullStart) {
            mMediaFile = mediaFile
            mVideoUrl = videoUrl
            mSelectedSubtitlesPos = selectedSubtitlesPos
            mSubtitles = subtitles
        }
        val advWrapper = mAdvWrapper
        if (advWrapper != null) {
            // The wrapper registers its blocks with this session before the current block is
            // started.
            advWrapper.startAdvBlocks(this)
        }
        startAdvBlocks(mCurrentAdvBlock)
        if (fullStart) {
            DeviceParametersLogger.INSTANCE.setLastContentFormat(videoUrl!!.contentFormat)
        }
        initListeners()
        val preroll = mAdvWrapper?.preroll
        val currentBlock = mCurrentAdvBlock
        if (mSessionStage.isAdvStage && currentBlock != null) {
            currentBlock.start(this, currentBlock.currentTime) { consumeNeedToStartPaused() }
        } else if (preroll != null && !preroll.isStarted && (currPosSec == 0 || mContinueWatch)) {
            setContentPositionSeconds(currPosSec)
            setStage(SessionStage.PREROLL, null, false)
            setCurrentAdvBlock(preroll)
            preroll.start(this, 0) { consumeNeedToStartPaused() }
        } else {
            mToken++
            playContentInner(mediaFile, videoUrl, currPosSec, 0)
        }
    }

    /**
     * Each non-null block reports its finish to this session.
     */
    private fun startAdvBlocks(vararg advBlocks: AdvBlock?) {
        L.l3()
        for (block in advBlocks) {
            if (block != null) {
                block.setOnFinishListener(this)
                block.start()
            }
        }
    }

    fun skipCurrentAdv() {
        enque(Runnable { lambdaSkipCurrentAdv() })
    }

    /**
     * Resumes first if paused, ends the ad as a user completion and reports the skip.
     */
    private fun lambdaSkipCurrentAdv() {
        val advBlock = mCurrentAdvBlock
        if (advBlock == null) {
            return
        }
        if (isPaused()) {
            resumeInner()
        }
        advBlock.onCompletionUser()
        val adv = advBlock.currentAdv
        if (adv != null) {
            adv.advStatistics?.sendAdvSkip(adv)
        }
    }

    /**
     * A start at second 0 or from continue watching notifies the controller listener once, as a
     * fresh start when at 0 or shifted by marathon; the continue-watch flag is consumed either
     * way.
     */
    internal fun playContentInner(mediaFile: MediaFile?, videoUrl: VideoUrl?, startPositionSec: Int, playAttemptCount: Int) {
        L.l2(mediaFile, videoUrl, startPositionSec, mContinueWatch)
        var notified = false
        if (mContinueWatch || startPositionSec == 0) {
            mContinueWatch = false
            val listener = mControllerListener
            if (listener != null) {
                listener.notifyStartContent(startPositionSec == 0 || mShiftedStartTimeByMarathon)
                notified = true
            }
        }
        playContentInnerNotNotify(mediaFile, videoUrl, startPositionSec, playAttemptCount, notified)
    }

    /**
     * Switches to content, resynchronizes the stopwatch with the saved stop position, resets error
     * tracking and hands the start position to play.
     */
    internal fun playContentInnerNotNotify(mediaFile: MediaFile?, videoUrl: VideoUrl?, startPositionSec: Int, playAttemptCount: Int, notified: Boolean) {
        L.l2(mediaFile, videoUrl, startPositionSec)
        initListeners()
        setStage(SessionStage.CONTENT, null, notified)
        setCurrentAdvBlock(null)
        L.l2("positions before", startPositionSec, mStartPositionDeltaMs, mPositionStoppedMs)
        val before = mStartPositionDeltaMs
        val startPositionMs = startPositionSec * 1000
        mStartPositionDeltaMs = startPositionMs
        val stopPosition = mPositionStoppedMs
        mPositionStoppedMs = -1
        // Before 0, stopped at 125400 ms, restart at second 125: the delta of -400 corrects the
        // stopwatch, and the offset becomes 125000 - (125000 - 0) = 0, keeping start + seek +
        // elapsed in line with the player.
        if (stopPosition != -1) {
            val delta = startPositionMs - stopPosition
            if (Math.abs(delta) < MAX_DELTA_SYNCHRONIZATION_MS) {
                val currentTime = System.currentTimeMillis()
                L.l3("correct stopwatch1", delta, mStopWatch.getElapsedMs(currentTime), startPositionMs)
                mStopWatch.addCorrection(delta.toLong(), currentTime)
                L.l3("correct stopwatch2", delta, mStopWatch.getElapsedMs(currentTime), startPositionMs)
            }
            mStartPositionDeltaMs -= stopPosition / 1000 * 1000 - before
        }
        L.l2("positions after", startPositionSec, mStartPositionDeltaMs, mPositionStoppedMs)
        setContentPositionSeconds(startPositionSec)
        L.d("Back", "Time: ", mCurrentPlayingSec)
        val currentVideoUrl = mVideoUrl
        L.d("Play film url: ", if (currentVideoUrl != null) "\"" + currentVideoUrl.url + "\"" else "(null)",
                if (mSelectedSubtitlesPos >= 0) " with subtitles: \"" + ArrayUtils.get(mSubtitles, mSelectedSubtitlesPos) + "\"" else " without subtitles")
        mPlayAttemptCount = playAttemptCount
        mNoErrorTicks = 0L
        mPositionOnStartBuffering = startPositionMs.toLong()
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher != null) {
            if (playbackWatcher.isPaused) {
                playbackWatcher.resume()
            }
            playbackWatcher.handleSeek(startPositionMs)
        }
        play(startPositionMs, this)
    }

    /**
     * Clears the early-completion flag for this play and notifies the started listener.
     */
    fun play(startPosMs: Int, onLoadListener: MediaAdapterController.OnLoadListener?) {
        L.l2(startPosMs, onLoadListener)
        playInner(startPosMs, onLoadListener)
        mIsPlaybackCompletedBeforeEnd = false
        val listener = mOnPlaybackStartedListener
        if (listener != null) {
            listener.onPlaybackStarted(contentId, startPosMs, isRemotePlaybackStarted)
        }
    }

    /**
     * Stops watch time, saves the content position, releases the content player, and starts the
     * block from 0 in the stage of its type.
     */
    internal fun pauseContentAndStartAdvBlock(currentPosition: Int, advBlock: AdvBlock) {
        L.l2(currentPosition, advBlock)
        mStopWatch.pause()
        L.l3("pause stopwatch", mStopWatch)
        saveContentStoppedPositionMillis(currentPosition * 1000)
        if (mSessionStage.isContentStage) {
            setContentPositionSeconds(currentPosition)
        }
        mContinueWatch = false
        mMediaPlayer.resetMediaAdapter()
        mMediaPlayer.deInit()
        setStage(BLOCK_TYPE_TO_STAGE_MAP[advBlock.type.ordinal], null, false)
        setCurrentAdvBlock(advBlock)
        val currentBlock = mCurrentAdvBlock
        if (currentBlock != null) {
            currentBlock.start(this, 0) { consumeNeedToStartPaused() }
        }
    }

    private fun resumeAfterAdv() {
        setStage(SessionStage.CONTENT, null, false)
        performInnerResume(false, false)
    }

    private fun playInner(startPosMs: Int, onLoadListener: MediaAdapterController.OnLoadListener?) {
        L.l2(startPosMs, onLoadListener)
        // 125400 ms gives second 125 for both fields.
        mStartSeekToTimeSec = (startPosMs / 1000L).toInt()
        mCurrentPlayingSec = mStartSeekToTimeSec
        setStartBufferingTime()
        setWaitingForStart(true)
        val locale = getCurrentLocalization()
        val startPaused = consumeNeedToStartPaused()
        var posterUrl = mPosterUrl
        // For remote playback without a poster, the first preview image is used.
        if (isRemotePlaybackStarted && posterUrl == null) {
            val image: Image? = ArrayUtils.get(mVideo.preview, 0)
            if (image != null) {
                posterUrl = image.url
            }
        }
        // Needs an RPC session, a URL and a localization; each !! throws otherwise.
        mMediaPlayer.play(mToken, mAppData, mRpcContext.session!!, if (isTrailer) mTrailerId else mVideo.id, mMediaFile,
                mVideoUrl!!, mTitle ?: "", posterUrl, mThumbUrl, false, locale!!.duration, startPosMs, onLoadListener, startPaused, mSelectedSubtitlesPos, mSubtitles)
        mMediaPlayer.setOnAbrQualityChangedListener(mOnAbrQualityChangedListener)
        if (mSessionStage.isContentStage && mStopWatch.isRunning) {
            L.e("StopWatch running in 'playInner()' ", mStopWatch.toString())
        }
    }

    fun setNextVideo(nextVideo: Video?) {
        mNextVideo = nextVideo
    }

    /**
     * True for non-remote marathon playback when the next video is in the same compilation and is
     * purchased or has AVOD.
     */
    private val isNeedSkipEndScreenByMarathon: Boolean
        get() {
            if (!isRemotePlaybackStarted && mIsMarathonMode) {
                val nextVideo = mNextVideo
                if (nextVideo != null && mVideo.isVideoFromCompilation()
                        && (nextVideo.isPurchased() || nextVideo.hasAvod())
                        && mVideo.getCompilationId() == nextVideo.getCompilationId()) {
                    return true
                }
            }
            return false
        }

    /**
     * Called by the Ticker; the position and the tick's creation time are captured before queuing,
     * so timings reflect when the tick happened.
     */
    override fun onTick(bufferring: Boolean, positionOffsetWaitingStart: Int, waitingSeek: Boolean, preparing: Boolean, playerPositionMs: Int) {
        L.l8(bufferring)
        val playerPositionSec = (playerPositionMs / 1000L).toInt()
        val created = System.currentTimeMillis()
        enque(Runnable {
            val stage = mSessionStage
            L.l8(stage, mStopWatch.isRunning, bufferring, positionOffsetWaitingStart, waitingSeek, preparing, playerPositionMs)
            if (stage.isContentStage && playerPositionMs != -1) {
                // A tick counts as buffering only after the splash, and only while buffering,
                // waiting for start or seek, or when the position moved less than
                // FRAME_TIME_DELTA_MS.
                if (mSplashHidFired && (bufferring || mWaitingForSeek || mWaitingForStart || positionOffsetWaitingStart < FRAME_TIME_DELTA_MS)) {
                    val lastBufferingMs = mLastBufferingMs
                    if (lastBufferingMs > 0L) {
                        mBufferingTimeMs = created - lastBufferingMs + mBufferingTimeMs
                    }
                    L.l5("buffering content", "isOffline=", isOffline, mBufferingTimeMs, waitingSeek, preparing, positionOffsetWaitingStart,
                            playerPositionMs, mWaitingForSeek, mWaitingForStart)
                    mLastBufferingMs = created
                    // Timeouts are 15000 ms offline, 120000 ms remote and 30000 ms otherwise.
                    if (mBufferingTimeMs > bufferingTimeout) {
                        if (isOffline) {
                            val videoUrl = mVideoUrl!!
                            val cachePath = videoUrl.cachePath
                            L.l3("we reached buffering timeout while playing offline file: something goes very wrong \n Files:" +
                                    FilesUtils.listDir(cachePath ?: videoUrl.url) + "\n Descriptor: " + Jsoner.toString(mVideoDescriptor) + "\n VideoUrl: "
                                    + Jsoner.toString(mVideoUrl))
                        }
                        L.l3("buffering timeout reached!", mBufferingTimeMs)
                        resetBufferingAwaitTime()
                        // The timeout goes through the session's own error listener and ends this
                        // tick.
                        mOnErrorListener!!.onError(null, 0, PlayerError.TIMEOUT, PlaybackEvent.createPlaybackEvent().forPlaybackProblem()
                                .setExternalPlayback(isRemotePlaybackStarted).setOfflinePlayback(isOffline).setObjectId(contentId)
                                .setPlaybackPositionMsec(currentPlayerPositionMs.toLong()).setTimePassedFromPlaybackStartMsec(elapsedMillis))
                        return@Runnable
                    }
                } else {
                    // A normal tick clears the timeout counters, refreshes the duration and
                    // accepts the second.
                    mLastBufferingMs = 0L
                    mBufferingTimeMs = 0L
                    mDuration = mMediaPlayer.durationMs
                    setContentPositionSeconds(playerPositionMs / 1000)
                }
                // Stopwatch work runs only while the position offset stays under
                // CONSUME_BUFFER_THRESHOLD in size.
                if (Math.abs(positionOffsetWaitingStart) < CONSUME_BUFFER_THRESHOLD) {
                    correctStopWatch(playerPositionMs, created)
                    val elapsedTimeSecs = mStopWatch.getElapsedTimeSecs(created)
                    // A new stall opens when the tick reports waiting for seek but no start, seek
                    // or paused-buffering wait is known and the position hardly moved.
                    if (waitingSeek && !mWaitingForSeek && !mWaitingForStart && positionOffsetWaitingStart < FRAME_TIME_DELTA_MS && !mWasPausedWhileBuffering) {
                        mStopWatch.pause()
                        L.l3("pause stopwatch", mStopWatch)
                        L.l2("start buffering (posDelta, bufOrPrep, startBuf, stopBuf)", positionOffsetWaitingStart,
                                bufferring, waitingSeek, preparing)
                        mPositionOnStartBuffering = playerPositionMs.toLong()
                        onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forPlaybackWaitingStarted()
                                .setPlaybackContext(PlaybackEvent.PlaybackContext.STALL)
                                .setMeasuringMethod(PlaybackEvent.MeasuringMethod.POLLING))
                        setStartBufferingTime()
                    }
                    // A wait closes when preparing, or when not buffering with a known wait and a
                    // move over FRAME_TIME_DELTA_MS, provided an open measurement exists during
                    // playing content or a wait is known.
                    if ((preparing || !bufferring && (mWaitingForSeek || mWaitingForStart || mWasPausedWhileBuffering) && positionOffsetWaitingStart > FRAME_TIME_DELTA_MS)
                            && (!isBufferingTimeConsumed && isPlayingContent || mWaitingForSeek || mWaitingForStart || mWasPausedWhileBuffering)) {
                        L.l2("stop buffering (posDelta, bufOrPrep, startBuf, stopBuf)", positionOffsetWaitingStart,
                                bufferring, waitingSeek, preparing)
                        if (!mStopWatch.isRunning) {
                            mStopWatch.start()
                            L.l3("start stopwatch", mStopWatch)
                        }
                        val positionOnStartBuffering = mPositionOnStartBuffering
                        mPositionOnStartBuffering = -1L
                        // A stall that began at 50000 ms and ends at 50600 has 600 ms played;
                        // without a start position 500 ms is assumed.
                        val playedMs = if (positionOnStartBuffering == -1L) 500L else playerPositionMs - positionOnStartBuffering
                        correctStopWatch(playerPositionMs, created)
                        val bufferingTime = consumeBufferingTime()
                        endBufferingInner(playerPositionSec, elapsedTimeSecs,
                                if (!mWaitingForSeek && !mWaitingForStart) bufferingTime - playedMs else bufferingTime)
                        mWasPausedWhileBuffering = false
                    }
                }
            }
            val listener = mControllerListener
            if (listener != null) {
                val skipByMarathon = isNeedSkipEndScreenByMarathon
                // Preloads once the marathon end point is within 20000 ms.
                if (!isRemotePlaybackStarted && !mPreloadedNextContent && skipByMarathon
                        && needShowEndScreenOrSkipByMarathon(playerPositionMs + 20000, stage, false)) {
                    mPreloadedNextContent = true
                    listener.preloadNextContent()
                }
                if (needShowEndScreenOrSkipByMarathon(playerPositionMs, stage, false)) {
                    if (skipByMarathon) {
                        if (!mIsEnqueuedSkipByMarathon) {
                            mIsEnqueuedSkipByMarathon = true
                            listener.onMarathonSkipped(false, false)
                            // The next video follows after MARATHON_NEXT_CONTENT_DELAY_MS.
                            mHandler?.postDelayed({ enqueuePlayNext(listener) }, MARATHON_NEXT_CONTENT_DELAY_MS.toLong())
                        }
                    } else if (!mIsShowedEndscreen) {
                        mIsShowedEndscreen = true
                        listener.showEndScreen()
                        if (!isRemotePlaybackStarted) {
                            mPreloadedNextContent = true
                            listener.preloadNextContent()
                        }
                    }
                }
                listener.onTick(playerPositionMs, mMediaPlayer.durationMs, stage)
            }
            // Ad ticks feed the block and hide the skip button; content ticks outside buffering
            // run the content work and skip handling. Both need the controller listener.
            if (stage.isAdvStage) {
                advStageTick(playerPositionSec)
                listener!!.hideSkipButton()
            } else if (isPlayingContent && !bufferring) {
                contentStageTick(playerPositionMs, mStopWatch.getElapsedTimeSecs(created), playerPositionSec)
                applySkipAndMarathon(listener!!)
            }
        })
    }

    private fun advStageTick(progressSec: Int) {
        L.l8(progressSec)
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning)
        val currentBlock = mCurrentAdvBlock
        if (currentBlock != null) {
            currentBlock.tick(progressSec)
        }
    }

    /**
     * Resets errors after TIME_TO_FORGET_ERROR of playback, runs ad loading once per second, fills
     * a missing duration, and sends watched, heartbeat and tick statistics.
     */
    private fun contentStageTick(positionMs: Int, positionInSecondsFromDp: Int, position: Int) {
        L.l8(positionMs, position)
        if (position > 0) {
            if (mLastErrorTs != -1L && System.currentTimeMillis() - mLastErrorTs > TIME_TO_FORGET_ERROR) {
                mPlayAttemptCount = 0
                mLastErrorTs = -1L
                val listener = mControllerListener
                if (listener != null) {
                    listener.onErrorReset()
                }
            } else if (mLastErrorTs == -1L) {
                Assert.assertTrue("[Статистика и ошибки в плеере] Время последней ошибки пусто, но количество попыток воспроизведения не 0. Забыли засечь время ошибки?", mPlayAttemptCount == 0)
            }
        }
        if (mLastPositionSecRounded != position) {
            mLastPositionSecRounded = position
            // The postroll offset is the credits start, or one second before the end when unknown;
            // a duration of 3600 gives 3599.
            val creditsStartTimeSec = if (mCreditsBeginTimeSec == 0) contentDurationInSec - 1 else mCreditsBeginTimeSec
            loadAdv(position, creditsStartTimeSec, mAdvWrapper?.postroll)
            val midrolls = mAdvWrapper?.midrolls
            if (midrolls != null) {
                for (midroll in midrolls) {
                    loadAdv(position, midroll.timeOffset, midroll)
                }
            }
        }
        val locale = getCurrentLocalization()!!
        // A missing localization duration is filled from the player.
        if (locale.duration == 0) {
            locale.duration = mMediaPlayer.durationMs / 1000
        }
        val duration = locale.duration
        if (!isOffline && isNeedSendVideoWatched) {
            if (mStatistics != null && !isRemotePlaybackStarted) {
                mStatistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted, positionInSecondsFromDp, position,
                        mVideoUrl!!.contentFormat, false, mAdditionalDataType, mBroadcastId)
            }
            if (mTnsStatistics != null && !isRemotePlaybackStarted) {
                mTnsStatistics.sendVideoWatched(mRpcContext, mVideo.id, isRemotePlaybackStarted, positionInSecondsFromDp, position,
                        mVideoUrl!!.contentFormat)
            }
        }
        sendHeartbeatPlaybackInfoEvent(positionInSecondsFromDp)
        if (mStatistics != null && !isRemotePlaybackStarted) {
            mStatistics.tick(mRpcContext, getCurrentLocalization(), mVideo, isRemotePlaybackStarted, position, duration,
                    isNeedSendVideoWatched, mVideoUrl!!.contentFormat, isOffline, positionInSecondsFromDp, mAdditionalDataType, mBroadcastId)
        }
        if (mTnsStatistics != null && !isRemotePlaybackStarted) {
            mTnsStatistics.tick(position, positionInSecondsFromDp)
        }
    }

    private fun sendHeartbeatPlaybackInfoEvent(watchTimeSec: Int) {
        // With the last heartbeat at 120, watch time 240 sends one; 241 does not.
        if (watchTimeSec > 0 && mLastPlaybackInfoSec < watchTimeSec && watchTimeSec % SECONDS_TO_SEND_PLAYBACK_INFO == 0) {
            mLastPlaybackInfoSec = watchTimeSec
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent().heartbeat().forPlaybackInfo().setPlaybackIntervalDurationMsec(MIN_DELTA_BEFORE_HEARTBEAT_EVENT_MS))
        }
    }

    /**
     * Watched statistics go out only while the player is STARTED.
     */
    private val isNeedSendVideoWatched: Boolean
        get() = mMediaPlayer.playbackState == PlaybackInfoProvider.PlaybackState.STARTED

    /**
     * Завершает период ожидания (старт, перемотка или буферизация) и отправляет статистику.
     *
     * @param posContentSec            - позиция контента в секундах
     * @param positionInSecondsFromDp  - время просмотра по stopwatch в секундах
     * @param bufferSec                - длительность ожидания в миллисекундах
     */
    private fun endBufferingInner(posContentSec: Int, positionInSecondsFromDp: Int, bufferSec: Long) {
        L.l2(posContentSec, positionInSecondsFromDp, bufferSec)
        // The milliseconds are rounded to seconds; 1499 gives 1 and 1500 gives 2.
        val bufferInterval = Math.round(bufferSec / 1000.0).toInt()
        L.l3("Buffering", "Duration: $bufferInterval")
        L.l3("Buffering", "Waiting for ", if (mWaitingForSeek) "seek" else "buffering stopWatch: $mStopWatch")
        // Start wait, then seek wait, then stall: only one branch runs, and a start wait takes
        // precedence.
        if (mWaitingForStart) {
            setWaitingForSeek(false)
            setWaitingForStart(false)
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forPlaybackWaitingEnded()
                    .setPlaybackContext(PlaybackEvent.PlaybackContext.START).setWaitingDurationMsec(bufferSec)
                    .setMeasuringMethod(PlaybackEvent.MeasuringMethod.POLLING))
            if (mStatistics != null && !isRemotePlaybackStarted) {
                val videoUrl = mVideoUrl
                if (videoUrl != null) {
                    mStatistics.sendStartLoadingTime(mRpcContext, videoUrl.contentFormat, posContentSec,
                            bufferInterval, positionInSecondsFromDp, isRemotePlaybackStarted, mRpcContext.contentid, mAdditionalDataType, mBroadcastId)
                }
            }
        } else if (mWaitingForSeek) {
            setWaitingForSeek(false)
            setWaitingForStart(false)
            // The seek event is skipped while paused.
            if (!isPaused()) {
                val event = PlaybackEvent.createPlaybackEvent().forPlaybackWaitingEnded()
                        .setPlaybackContext(PlaybackEvent.PlaybackContext.SEEK).setWaitingDurationMsec(bufferSec)
                        .setMeasuringMethod(PlaybackEvent.MeasuringMethod.POLLING)
                if (mIsWaitingMarathonSeek) {
                    event.setSeekFromMarathon()
                } else {
                    event.setSeekFromUser()
                }
                mIsWaitingMarathonSeek = false
                onPlaybackEvent(event)
            }
            if (mStatistics != null && !isRemotePlaybackStarted) {
                val videoUrl = mVideoUrl
                if (videoUrl != null) {
                    mStatistics.sendSeekBufferingTime(mRpcContext, videoUrl.contentFormat, posContentSec,
                            bufferInterval, positionInSecondsFromDp, isRemotePlaybackStarted, mRpcContext.contentid, mAdditionalDataType, mBroadcastId)
                }
            }
        } else {
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forPlaybackWaitingEnded()
                    .setPlaybackContext(PlaybackEvent.PlaybackContext.STALL).setWaitingDurationMsec(bufferSec)
                    .setMeasuringMethod(PlaybackEvent.MeasuringMethod.POLLING))
            // Stall statistics only when the wait rounds to at least one second.
            if (bufferInterval > 0) {
                if (mStatistics != null && !isRemotePlaybackStarted) {
                    val videoUrl = mVideoUrl
                    if (videoUrl != null) {
                        mStatistics.sendBufferedEvent(mRpcContext, videoUrl.contentFormat, posContentSec, bufferInterval,
                                positionInSecondsFromDp, isRemotePlaybackStarted, mRpcContext.contentid, mAdditionalDataType, mBroadcastId)
                    }
                }
            }
        }
        val singleEndBufferingListener = mOnSingleEndBufferingListener
        if (singleEndBufferingListener != null) {
            singleEndBufferingListener.onSingleBufferingEnd()
        }
    }

    private val bufferingTimeout: Int
        get() = if (isOffline) BUFFERING_TIMEOUT_OFFLINE_MS else if (isRemotePlaybackStarted) BUFFERING_TIMEOUT_REMOTE_MS else BUFFERING_TIMEOUT_MS

    internal fun resetBufferingAwaitTime() {
        mBufferingTimeMs = 0L
        mLastBufferingMs = 0L
    }

    /**
     * True when no waiting measurement is open.
     */
    private val isBufferingTimeConsumed: Boolean
        get() = mStartBufferingTs == -1L

    internal fun isPlaybackCompleteWithError(): Boolean {
        return mIsPlaybackCompletedBeforeEnd
    }

    override fun onPlaybackStateChanged(state: PlaybackInfoProvider.PlaybackState, isExternal: Boolean) {
        L.l2(state, isExternal, mWaitingForStart, mSessionStage)
        enque(Runnable { lambdaPlaybackState(state, isExternal) })
    }

    /**
     * An ad prepared while waiting for the splash plays at once; content waits for
     * startAfterPreparedAndSplashHidden.
     */
    private fun lambdaPlaybackState(state: PlaybackInfoProvider.PlaybackState, isExternal: Boolean) {
        L.l2(state, isExternal, mWaitingForStart, mSessionStage)
        if (state == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE) {
            if (mSessionStage.isAdvStage) {
                mMediaPlayer.playAfterPrepared()
            } else {
                L.l4("not start yet")
            }
        }
    }

    fun startAfterPreparedAndSplashHidden() {
        L.l2(mWaitingForStart, mMediaPlayer.playbackState)
        enque(Runnable { lambdaStartAfterPrepared() })
    }

    /**
     * Starts playback when the player waits for the splash or playback is remote; a local player
     * in PAUSED state gets pauseInner so the session's state matches it.
     */
    private fun lambdaStartAfterPrepared() {
        val connected = isRemotePlaybackStarted
        L.l2(mWaitingForStart, mMediaPlayer.playbackState, connected)
        val state = mMediaPlayer.playbackState
        if (state == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE || connected) {
            mMediaPlayer.playAfterPrepared()
        } else if (state == PlaybackInfoProvider.PlaybackState.PAUSED) {
            if (connected) {
                resumeInner()
            } else {
                pauseInner()
            }
        }
    }

    fun isPaused(): Boolean {
        return mIsPaused
    }

    internal fun setIsPaused(isPaused: Boolean) {
        L.l3(mIsPaused, isPaused)
        mIsPaused = isPaused
        val listener = mOnPlayStateChangedListener
        if (listener != null) {
            listener.onPlayStateChangedListener(!mIsPaused)
        }
    }

    /**
     * Clears the timeout counters, marks a pause during an open measurement, then pauses the
     * player, watcher, IMA and, on the UI thread, an MRAID ad.
     */
    internal fun pauseInner() {
        L.l2()
        resetBufferingAwaitTime()
        if (!isBufferingTimeConsumed) {
            mWasPausedWhileBuffering = true
        }
        setIsPaused(true)
        mMediaPlayer.pause()
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher != null) {
            playbackWatcher.pause()
        }
        val imaController = mImaController
        if (imaController != null) {
            imaController.pause()
        }
        if (isCurrentAdvMraid) {
            ThreadUtils.postOnUiThread(Runnable { lambdaPauseMraid() })
        }
    }

    /**
     * Clears the user pause and resumes everything pauseInner pauses.
     */
    internal fun resumeInner() {
        resetBufferingAwaitTime()
        L.l2(mSessionStage)
        mIsUserPaused = false
        setIsPaused(false)
        mMediaPlayer.resume()
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher != null && playbackWatcher.isPaused) {
            playbackWatcher.resume()
        }
        val imaController = mImaController
        if (imaController != null) {
            imaController.resume()
        }
        if (isCurrentAdvMraid) {
            ThreadUtils.postOnUiThread(Runnable { lambdaResumeMraid() })
        }
    }

    /**
     * Both return whether the current block's ad is MRAID; performInnerResume uses the result to
     * return early.
     */
    private fun pauseMraidAdv(): Boolean {
        L.l2()
        val currentBlock = mCurrentAdvBlock
        if (currentBlock != null) {
            val adv = currentBlock.currentAdv
            if (adv != null && adv.getType() == Adv.AdvType.MRAID) {
                return true
            }
        }
        return false
    }

    private fun resumeMraidAdv(): Boolean {
        val currentBlock = mCurrentAdvBlock
        L.l2(currentBlock)
        if (currentBlock != null) {
            val adv = currentBlock.currentAdv
            if (adv != null && adv.getType() == Adv.AdvType.MRAID) {
                return true
            }
        }
        return false
    }

    /**
     * Foreground pauses keep the watcher and stopwatch running; background pauses stop both. In
     * ads it reports the pause and marks paused; in content it saves the position.
     */
    internal fun onPause(foreground: Boolean) {
        L.l5(foreground)
        resetBufferingAwaitTime()
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher != null && !foreground) {
            playbackWatcher.pause()
        }
        if (mSessionStage.isAdvStage) {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning)
            val adv = currentAdv
            if (adv != null) {
                adv.advStatistics?.sendAdvPaused(adv)
            }
            pauseMraidAdv()
            setIsPaused(true)
        }
        if (!foreground) {
            mStopWatch.pause()
            L.l3("pause stopwatch", mStopWatch)
        }
        if (mSessionStage.isContentStage) {
            saveContentStoppedPositionMillis(currentPlayerPositionMs)
            setContentPositionSeconds(currentPlayerPositionMs / 1000)
        }
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning && !foreground)
    }

    /**
     * Does nothing without a playback watcher; otherwise resumes from a pause and ends suspension.
     */
    internal fun onResume(foreground: Boolean) {
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning && !foreground)
        val playbackWatcher = mPlaybackWatcher
        if (playbackWatcher != null) {
            if (!foreground) {
                playbackWatcher.resume()
            }
            performInnerResume(true, foreground)
            mIsSuspended = false
        }
    }

    /**
     * A finished session only repeats the finish callback. The stage is re-sent to listeners; an
     * MRAID ad returns early; from a pause the stopwatch restarts for background content;
     * otherwise content plays again from the current second.
     */
    private fun performInnerResume(fromPause: Boolean, foreground: Boolean) {
        L.l2(fromPause, mSessionStage, mIsFinished)
        if (mIsFinished) {
            fireOnFinished()
            return
        }
        Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning && !foreground)
        val currentAdv = currentAdv
        setStage(mSessionStage, currentAdv, false)
        if (mSessionStage.isAdvStage) {
            if (resumeMraidAdv()) {
                return
            }
            if (currentAdv != null) {
                currentAdv.advStatistics?.sendAdvResumed(currentAdv)
            }
        }
        if (fromPause) {
            if (mSessionStage.isContentStage && !foreground) {
                mStopWatch.start()
                L.l3("start stopwatch", mStopWatch)
            }
        } else if (mSessionStage.isContentStage) {
            initListeners()
            L.dTag("Back", "Current second: ", mCurrentPlayingSec)
            playContentInner(mMediaFile, mVideoUrl, mCurrentPlayingSec, 0)
        }
    }

    /**
     * Saved only in content stage; outside it the stopwatch is expected to be stopped already.
     */
    internal fun saveContentStoppedPositionMillis(posMs: Int) {
        L.l2(posMs, mSessionStage, mStopWatch.isRunning)
        if (mSessionStage.isContentStage) {
            mPositionStoppedMs = posMs
        } else {
            Assert.assertFalse(mStopWatch.toString(), mStopWatch.isRunning)
        }
    }

    /**
     * Stamps when the player ended buffering, so consumeBufferingTime measures up to that moment.
     */
    internal fun fireBufferingEnd() {
        val playbackWatcher = mPlaybackWatcher
        L.l2(mSessionStage, playbackWatcher, isDestroyed())
        if (playbackWatcher != null && !isDestroyed() && mSessionStage.isContentStage) {
            mEndBufferingTs = System.currentTimeMillis()
            playbackWatcher.fireBufferingEnd()
        }
    }

    val videoUrl: VideoUrl?
        get() = mVideoUrl

    private fun setCurrentAdvBlock(advBlock: AdvBlock?) {
        L.l2(advBlock)
        mCurrentAdvBlock = advBlock
    }

    /**
     * Выставляется в true в момент начала ожидания после перемотки
     *
     * @param isWaitingForSeek - boolean
     */
    private fun setWaitingForSeek(isWaitingForSeek: Boolean) {
        L.l3(isWaitingForSeek)
        // The waiting-started event is sent only when a seek wait begins while not paused.
        if (isWaitingForSeek && !isPaused()) {
            val event = PlaybackEvent.createPlaybackEvent().forPlaybackWaitingStarted()
                    .setPlaybackContext(PlaybackEvent.PlaybackContext.SEEK)
                    .setMeasuringMethod(PlaybackEvent.MeasuringMethod.POLLING)
            if (mIsWaitingMarathonSeek) {
                event.setSeekFromMarathon()
            } else {
                event.setSeekFromUser()
            }
            onPlaybackEvent(event)
        }
        mWaitingForSeek = isWaitingForSeek
    }

    /**
     * Выставляется в true в момент начала ожидания старта воспроизведения контента
     *
     * @param isWaitingForStart - boolean
     */
    private fun setWaitingForStart(isWaitingForStart: Boolean) {
        L.l3(isWaitingForStart)
        // Each start wait sends a START waiting-started event.
        if (isWaitingForStart) {
            onPlaybackEvent(PlaybackEvent.createPlaybackEvent().forPlaybackWaitingStarted()
                    .setPlaybackContext(PlaybackEvent.PlaybackContext.START)
                    .setMeasuringMethod(PlaybackEvent.MeasuringMethod.POLLING))
        }
        mWaitingForStart = isWaitingForStart
    }

    val contentPositionInSeconds: Int
        get() = mCurrentPlayingSec

    /**
     * The marathon flag tells the listener whether the end screen is skipped.
     */
    private fun fireOnFinished() {
        val listener = mControllerListener
        if (listener != null) {
            listener.onFinish(isNeedSkipEndScreenByMarathon)
        }
    }

    override fun onEndAdv(ad: Adv, nextTokenable: AdvBlock?) {
        L.l2(ad)
        enque(Runnable { lambdaEndAdv(ad) })
    }

    private fun lambdaEndAdv(adv: Adv) {
        val listener = mOnAdvEndedListener
        if (listener != null) {
            listener.onAdvEnded(adv)
        }
    }

    /**
     * Runs on the calling thread. Applies skip handling at once and, when turned on at the end
     * point, schedules the move to the next video.
     */
    fun setMarathonModeEnabled(isEnabled: Boolean) {
        mIsMarathonMode = isEnabled
        val listener = mControllerListener
        if (listener != null) {
            applySkipAndMarathon(listener)
        }
        // при включении марафона проверяем, не находимся ли мы уже в конце контента
        if (isEnabled && needShowEndScreenOrSkipByMarathon(currentPositionMs, sessionStage, false) && isNeedSkipEndScreenByMarathon && !mIsEnqueuedSkipByMarathon) {
            mIsEnqueuedSkipByMarathon = true
            if (listener != null) {
                listener.onMarathonSkipped(false, false)
            }
            mHandler?.postDelayed({ enqueuePlayNext(listener) }, MARATHON_NEXT_CONTENT_DELAY_MS.toLong())
        }
    }

    /**
     * With forPauseroll false, needs content stage and a playing player and uses the player
     * duration; with true, uses contentDurationInSec. Known credits at 1200: 1199 is false, 1200
     * true only when no postroll waits, 1201 true. Without credits only the last second qualifies.
     */
    private fun needShowEndScreenOrSkipByMarathon(currentTimePosMs: Int, currentSessionSessionStage: SessionStage, forPauseroll: Boolean): Boolean {
        if (!forPauseroll && (!currentSessionSessionStage.isContentStage || !mMediaPlayer.isPlaying)) {
            return false
        }
        val currentTimePosSec = currentTimePosMs / 1000
        val duration = if (forPauseroll) contentDurationInSec else mMediaPlayer.durationMs / 1000
        // Also false at or past the duration.
        if (mVideoDescriptor == null || duration <= 0 || currentTimePosSec >= duration) {
            return false
        }

        // постролл ещё может быть не проигран
        val postroll = mAdvWrapper?.postroll
        val postRollHasToBeShow = postroll != null && !postroll.isEmpty && !postroll.isStarted

        if (mCreditsBeginTimeSec != 0) {
            if (currentTimePosSec < mCreditsBeginTimeSec) {
                return false
            }
            return if (currentTimePosSec == mCreditsBeginTimeSec) {
                !postRollHasToBeShow
            } else true
        }
        if (currentTimePosSec >= duration - 1) {
            return !postRollHasToBeShow
        }
        return false
    }

    /**
     * Requires a descriptor; returns null when the selected localization is missing.
     */
    internal fun getCurrentLocalization(): DescriptorLocalization? {
        val localeId: Int = mContentSettingsController.currentLocalizationId
        val localization = mVideoDescriptor!!.getLocalizationById(localeId)
        Assert.assertNotNull("Localization with id $localeId is null!")
        return localization
    }

    /**
     * mDuration 3600000 ms gives 3600; otherwise the player duration in content stage, or the
     * localization duration.
     */
    private val contentDurationInSec: Int
        get() {
            val duration = mDuration
            if (duration > 0) return duration / 1000
            if (sessionStage.isContentStage) {
                val playerDuration = mMediaPlayer.durationMs / 1000
                return if (playerDuration == 0) getCurrentLocalization()!!.duration else playerDuration
            }
            return getCurrentLocalization()!!.duration
        }

    private fun createProxyPlaybackListener(): PlaybackListener {
        return object : PlaybackListener {
            override fun onWaitingStarted(context: PlaybackEvent.PlaybackContext) {
                val listener = mPlaybackListener
                if (listener != null) {
                    listener.onWaitingStarted(context)
                }
            }

            override fun onWaitingEnded(context: PlaybackEvent.PlaybackContext?, waitingDurationMsec: Long) {
                val listener = mPlaybackListener
                if (listener != null) {
                    listener.onWaitingEnded(context, waitingDurationMsec)
                }
            }

            override fun onPlaybackEvent(playbackEvent: PlaybackEvent?) {
                val listener = mPlaybackListener
                if (listener != null) {
                    listener.onPlaybackEvent(playbackEvent)
                }
            }
        }
    }

    private fun createOnVideoWaitListener(): VideoWaitTimer.OnVideoWaitListener {
        return VideoWaitTimer.OnVideoWaitListener { _, _ -> }
    }

    /**
     * Pause and resume commands from the player are ignored during ads; otherwise they go through
     * the queued pause and resume.
     */
    private fun createOnPauseCommandListener(): MediaAdapterController.OnPauseCommandListener {
        return MediaAdapterController.OnPauseCommandListener {
            if (mSessionStage.isAdvStage) {
                return@OnPauseCommandListener
            }
            pause()
        }
    }

    private fun createOnResumeCommandListener(): MediaAdapterController.OnResumeCommandListener {
        return MediaAdapterController.OnResumeCommandListener {
            if (mSessionStage.isAdvStage) {
                return@OnResumeCommandListener
            }
            resume()
        }
    }

    /**
     * Offsets change on the calling thread at once so correctStopWatch sees the seek; the rest is
     * queued and dropped if the listener was replaced.
     */
    private fun createOnStartSeekingListener(): MediaAdapterController.OnStartSeekingListener {
        return object : MediaAdapterController.OnStartSeekingListener {
            override fun onBeforeStartSeeking(newPositionMs: Int, currentPositionMs: Int,
                                              isSeekingInitiatedFromSystem: Boolean,
                                              isSeekingInitiatedByLink: Boolean, isMarathonSeeking: Boolean) {
                L.l2(newPositionMs, currentPositionMs)
                val ts = System.currentTimeMillis()
                mAwaitSeekHappenedTs = ts
                val delta = newPositionMs - currentPositionMs
                // A seek from 30000 to 90000 adds 60000 ms.
                mSeekPositionDeltaMs += delta
                val thisListener = this
                enque(Runnable {
                    if (thisListener == mOnStartSeekingListener) {
                        val seekHappen = System.currentTimeMillis()
                        val statistics = mStatistics
                        if (statistics != null && !isRemotePlaybackStarted) {
                            statistics.sendTimelineChange(newPositionMs, currentPositionMs)
                        }
                        L.l2(newPositionMs, currentPositionMs, delta, mSeekPositionDeltaMs, seekHappen - ts)
                        val posSec = currentPositionMs / 1000
                        mStartSeekToTimeSec = posSec
                        mContentPositionBeforeSeekSec = posSec
                        mStopWatch.pause()
                        L.l3("pause stopwatch", mStopWatch)
                        mIsWaitingMarathonSeek = isMarathonSeeking
                        setWaitingForSeek(true)
                        setStartBufferingTime()
                        val listener = mControllerListener
                        if (listener != null) {
                            listener.onSeek(newPositionMs, currentPositionMs, isSeekingInitiatedFromSystem, isSeekingInitiatedByLink)
                        }

                        // зашли сиком в самый конец, можно закрыть видео после перемотки
                        if (sessionStage.isContentStage) {
                            val duration = contentDurationInSec
                            Assert.assertTrue("zero duration on seek", duration > 0)
                            val newPosSec = newPositionMs / 1000
                            // With a duration of 3600, a seek to second 3596 finishes the watch.
                            if (newPosSec > duration - SECONDS_TILL_FINISH && duration > 0) {
                                L.l4("ending after seek", duration, newPosSec, duration - newPosSec)
                                setContentPositionSeconds(newPosSec)
                                onWatchEnd(true)
                            }
                        }
                        if (statistics != null && !isRemotePlaybackStarted) {
                            statistics.sendContentTime(mRpcContext, mStopWatch.getElapsedTimeSecs(seekHappen),
                                    posSec, isRemotePlaybackStarted, mRpcContext.contentid, mAdditionalDataType, mBroadcastId)
                        }
                    }
                })
            }
        }
    }

    private fun createOnAbrQualityChangedListener(): OnAbrQualityChangedListener {
        return OnAbrQualityChangedListener { qualityIndex, isAudio -> lambdaAbrQuality(qualityIndex, isAudio) }
    }

    /**
     * Only for auto quality; the changed track gets the new index and the other keeps its last
     * one. A video change to 2 then an audio change to 1 sends old video 2, current video 2, old
     * audio -1, current audio 1.
     */
    private fun lambdaAbrQuality(qualityIndex: Int, isAudio: Boolean) {
        val url = mVideoUrl
        if (url != null) {
            val quality = ContentQuality.fromFormatName(url.contentFormat)
            if (quality != null && quality.isAuto) {
                val playbackEvent = PlaybackEvent.createPlaybackEvent().forQualityChanged()
                        .setMeasuringMethod(PlaybackEvent.MeasuringMethod.NATIVE)
                        .setOldAbrVideoQualityIndex(mLastAbrQualityVideoIndex)
                        .setOldAbrAudioQualityIndex(mLastAbrQualityAudioIndex)
                if (isAudio) {
                    playbackEvent.setCurrentAbrAudioQualityIndex(qualityIndex)
                    playbackEvent.setCurrentAbrVideoQualityIndex(mLastAbrQualityVideoIndex)
                    if (mLastAbrQualityAudioIndex != qualityIndex) {
                        mLastAbrQualityAudioIndex = qualityIndex
                    }
                } else {
                    playbackEvent.setCurrentAbrAudioQualityIndex(mLastAbrQualityAudioIndex)
                    playbackEvent.setCurrentAbrVideoQualityIndex(qualityIndex)
                    if (mLastAbrQualityVideoIndex != qualityIndex) {
                        mLastAbrQualityVideoIndex = qualityIndex
                    }
                }
                onPlaybackEvent(playbackEvent)
            }
        }
    }

    private fun createOnStartPreparingListener(): OnStartPreparingListener {
        return object : OnStartPreparingListener {
            override fun onStartPreparing(mp: MediaPlayerProxy, sessionId: Int) {
                val listener = mControllerListener
                if (listener != null) {
                    if (mSessionStage.isAdvStage) listener.onPreparingAdv() else listener.onPreparingContent()
                }
            }
        }
    }

    private fun createOnPreparedListener(): OnPreparedListener {
        return object : OnPreparedListener {
            // An ad's block follows its own ad through the adapter listeners, so only content
            // preparation is kept here.
            override fun onPrepared(mp: MediaPlayerProxy, sessionId: Int) {
                // Ad preparation zeroes the stored duration, so contentDurationInSec falls back to
                // other sources.
                if (mSessionStage.isAdvStage) {
                    mDuration = 0
                } else {
                    mDuration = mMediaPlayer.durationMs
                    mIsPlaybackCompletedBeforeEnd = false
                }
            }
        }
    }

    private fun createOnBufferingUpdateListener(): OnBufferingUpdateListener {
        return OnBufferingUpdateListener { bufferedSeconds: Int, durationSec: Int, sessionStage: SessionStage, isSessionDestroyed: Boolean ->
            L.l8(durationSec, sessionStage, isSessionDestroyed)
        }
    }

    private fun createOnCompletionListener(): OnCompletionListener {
        return object : OnCompletionListener {
            /**
             * Ad completion is ignored; content completion finishes the watch, flagged as early
             * when more than SECONDS_TILL_FINISH remain.
             */
            override fun onCompletion(mp: MediaPlayerProxy, sessionId: Int) {
                if (mSessionStage.isAdvStage) return
                enque(Runnable {
                    if (!canFinishPlayback()) {
                        mIsPlaybackCompletedBeforeEnd = true
                    }
                    onWatchEnd(true)
                })
            }
        }
    }

    private fun createOnErrorListener(): OnErrorListener {
        return object : OnErrorListener {
            override fun onSilentError(error: PlayerError) {
                val errorListener = mMediaPlayerErrorListener
                if (errorListener != null) {
                    errorListener.onMediaPlayerError(error)
                }
            }

            /**
             * Marks the error for the next waiting events, records its time, reports it, calls the
             * offline bad-format listener for local files whose cause is an unrecognized format,
             * and returns true.
             */
            override fun onError(player: MediaPlayerProxy?, what: Int, error: PlayerError, errorEvent: PlaybackEvent): Boolean {
                mWasError = true
                mLastErrorTs = System.currentTimeMillis()
                onPlaybackEvent(errorEvent)
                val videoUrl = mVideoUrl
                if (videoUrl != null) {
                    sendErrorForStatistic(mRpcContext, videoUrl, error.toString(), what)
                    val badFormatListener = mOfflineFileBadFormatListener
                    if (badFormatListener != null && videoUrl.isLocal && isOfflineFileBadFormatError(error)) {
                        badFormatListener.onOfflineFileBadFormatError(videoUrl.url)
                    }
                }
                val errorListener = mMediaPlayerErrorListener
                if (errorListener != null) {
                    errorListener.onMediaPlayerError(error)
                }
                return true
            }
        }
    }

    private fun createSeekListener(): SeekListener {
        return object : SeekListener {
            override fun onSeekStart(mp: MediaPlayerProxy, sessionId: Int, iFrameAbsoluteSeekPosition: Int) {
                val listener = mControllerListener
                if (listener != null) {
                    // A target at or after the current position counts as forward.
                    if (iFrameAbsoluteSeekPosition >= mp.currentPositionMs) {
                        listener.onForwardTimeChanged(iFrameAbsoluteSeekPosition, mMediaPlayer.durationMs)
                    } else {
                        listener.onRewindTimeChanged(iFrameAbsoluteSeekPosition, mMediaPlayer.durationMs)
                    }
                }
            }

            override fun onSeekComplete(mp: MediaPlayerProxy, seekRelativePosition: Int, sessionId: Int) {
                val positionMs = mp.currentPositionMs
                val listener = mControllerListener
                if (listener != null) {
                    listener.onEndRewindTime(positionMs)
                }
            }
        }
    }

    private fun createBufferingListener(): BufferingListener {
        return object : BufferingListener {
            override fun onBufferingStart(mp: MediaPlayerProxy, playerBuffered: Int) {
            }

            override fun onBufferingEnd(mp: MediaPlayerProxy, playerBuffered: Int) {
                fireBufferingEnd()
            }
        }
    }

    companion object {
        /**
         * Buffering timeouts chosen by bufferingTimeout.
         */
        private const val BUFFERING_TIMEOUT_MS = 30000

        private const val BUFFERING_TIMEOUT_OFFLINE_MS = 15000

        private const val BUFFERING_TIMEOUT_REMOTE_MS = 120000

        /**
         * Задержка перед переходом к следующему контенту в режиме марафона
         */
        private const val MARATHON_NEXT_CONTENT_DELAY_MS = 400

        /**
         * Корректируем смещение stopwatch, если рассинхрон больше 50мс, но меньше 3000мс.
         */
        private const val MAX_PERMITTED_ELAPSED_TIME_DEVIATION_MS = 50

        /**
         * Larger drifts are not added as corrections; they may be taken as unreported seeks.
         */
        private const val MAX_DELTA_WHEN_SOMETHING_GOES_WRONG_MS = 3000

        /**
         * The amount of time before the end of the content when we consider it to be finished
         */
        private const val SECONDS_TILL_FINISH = 5

        /**
         * Событие о воспроизведении отправляется каждые две минуты
         */
        private const val SECONDS_TO_SEND_PLAYBACK_INFO = 120

        private const val SEEK_HAPPENED_THRESHOLD_MS = 10000

        /**
         * На сколько секунд мы показываем кнопку скипа интро, если пользователь не трогает контролы
         */
        private const val SKIP_INTRO_SHOW_TIME_SECONDS = 8

        /**
         * Минимальное количество тиков для сброса попыток запуска контента
         */
        private const val TICKS_TO_FORGET_ERROR = 5L

        /**
         * За сколько секунд до рекламного блока начинаем его загрузку
         */
        private const val TIME_DELAY_TO_REQUEST_ADV_SEC = 10

        /**
         * Время, после которого отсчет попыток очищается
         */
        private const val TIME_TO_FORGET_ERROR = 60000L

        /**
         * Не синхронизируем stopwatch с позицией плеера, если расхождение больше этого значения
         */
        private const val MAX_DELTA_SYNCHRONIZATION_MS = 3000

        private const val CONSUME_BUFFER_THRESHOLD = 3000

        /**
         * Tick position offsets below this count as no movement.
         */
        private const val FRAME_TIME_DELTA_MS = 450

        private const val SLOW_EXECUTION_MS = 3000

        /**
         * Длительность интервала heartbeat-события
         */
        private const val MIN_DELTA_BEFORE_HEARTBEAT_EVENT_MS = 120000L

        /**
         * Lookups between stage and block type by ordinal; both postroll block types map to the
         * POSTROLL stage, which maps back to POSTROLL_PAUSE.
         */
        private val STAGE_TO_BLOCK_TYPE_MAP = SparseArray<AdvBlockType>()
        private val BLOCK_TYPE_TO_STAGE_MAP = SparseArray<SessionStage>()

        init {
            STAGE_TO_BLOCK_TYPE_MAP.put(SessionStage.PREROLL.ordinal, AdvBlockType.PREROLL)
            STAGE_TO_BLOCK_TYPE_MAP.put(SessionStage.MIDROLL.ordinal, AdvBlockType.MIDROLL)
            STAGE_TO_BLOCK_TYPE_MAP.put(SessionStage.PAUSEROLL.ordinal, AdvBlockType.PAUSEROLL)
            STAGE_TO_BLOCK_TYPE_MAP.put(SessionStage.POSTROLL.ordinal, AdvBlockType.POSTROLL_PAUSE)
            BLOCK_TYPE_TO_STAGE_MAP.put(AdvBlockType.PREROLL.ordinal, SessionStage.PREROLL)
            BLOCK_TYPE_TO_STAGE_MAP.put(AdvBlockType.MIDROLL.ordinal, SessionStage.MIDROLL)
            BLOCK_TYPE_TO_STAGE_MAP.put(AdvBlockType.PAUSEROLL.ordinal, SessionStage.PAUSEROLL)
            BLOCK_TYPE_TO_STAGE_MAP.put(AdvBlockType.POSTROLL_PAUSE.ordinal, SessionStage.POSTROLL)
            BLOCK_TYPE_TO_STAGE_MAP.put(AdvBlockType.POSTROLL.ordinal, SessionStage.POSTROLL)
        }

        /**
         * True only for an ExceptionPlayerError whose exception cause is
         * UnrecognizedInputFormatException.
         */
        @JvmStatic
        internal fun isOfflineFileBadFormatError(e: PlayerError?): Boolean {
            return e is ExceptionPlayerError && e.Exception.cause is UnrecognizedInputFormatException
        }

        private fun logSlowTask(e: Exception, duration: Long) {
            val message = ExceptionsUtils.getStackTrace(e) + "  very slow! " + duration
            L.l4("iviplayer", message)
            Assert.nonFatal("very slow, consider optimization, $message")
        }
    }
}
