/*
 * Abstract base for a media player adapter. It runs every player command and listener callback on
 * one private HandlerThread, and leaves the engine work to subclasses through the *Inner,
 * initPlayer, prepare and doneInner hooks. Public commands go through enque, and each queued task
 * is timed by a watchdog. If a command hangs, the watchdog reports device and command history,
 * toggles a video codec workaround preference, and then either restarts the app or reports a
 * failure. Setup runs init, then onInitMessage, startInit, initInner, startPrepare, initPlayer,
 * prepareInner and prepare. Later a subclass calls processPrepared, which sets mIsPrepared and
 * calls afterPrepare, where afterPrepareInner applies any seek or start requested earlier. Shared
 * state sits in volatile fields guarded by mLock, and each notification captures its listener and
 * the current token.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.adapter.drm.DrmInitializerTask;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.CommandTimeoutHandler;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.Factory;
import ru.valvonex.utils.MediaUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public abstract class BaseMediaAdapter implements MediaAdapter {
  /**
   * Deadline a command gets before the watchdog handler runs. checkIsPlayingNow uses half of it,
   * 12500 ms, as the window in which a position change counts as live playback.
   */
  private static final long COMMAND_DEAD_TO_KILL_APP_TIMEOUT_MS = 25000L;
  /**
   * After destroyInner the looper keeps processing its queue for this many milliseconds before
   * HaltLooperRunnable quits it.
   */
  private static final int DESTROY_DELAY_MS = 5 * 1000;
  /**
   * Marks that no seek is pending. getCurrentPositionMs also returns it before preparation when
   * nothing is pending.
   */
  public static final int INVALID_POSITION = -1;
  private static final int INVALID_DURATION = -1;
  /**
   * Exact position readings in milliseconds that getCurrentPositionMs rejects, returning the
   * pending seek position instead.
   */
  private static final int[] WORKAROUND_WRONG_POSITIONS = new int[]{3060, 3140, 3160, 3180};
  /**
   * Static, so every adapter instance shares it. It records when any instance last saw its
   * position change, and checkIsPlayingNow reads it to tell a slow command from a stuck player.
   */
  private static long sLastPositionChangedTimestamp = System.currentTimeMillis();
  /**
   * An identifier is added before its command runs and removed once the command returns, when it
   * becomes the only entry of mCommandsSuccessHistory. What remains in mCommandsHistory is the set
   * of commands that never finished.
   */
  protected final Collection<String> mCommandsHistory = new ConcurrentLinkedQueue<>();
  /**
   * Holds the identifier of the most recently finished command; it is cleared before each add.
   */
  private final Collection<String> mCommandsSuccessHistory = new ConcurrentLinkedQueue<>();
  private final PreferencesManager mPreferencesManager;
  /**
   * The message is rebuilt on every create call, so reports carry the command histories as they
   * stand at report time.
   */
  private final Factory<String> mMessageFactory = () -> "\nmodel: " + BrandModelProvider.getModel().toLowerCase()
                                                  + "\ndevice: " + BrandModelProvider.getDevice().toLowerCase()
                                                  + "\nCommands that not succeed: " + getCommandsNotSucceedYet()
                                                  + "\nAll:" + StringUtils.tryToString(mCommandsHistory)
                                                  + "\nSuccess: " + StringUtils.tryToString(mCommandsSuccessHistory);

  protected final String[] mDevicesToWorkaround;
  protected final String[] mDevicesToNoCachePolicy;
  protected final String[] mDevicesToReadOnlyCachePolicy;
  protected final LoadControlProvider.LoadControlSettings mLoadControlSettings;
  private HandlerThread mHandlerThread;
  protected Looper mHtLooper;
  /**
   * destroyInner sets this to null. enque and isDestroyed read it to tell a live adapter from a
   * destroyed one.
   */
  protected volatile Handler mMessageHandler;
  /**
   * Index into mSubtitles. -1 means no subtitle, which also stops updateSubtitlesTime from feeding
   * the timed text controller.
   */
  protected int mSelectedSubtitle = -1;

  private TimedTextController mTimedTextController;

  protected String mTitle;
  protected String mPosterUrl;
  protected String mThumbUrl;
  protected Subtitle[] mSubtitles;
  protected final Context mContext;

  protected final Object mLock = new Object();
  protected final VideoCacheProvider mCacheProvider;

  protected volatile boolean mIsStarting = false;
  protected volatile boolean mIsBuffering = false;
  protected volatile boolean mIsPrepared = false;

  protected volatile int mVideoWidth = 0;
  protected volatile int mVideoHeight = 0;

  protected volatile int mDuration = INVALID_DURATION;

  private volatile OnStartPreparingListener mOnStartPreparingListener = null;
  private volatile OnPreparedListener mOnPreparedListener = null;
  private volatile OnBufferingUpdateListener mOnBufferingUpdateListener = null;
  private volatile OnCompletionListener mOnCompletionListener = null;
  private volatile OnErrorListener mOnErrorListener = null;
  private volatile OnAbrQualityChangedListener mOnAbrQualityChangedListener = null;
  private volatile OnEventErrorListener mOnEventErrorListener = null;
  private volatile BufferingListener mBufferingListener = null;
  private volatile PlaybackListener mPlaybackListener = null;
  private volatile SeekListener mSeekListener = null;
  private volatile OnVideoSizeUpdateListener mOnVideoSizeUpdateListener = null;
  private volatile OnTimedTextListener mTimedTextListener = null;

  /**
   * Token of the content loaded by init. Each notification captures it when queued, so a callback
   * carries the token of the content it was raised for. uninit resets it to 0.
   */
  private volatile int mToken = 0;

  private volatile int mContentId = 0;
  private volatile MediaFile mMediaFile = null;
  private volatile VideoUrl mVideoUrl = null;

  /**
   * start sets this flag, start(int) and seekTo set the position below, and afterPrepareInner
   * reads both and then resets them.
   */
  private volatile boolean mNeedToStartAfterPrepare = false;
  private volatile int mPositionToSeekAfterPrepareMs = INVALID_POSITION;

  /**
   * -1 means nothing has been reported yet, so the first update notifies even when its value is 0.
   */
  private volatile int mBufferingPercent = -1;
  private volatile int mLastPositionMs = -1;

  /**
   * Called from the watchdog handler. If any adapter's position changed less than 12500 ms ago, it
   * reports through Assert.fail and returns true, and the workaround and restart logic is skipped.
   * For example, a change 4000 ms ago returns true, while one 20000 ms ago returns false.
   */
  private boolean checkIsPlayingNow() {
    final long waitDeltaMs = System.currentTimeMillis() - sLastPositionChangedTimestamp;
    if (waitDeltaMs < COMMAND_DEAD_TO_KILL_APP_TIMEOUT_MS / 2) {
      Assert.fail("Catch player stuck, but player is playing now!" + "\n waitDeltaMs: " + waitDeltaMs + "\nMsg: " + mMessageFactory.create());
      return true;
    }
    return false;
  }

  /**
   * Runs a command on the adapter's HandlerThread. On that looper the command runs inline at once,
   * ahead of tasks still queued; from any other thread it is posted to the end of the queue. After
   * destroyInner the handler or thread field is null, and the command is dropped with only a log
   * line.
   */
  public void enque(final String description, final Runnable presenterCommand) {
    final Handler handler = mMessageHandler; //To prevent NPE
    final HandlerThread handlerThread = mHandlerThread; //To prevent NPE and that thread not alive
    if (handler != null && handlerThread != null) {
      // The identifier is the description followed by the current millisecond clock, which tells
      // repeated commands of the same name apart in the histories.
      final String runTaskIdentifier = description + System.currentTimeMillis();
      if (mHtLooper == Looper.myLooper()) {
        runAndCheckTime(presenterCommand, runTaskIdentifier);
      } else {
        handler.post(() -> runAndCheckTime(presenterCommand, runTaskIdentifier));
      }
    } else {
      L.l4("Trying to enque event after destroy! Mes:" + description);
    }

  }

  /**
   * Wraps one command in the watchdog. ThreadUtils.checkSuccessInTime gets the latch, the 25000 ms
   * deadline and the timeout handler, and the latch is counted down once the command returns. The
   * identifier is added before the watchdog starts, so a report made while the command hangs lists
   * it as unfinished.
   */
  private void runAndCheckTime(final Runnable presenterCommand, final String runTaskIdentifier) {
    mCommandsHistory.add(runTaskIdentifier);
    final CountDownLatch runInTimeSignal = new CountDownLatch(1);
    ThreadUtils.checkSuccessInTime(runInTimeSignal, COMMAND_DEAD_TO_KILL_APP_TIMEOUT_MS, createTimeoutHandler());
    Assert.safelyRunTask(presenterCommand);
    runInTimeSignal.countDown();
    mCommandsHistory.remove(runTaskIdentifier);
    mCommandsSuccessHistory.clear();
    mCommandsSuccessHistory.add(runTaskIdentifier);
    // Runs after every finished command, so the age of the workaround is checked often.
    checkIsWorkaroundSuccessful();
  }

  /**
   * Acts only when preferences enable the codec workaround and a recorded apply time exists. If
   * that time is older than 2592000000 ms, which the report calls 30 days, the timestamp is
   * removed and a non-fatal report is sent, so each apply is reported once. A zero or missing
   * timestamp skips the check.
   */
  private void checkIsWorkaroundSuccessful() {
    if (VideoCodecWorkaroundChecker.shouldApplyFromPrefs()) {
      long applyTs = mPreferencesManager.get("pref_video_codec_workaround_apply_time", 0L);
      if (applyTs > 0 && System.currentTimeMillis() - applyTs > 2592000000L) {
        mPreferencesManager.remove("pref_video_codec_workaround_apply_time");
        Assert.nonFatal("Workaround helped more than 30 days ago, model: " + BrandModelProvider.getModel().toLowerCase()
                        + " device: " + BrandModelProvider.getDevice().toLowerCase());
      }
    }
  }

  /**
   * Double-checked. The unlocked compare skips the lock for repeated values, and the locked
   * compare stops two threads that report the same new value from both notifying. For example,
   * reports of 40, 40 and 55 notify twice.
   */
  public void processBufferingUpdate(final int percent) {
    if (mBufferingPercent != percent) {
      boolean doNotify = false;
      synchronized (mLock) {
        if (mBufferingPercent != percent) {
          mBufferingPercent = percent;
          notifyBufferingUpdate(percent);
          doNotify = true;
        }
      }
      if (doNotify) {
        L.l5(getTag(), "onBufferingUpdate - buffer %: " + percent);
      }
    }
  }

  /**
   * Reads the engine position under the lock and delegates. Java monitors are reentrant, so the
   * nested synchronized in processCompletion(int) does not block.
   */
  public void processCompletion() {
    synchronized (mLock) {
      processCompletion(getCurrentPositionMsInner());
    }
  }

  /**
   * The process* methods hold mLock only while the notification is queued. The listener runs later
   * on the handler thread, and logging happens after the lock is released.
   */
  public void processPlay(final int startPosition) {
    synchronized (mLock) {
      notifyPlay(startPosition);
    }
    L.l5(getTag(), "onPlay - startPosition msec: " + startPosition);
  }

  public void processSeekStart(final int seekPosition) {
    synchronized (mLock) {
      notifySeekStart(seekPosition);
    }
    L.l5(getTag(), "onSeekStart - seekPosition msec: " + seekPosition);
  }

  public void processStop(final int position) {
    synchronized (mLock) {
      notifyStop(position, false);
    }
    L.l5(getTag(), "onStop - position ms: " + position);
  }

  /**
   * Before preparation, or after release, only the start flag is set; afterPrepareInner starts
   * playback once the engine is prepared. When prepared, the flag is cleared and startInner runs
   * only if the engine is not already playing, so a repeated start does not restart it.
   */
  @Override
  public void start() {
    L.l4();
    enque("start", () -> {
      synchronized (mLock) {
        if (!isReleased() && mIsPrepared) {
          resetNeedToStartAfterPrepare();
          if (!isPlayingInner()) {
            startInner();
          }
        } else {
          setNeedToStartAfterPrepare(true);
        }
      }
    });
  }

  /**
   * A negative position is replaced by the duration. For example, -1 with a duration of 90000
   * reports a stop at 90000. The stop is queued with isCompleted true, ahead of the completion
   * notification.
   */
  public void processCompletion(final int position) {
    synchronized (mLock) {
      notifyStop(position >= 0 ? position : getDurationInner(), true);
      notifyCompletion();
    }
    L.l5(getTag(), "onCompletion - position msec: " + position);
  }

  /**
   * Negative positions fail the assert and are then clamped to 0 inside the task. When prepared, a
   * playing engine is seeked instead of restarted. Otherwise both the start flag and the position
   * are stored for afterPrepareInner.
   */
  @Override
  public final void start(final int positionMs) {
    L.l4(positionMs);
    Assert.assertFalse("negative seek " + positionMs, positionMs < 0);
    enque("start", () -> {
      int startPosition = positionMs;
      if (startPosition < 0) {
        startPosition = 0;
      }

      if (!isReleased() && mIsPrepared) {
        resetNeedToStartAfterPrepare();
        resetPositionToSeekAfterPrepare();
        if (!isPlayingInner()) {
          startInner(startPosition);
        } else {
          seekToInner(startPosition);
        }
      } else {
        setNeedToStartAfterPrepare(true);
        setPositionToSeekAfterPrepareMs(startPosition);
      }
    });
  }

  /**
   * Fills the event from the error's messages, stack trace and type text. The caller picks the
   * severity and the scope, for example PLAYBACK for returned errors and NATIVE for thrown
   * exceptions.
   */
  public static PlaybackEvent createPlaybackProblemEvent(final PlayerError playerError, final PlaybackEvent.Error.Severity severity,
                                                         final PlaybackEvent.Error.Scope errorScope) {
    return PlaybackEvent.createPlaybackEvent()
                        .forPlaybackProblem()
                        .setErrorSeverity(severity)
                        .setErrorScope(errorScope)
                        .setErrorDetailsNativeMessage(ExceptionsUtils.getAllMessages(playerError))
                        .setErrorDetailsStackTrace(ExceptionsUtils.getStackTrace(playerError))
                        .setErrorDetailsDomain(playerError.Type.Text);
  }

  /**
   * Handler for a command that misses its deadline. It returns early while the position still
   * advances. Otherwise it checks four sources for whether the codec workaround was already
   * active. If none applied, the workaround is enabled in preferences with the current time,
   * unless it failed before, and the app restarts. If it was active only through preferences and
   * not by default, it is disabled and marked failed, and the error goes to Assert.fail.
   */
  private CommandTimeoutHandler createTimeoutHandler() {
    return (deltaTs, exception) -> {
      CommandTimeoutHandler timeoutHandler = (deltaTs2, e) -> {
        if (checkIsPlayingNow()) {
          return;
        }
        final boolean isFromPrefs = VideoCodecWorkaroundChecker.shouldApplyFromPrefs();
        final boolean isFromHardcodedDevices = VideoCodecWorkaroundChecker.shouldApplyForHardcoded();
        final boolean isFromVersion = VideoCodecWorkaroundChecker.shouldApplyFromList(mDevicesToWorkaround);
        final boolean isByDefault = VideoCodecWorkaroundChecker.getAppliedByDefault();
        // The apply time is removed before deciding, so a hang cancels any pending 30-day report.
        // It is written again just below if the workaround is newly enabled.
        mPreferencesManager.remove("pref_video_codec_workaround_apply_time");

        boolean workaroundApplied = isByDefault || isFromHardcodedDevices || isFromPrefs || isFromVersion;
        final boolean wasWorkaroundFailed = mPreferencesManager.get("pref_video_codec_workaround_failed", false);
        // For example, with no source applied and no earlier failure, the workaround is enabled
        // and the app restarts. With no source applied but an earlier failure, the app restarts
        // without enabling it. With the workaround applied from preferences only, it is marked
        // failed and there is no restart.
        boolean restart = !workaroundApplied;
        if (restart && !wasWorkaroundFailed) {
          mPreferencesManager.put("pref_use_video_codec_workaround", true);
          mPreferencesManager.put("pref_video_codec_workaround_apply_time", System.currentTimeMillis());
        }
        if (isFromPrefs && !isByDefault) {
          mPreferencesManager.put("pref_use_video_codec_workaround", false);
          mPreferencesManager.put("pref_video_codec_workaround_failed", true);
        }

        final Error error = new Error("Failed to run in time.\n" +
                "Delta: " + deltaTs2 +
                "\nRestart?: " + restart +
                "\nByDefault: " + isByDefault +
                "\nFromVersion: " + isFromVersion +
                "\nFromPrefs: " + isFromPrefs +
                "\nFromHardcoded: " + isFromHardcodedDevices +
                "\nWas failed: " + wasWorkaroundFailed +
                "\nMsg: " + mMessageFactory.create(), e);
        if (restart) {
          Assert.restartApp(error);
        }
        else {
          Assert.fail(error);
        }
      };

      timeoutHandler.onError(deltaTs, exception);
    };
  }

  /**
   * Copies the device lists and buffer settings from PlayerSettings, then starts the dedicated
   * HandlerThread, so enque works from construction until destroyInner clears the handler.
   * HandlerThread.getLooper waits for the started thread's looper, so the handler is built on a
   * ready looper.
   */
  public BaseMediaAdapter(final Context context, final VideoCacheProvider cacheProvider, final PlayerSettings settings) {
    L.l4();
    mContext = context;

    mPreferencesManager = PreferencesManager.getInst();

    mDevicesToWorkaround = settings.devicesToWorkaround;
    mDevicesToNoCachePolicy = settings.devicesToNoCachePolicy;
    mDevicesToReadOnlyCachePolicy = settings.devicesToReadOnlyCachePolicy;
    mLoadControlSettings = new LoadControlProvider.LoadControlSettings(settings.useMemoryDependentLoadControl,
                                                                       settings.minBufferMs, settings.maxBufferMs,
                                                                       settings.bufferForPlaybackMs,
                                                                       settings.bufferForPlaybackAfterRebufferMs,
                                                                       settings.backBufferDurationMs);

    final NamedThreadFactory threadFactory = new NamedThreadFactory("player_" + this.toString());
    mHandlerThread = threadFactory.newHandlerThread();
    mHandlerThread.start();
    mHtLooper = mHandlerThread.getLooper();
    mMessageHandler = new Handler(mHtLooper);

    mCacheProvider = cacheProvider;
    mTimedTextController = new TimedTextController(context, cacheProvider);
  }

  /**
   * Used by stop. done(false) reports the stop and stops a playing engine before doneInner runs.
   */
  private void finish() {
    L.l5();
    done(false);
  }

  /**
   * Lists entries of the command history that are not the last finished command.
   */
  private String getCommandsNotSucceedYet() {
    return StringUtils.tryToString(CollectionUtils.filter(mCommandsHistory, s -> !mCommandsSuccessHistory.contains(s)));
  }

  private int getPositionToSeekAfterPrepareMs() {
    L.l8(mPositionToSeekAfterPrepareMs);
    return mPositionToSeekAfterPrepareMs;
  }

  /**
   * Linear scan over the listed values that counts exact matches only: 3060 is rejected, but 3061
   * is not.
   */
  private static boolean isPositionWrong(final int position) {
    int i = 0;
    final int[] positions = WORKAROUND_WRONG_POSITIONS;
    while (i < positions.length) {
      if (positions[i] == position) {
        return true;
      }
      i++;
    }
    return false;
  }

  /**
   * Pattern shared by the notify methods. The listener and the token are read now, and the queued
   * task calls the listener only if the same one is still installed when it runs. A listener that
   * was replaced, or cleared by destroyInner, in between gets nothing.
   */
  private void notifyBufferingEnd() {
    L.l5(mBufferingListener);

    final BufferingListener listener = mBufferingListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyBufferingEnd", () -> {
        if (listener == mBufferingListener) {
          listener.onBufferingEnd(BaseMediaAdapter.this, token);
        }
      });
    } else {
      L.l4("BufferingListener listener is null");
    }
  }

  private void notifyBufferingStart() {
    L.l5(mBufferingListener);

    final BufferingListener listener = mBufferingListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyBufferingStart", () -> {
        if (listener == mBufferingListener) {
          listener.onBufferingStart(BaseMediaAdapter.this, token);
        }
      });
    } else {
      L.l4("BufferingListener listener is null");
    }
  }

  private void notifyBufferingUpdate(final int percent) {
    L.l8(mOnBufferingUpdateListener, percent);

    final OnBufferingUpdateListener listener = mOnBufferingUpdateListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyBufferingUpdate", () -> {
        if (listener == mOnBufferingUpdateListener) {
          listener.onBufferingUpdate(token, percent, null, isPlaying());
        }
      });
    } else {
      L.l4("OnBufferingUpdateListener listener is null");
    }
  }

  private void notifyCompletion() {
    L.l5(mOnCompletionListener);

    final OnCompletionListener listener = mOnCompletionListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyCompletion", () -> {
        if (listener == mOnCompletionListener) {
          listener.onCompletion(BaseMediaAdapter.this, token);
        }
      });
    } else {
      L.l4("OnCompletionListener listener is null");
    }
  }

  private void notifyPause() {
    L.l5(mPlaybackListener);

    final PlaybackListener listener = mPlaybackListener;
    if (listener != null) {
      final int token = mToken;
      // The position is read when the pause is reported, not when the listener runs.
      final int position = getCurrentPositionMs();
      enque("notifyPause", () -> {
        if (listener == mPlaybackListener) {
          listener.onPause(BaseMediaAdapter.this, token, position);
        }
      });
    } else {
      L.l4("PlaybackListener listener is null");
    }
  }

  private void notifyPlay(final int startPosition) {
    L.l5(mPlaybackListener);

    final PlaybackListener listener = mPlaybackListener;
    if (listener != null) {
      final int token = mToken;
      // A negative start position, such as -1 from afterPrepareInner after a plain start, is
      // replaced by the current position.
      final int positionMs = startPosition >= 0 ? startPosition : getCurrentPositionMs();
      final int durationMs = getDurationMs();
      enque("notifyPlay", () -> {
        if (listener == mPlaybackListener) {
          listener.onPlay(BaseMediaAdapter.this, token, positionMs, durationMs);
        }
      });
    } else {
      L.l4("PlaybackListener listener is null");
    }

    // The size is sent with every play, using the dimensions read here. It is delivered to the
    // captured listener even if the listener changes before the task runs.
    final OnVideoSizeUpdateListener videoSizeListener = mOnVideoSizeUpdateListener;
    if(videoSizeListener != null) {
      final int videoWidth = mVideoWidth;
      final int videoHeight = mVideoHeight;
      enque("notifyPlay2", () -> {
        if(videoSizeListener != null) {
          videoSizeListener.onVideoSizeUpdate(videoWidth, videoHeight);
        }
      });
    } else {
      L.l4("videoSizeListener listener is null");
    }
  }

  private void notifyPrepared() {
    L.l5(mOnPreparedListener);

    final OnPreparedListener listener = mOnPreparedListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyPrepared", () -> {
        L.l5(mOnPreparedListener);
        if (listener == mOnPreparedListener) {
          listener.onPrepared(BaseMediaAdapter.this, token);
        }
      });
    } else {
      L.l4("OnPreparedListener listener is null");
    }
  }

  private void notifyResume() {
    L.l5(mPlaybackListener);

    final PlaybackListener listener = mPlaybackListener;
    if (listener != null) {
      final int token = mToken;
      final int position = getCurrentPositionMs();
      enque("notifyResume", () -> {
        if (listener == mPlaybackListener) {
          listener.onResume(BaseMediaAdapter.this, token, position);
        }
      });
    } else {
      L.l4("PlaybackListener listener is null");
    }
  }

  private void notifySeekComplete() {
    L.l5(mSeekListener);

    final SeekListener listener = mSeekListener;
    if (listener != null) {
      final int token = mToken;
      final int position = getCurrentPositionMs();
      enque("notifySeekComplete", () -> {
        if (listener == mSeekListener) {
          listener.onSeekComplete(BaseMediaAdapter.this, token, position);
        }
      });
    } else {
      L.l4("SeekListener listener is null");
    }
  }

  private void notifySeekStart(final int position) {
    L.l5(mSeekListener, position);

    final SeekListener listener = mSeekListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifySeekStart", () -> {
        if (listener == mSeekListener) {
          listener.onSeekStart(BaseMediaAdapter.this, token, position);
        }
      });
    } else {
      L.l4("SeekListener listener is null");
    }
  }

  private void notifyStartPreparing() {
    L.l5(mOnStartPreparingListener);

    final OnStartPreparingListener listener = mOnStartPreparingListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyStartPreparing", () -> {
        if (listener == mOnStartPreparingListener) {
          listener.onStartPreparing(BaseMediaAdapter.this, token);
        }
      });
    } else {
      L.l4("OnStartPreparingListener listener is null");
    }
  }

  private void notifyStop(final int position, final boolean isCompleted) {
    L.l5(mPlaybackListener);

    final PlaybackListener listener = mPlaybackListener;
    if (listener != null) {
      final int token = mToken;
      enque("notifyStop", () -> {
        if (listener == mPlaybackListener) {
          listener.onStop(BaseMediaAdapter.this, token, position, isCompleted);
        }
      });
    } else {
      L.l4("PlaybackListener listener is null");
    }
  }

  /**
   * Runs on the handler thread. The token is stored first, so notifications raised during
   * initialisation carry the new content's token. If the adapter is destroyed or startInit returns
   * false, uninit clears the fields again.
   */
  private void onInitMessage(final PlayerContentData data, final int positionToSeek) {
    L.l4(data);

    mToken = data.token;

    mContentId = data.contentId;
    mMediaFile = data.file;
    mVideoUrl = data.url;
    mTitle = data.title;
    mPosterUrl = data.posterUrl;
    mThumbUrl = data.thumbUrl;
    mSelectedSubtitle = data.selectedSubtitle;
    mSubtitles = data.subtitles;
    mPositionToSeekAfterPrepareMs = positionToSeek;

    if (isDestroyed() || !startInit()) {
      uninit();
    }
  }

  /**
   * Holds the thread and looper read before destroyInner nulls the fields, so a worker can quit
   * them later; null members are skipped. quitSafely lets messages that are already due run before
   * the loop ends.
   */
  public static class HaltLooperRunnable implements Runnable {
    private final HandlerThread mHandlerThread;
    private final Looper mHtLooper;

    public HaltLooperRunnable(final HandlerThread handlerThread, final Looper looper) {
      mHandlerThread = handlerThread;
      mHtLooper = looper;
    }

    @Override
    public void run() {
      final HandlerThread thread = mHandlerThread;
      if (thread != null) {
        thread.quitSafely();
      }
      final Looper looper = mHtLooper;
      if (looper != null) {
        looper.quitSafely();
      }
    }
  }

  /**
   * Initialises DRM when the subclass supplies an initializer. Then, under mLock and only if the
   * engine is not released, it reports the start of preparation and calls prepare with the pending
   * seek position. Success moves on to subtitles. A DRM or prepare error goes to
   * processPlayerError, and a thrown exception goes to processPlayerException. Every failure or
   * release ends in done(true), and a missing or empty URL returns without any notification.
   */
  private void prepareInner(final Context context) {
    L.l4(mVideoUrl);

    if(mVideoUrl == null || TextUtils.isEmpty(mVideoUrl.url)) return;

    if (isReleased()) {
      done(true);
      return;
    }

    final DrmInitializer drmInitializer = getDrmInitializer(context);

    PlayerError playerError = null;
    if (drmInitializer != null) {
      // A non-null result skips the prepare block and reaches the error report at the end.
      playerError = DrmInitializerTask.initDrm(mVideoUrl.url, drmInitializer);
    }

    if (playerError == null) {
      // Release is checked again after DRM setup and once more after mLock is taken.
      if (isReleased()) {
        done(true);
        return;
      }
      synchronized (mLock) {
        if (!isReleased()) {
          processStartPreparing();
          try {
            playerError = prepare(context, mPositionToSeekAfterPrepareMs);
          } catch(Exception e) {
            final Map<String, String> customParams = createErrorEventCustomParams();
            processPlayerException(e, customParams);
            done(true);
            return;
          }
          if (playerError == null) {
            prepareSubtitles();
            return;
          }
        } else {
          done(true);
          return;
        }
      }
    }

    Map<String, String> customParams = createErrorEventCustomParams();
    processPlayerError(playerError, customParams);
    done(true);
  }

  /**
   * Сбрасывает флаг запуска воспроизведения после подготовки.
   */
  private void resetNeedToStartAfterPrepare() {
    L.l4();
    setNeedToStartAfterPrepare(false);
  }

  private void setPositionToSeekAfterPrepareMs(final int value) {
    L.l4(value);
    mPositionToSeekAfterPrepareMs = value;
  }

  /**
   * Returns false for a missing URL or when initInner fails, which makes onInitMessage call
   * uninit. Once startPrepare runs, the result is true even if initPlayer fails.
   */
  private boolean startInit() {
    L.l4(mVideoUrl);
    if(mVideoUrl == null || TextUtils.isEmpty(mVideoUrl.url)) return false;
    Assert.assertNotNull(mMessageHandler);
    if (!initInner(mContext)) return false;
    return startPrepare(mContext);
  }

  /**
   * Clears any pending start and calls MediaUtils.pauseExternalMusic. Then, under mLock, it runs
   * initPlayer, afterInitPlayer and prepareInner in that order. If the engine is not released,
   * done(true) first resets the adapter state. mIsStarting stays true until processPrepared or
   * done clears it, or until initPlayer fails.
   */
  private boolean startPrepare(final Context context) {
    L.l4(mVideoUrl);

    if(mVideoUrl == null || TextUtils.isEmpty(mVideoUrl.url)) return false;

    resetNeedToStartAfterPrepare();
    MediaUtils.pauseExternalMusic(context);
    synchronized (mLock) {
      if(!isReleased()) {
        done(true);
      }
      mIsStarting = true;
      Assert.assertNotNull(mMessageHandler);

      if (!initPlayer(context)) {
        mIsStarting = false;
        return true;
      }
      Assert.assertTrue(!isReleased());
      afterInitPlayer(context);

      prepareInner(context);
      return true;
    }
  }

  /**
   * Reverse of onInitMessage. It clears the content fields, lets the subclass undo initInner, and
   * resets playback state through done(true).
   */
  private void uninit() {
    L.l4();

    mToken = 0;

    mContentId = 0;
    mMediaFile = null;
    mVideoUrl = null;
    mTitle = null;
    mPosterUrl = null;
    mThumbUrl = null;
    mSubtitles = null;
    mSelectedSubtitle = -1;
    uninitInner();

    done(true);
  }

  /**
   * Subtitles follow the position only while one is selected and the controller still exists;
   * destroyInner sets the controller to null.
   */
  private void updateSubtitlesTime(int position) {
    if (mSelectedSubtitle >= 0 && mTimedTextController != null) {
      mTimedTextController.updateTimedText(position);
    }
  }

  /**
   * Optional hook, run under mLock right after initPlayer succeeds and before prepareInner.
   */
  public void afterInitPlayer(final Context context) {
  }

  /**
   * Called by processPrepared on the handler thread, under mLock, after mIsPrepared becomes true.
   */
  public abstract void afterPrepare();

  /**
   * Applies what was requested before preparation. Both values are read and reset first, so each
   * request is applied once. For example, start(5000) seeks without a seek-start notification,
   * calls startInner unless the engine already plays, and reports play at 5000. seekTo(5000) alone
   * seeks and reports seek start only. start() alone passes -1, so there is no seek, and play
   * reports the current position.
   */
  public void afterPrepareInner(final boolean isCurPlayerPlayNow) {
    final int positionMs = getPositionToSeekAfterPrepareMs();
    final boolean moveNext = getNeedToStartAfterPrepare();
    L.l4(isCurPlayerPlayNow, positionMs, moveNext);

    resetNeedToStartAfterPrepare();
    resetPositionToSeekAfterPrepare();

    if (positionMs >= 0) {
      if (seekToInner(positionMs)) {
        if (!moveNext) {
          processSeekStart(positionMs);
        }
      }
    }

    if (moveNext) {
      if (!isCurPlayerPlayNow) {
        startInner();
      }
      processPlay(positionMs);
    }
  }

  /**
   * Snapshot of adapter state attached to error reports. String.valueOf writes a null file or URL
   * as "null".
   */
  public @NonNull Map<String, String> createErrorEventCustomParams() {
    final Map<String, String> customParams = new HashMap<>();
    customParams.put("mVideoWidth", String.valueOf(mVideoWidth));
    customParams.put("mVideoHeight", String.valueOf(mVideoHeight));
    customParams.put("mContentId", String.valueOf(mContentId));
    customParams.put("mMediaFile", String.valueOf(mMediaFile));
    customParams.put("mVideoUrl", String.valueOf(mVideoUrl));
    customParams.put("player", String.valueOf(this));
    return customParams;
  }

  @Override
  public void destroy() {
    L.l4();
    enque("destroy", () -> destroyInner());
  }

  /**
   * Runs on the handler thread. The looper is quit 5 seconds later from a worker thread, so the
   * current task and those queued behind it can still run. The fields are nulled at once, so
   * isDestroyed turns true and new enque calls are dropped. Clearing the listeners also makes
   * already queued notifications skip their callbacks.
   */
  public void destroyInner() {
    L.l4();

    final HandlerThread handlerThread = mHandlerThread;
    final Looper htLooper = mHtLooper;
    ThreadUtils.postOnSlowWorkerDelayed(DESTROY_DELAY_MS, new HaltLooperRunnable(handlerThread, htLooper));

    mHandlerThread = null;
    mHtLooper = null;
    mMessageHandler = null;

    if(mTimedTextController != null) {
      mTimedTextController.stop();
    }
    mTimedTextController = null;

    mOnStartPreparingListener = null;
    mOnPreparedListener = null;
    mOnBufferingUpdateListener = null;
    mOnCompletionListener = null;
    mOnErrorListener = null;
    mOnAbrQualityChangedListener = null;
    mOnEventErrorListener = null;
    mBufferingListener = null;
    mPlaybackListener = null;
    mSeekListener = null;
  }

  /**
   * Resets preparation, buffering, size and duration state under mLock. With careful false and a
   * playing engine, the stop is reported at the current position and the engine is stopped. With
   * careful true that step is skipped. Either way, doneInner runs last.
   */
  public void done(final boolean careful) {
    L.l4(careful);
    synchronized (mLock) {
      mIsStarting = false;
      mIsPrepared = false;
      mIsBuffering = false;
      mBufferingPercent = -1;
      mVideoWidth = 0;
      mVideoHeight = 0;
      mDuration = INVALID_DURATION;

      if (!careful && !isReleased() && isPlayingInner()) {
        processStop(getCurrentPositionMsInner());
        stopInner();
      }
      doneInner();
    }
  }

  public abstract void doneInner();

  public void eventError(final PlayerError playerError,
                         final Map<String, String> customParams,
                         final String source,
                         final boolean forcibly) {
    // The listener is read once here. The queued task delivers only if that listener is still
    // installed.
    final OnEventErrorListener listener = mOnEventErrorListener;
    if(listener != null) {
      enque("eventError", () -> {
        if(listener == mOnEventErrorListener) {
          listener.onEventError(playerError, customParams, source, forcibly);
        }
      });
    } else {
      L.l4("OnEventErrorListener listener is null");
    }
  }

  @Override
  public void forceScaleSurface(final boolean forceScale) {
  }

  @Override
  public long getAvgFormatBitrate() {
    return -1;
  }

  @Override
  public long getAvgNetworkBitrate() {
    return -1;
  }

  public final int getContentId() {
    return mContentId;
  }

  /**
   * Before preparation, or after release, this returns the pending seek position, which is -1 when
   * none is pending. Once prepared, each changed reading refreshes the shared timestamp the
   * watchdog reads. A reading on the rejected list returns the pending position instead and does
   * not update subtitles. For example, with 12000 pending and an engine reading of 3140, it
   * returns 12000.
   */
  @Override
  public int getCurrentPositionMs() {
    boolean isValidPosition = !isReleased() && mIsPrepared;
    if(isValidPosition) {
      final int position = getCurrentPositionMsInner();
      if (position != mLastPositionMs) {
        mLastPositionMs = position;
        sLastPositionChangedTimestamp = System.currentTimeMillis();
      }

      L.l8(isValidPosition, position);
      if (isPositionWrong(position)) {
        int restorePosition = getPositionToSeekAfterPrepareMs();
        L.l4("wrong player position", position, restorePosition);
        return restorePosition;
      } else {
        updateSubtitlesTime(position);
        return position;
      }
    } else {
      int restorePosition = getPositionToSeekAfterPrepareMs();
      L.l8(isValidPosition, restorePosition);
      return restorePosition;
    }
  }

  public abstract int getCurrentPositionMsInner();

  public abstract DrmInitializer getDrmInitializer(final Context context);

  public int getDurationInner() {
    return mDuration;
  }

  @Override
  public int getDurationMs() {
    // Reports -1 until the engine is prepared and after release, whatever mDuration holds.
    return !isReleased() && mIsPrepared
           ? getDurationInner()
           : INVALID_DURATION;
  }

  @Override
  public long getLastFormatBitrate() {
    return -1;
  }

  public final MediaFile getMediaFile() {
    return mMediaFile;
  }

  public boolean getNeedToStartAfterPrepare() {
    return mNeedToStartAfterPrepare;
  }

  public abstract String getTag();

  public final int getToken() {
    return mToken;
  }

  @Override
  public long getTotalBufferedDurationMs() {
    return -1;
  }

  @Override
  public int getTotalDroppedFramesCount() {
    return -1;
  }

  @Override
  public int getVideoHeight() {
    // Returns 0 until the engine is prepared and after release; getVideoWidth follows the same
    // rule.
    synchronized (mLock) {
      return !isReleased() && mIsPrepared ? mVideoHeight : 0;
    }
  }

  public final VideoUrl getVideoUrl() {
    return mVideoUrl;
  }

  @Override
  public int getVideoWidth() {
    synchronized (mLock) {
      return !isReleased() && mIsPrepared ? mVideoWidth : 0;
    }
  }

  @Override
  public void init(final PlayerContentData data, final int positionToSeekMs) {
    L.l4(data);
    enque("init", () -> onInitMessage(data, positionToSeekMs));
  }

  public abstract boolean initInner(final Context context);

  public abstract boolean initPlayer(final Context context);

  /**
   * True once destroyInner has nulled the handler; the constructor sets it, so it starts out
   * false.
   */
  public boolean isDestroyed() {
    return mMessageHandler == null;
  }

  public boolean isPlaying() {
    synchronized (mLock) {
      return !isReleased() && mIsPrepared && isPlayingInner();
    }
  }

  public abstract boolean isPlayingInner();

  public abstract boolean isReleased();

  @Override
  public boolean isRemote() {
    return false;
  }

  /**
   * Calls the listener directly on the caller's thread, without enque and without a token.
   */
  public void notifyAbrQualityChanged(final int abrQuality, final boolean automatic) {
    final OnAbrQualityChangedListener listener = mOnAbrQualityChangedListener;
    if(listener != null) {
      listener.onAbrQualityChanged(abrQuality, automatic);
    }
  }

  /**
   * Stamps the event with this adapter's string form and sends the event-error callback, then
   * queues onError. Returns true when an error listener was installed at call time, even though it
   * may be replaced before the callback runs.
   */
  public boolean notifyError(final PlayerError playerError,
                             final Map<String, String> customParams,
                             final PlaybackEvent event,
                             final boolean forcibly) {
    event.setAdapterName(String.valueOf(this));

    L.l5(mOnErrorListener, playerError);
    final OnErrorListener listener = mOnErrorListener;
    eventError(playerError, customParams, "baseMediaAdapter", forcibly);
    if(listener != null) {
      final int token = mToken;
      enque("notifyError", () -> {
        if(listener == mOnErrorListener) {
          listener.onError(BaseMediaAdapter.this, token, playerError, event);
        }
      });
      return true;
    } else {
      L.l4("OnErrorListener listener is null");
    }
    return false;
  }

  @Override
  public final void pause() {
    L.l4();
    enque("pause", () -> {
      // The pending start is cleared first, so a pause before preparation cancels an earlier
      // start. If the engine is not playing, nothing is paused or reported.
      resetNeedToStartAfterPrepare();
      if (!isReleased() && mIsPrepared) {
        if (isPlayingInner()) {
          pauseInner();
          processPause();
        }
      }
    });
  }

  public abstract void pauseInner();

  public abstract PlayerError prepare(final Context context, final int positionMs) throws Exception;

  /**
   * Starts the timed text controller on the selected subtitle. When ArrayUtils.get yields null for
   * the index, it stops the controller and sends an empty caption, which clears the text shown.
   * Each caption is dropped if the selected index changed after start.
   */
  public void prepareSubtitles() {
    L.l4(mSelectedSubtitle, mSubtitles);
    final TimedTextController controller = mTimedTextController;
    if(controller != null) {
      final int savedPosition = mSelectedSubtitle;
      final Subtitle subtitle = ArrayUtils.get(mSubtitles, mSelectedSubtitle);
      if(subtitle != null) {
        controller.start(subtitle, caption -> {
                           if (savedPosition == mSelectedSubtitle) processSubtitles(caption);
                         },
                         (errorId, errorMessage) ->
                           Assert.fail("Exception while parsing subtitles."
                                       + "\nContentId: " + getContentId()
                                       + "\nSubtitle: " + subtitle.url
                                       + "\nErrorType: " + errorId
                                       + "\nErrorMessage: " + errorMessage
                                      )
        );
      } else {
        controller.stop();
        processSubtitles("");
      }
    }
  }

  public void processBufferingEnd() {
    synchronized (mLock) {
      notifyBufferingEnd();
    }
    L.l5(getTag(), "onBufferingEnd");
  }

  public void processBufferingStart() {
    synchronized (mLock) {
      notifyBufferingStart();
    }
    L.l5(getTag(), "onBufferingStart");
  }

  public void processPause() {
    synchronized (mLock) {
      notifyPause();
    }
    L.l5(getTag(), "onPause");
  }

  /**
   * Reports a returned error as a CRITICAL_ERROR event with PLAYBACK scope.
   */
  public void processPlayerError(PlayerError playerError, Map<String, String> customParams) {
    L.l4(playerError);

    final String format = "Unable to play content \"" + getVideoUrl() + "\" with error \"" + playerError + "\"";
    L.l5(getTag(), format);

    final PlaybackEvent errorEvent = createPlaybackProblemEvent(playerError,
                                                                PlaybackEvent.Error.Severity.CRITICAL_ERROR,
                                                                PlaybackEvent.Error.Scope.PLAYBACK);

    notifyError(playerError, customParams, errorEvent, false);
  }

  /**
   * Adds the exception text to customParams, so the map must be mutable. The throwable is wrapped
   * as a PlayerError and reported with NATIVE scope.
   */
  public void processPlayerException(final Throwable throwable, final Map<String, String> customParams) {
    L.l4(throwable);

    final String format = "Unable to play content \"" + getVideoUrl() + "\"";
    final String stackTrace = ExceptionsUtils.getStackTrace(throwable);
    L.l5(getTag(), format, stackTrace);

    customParams.put("exception", String.valueOf(throwable));

    Analytics.logcat(stackTrace);

    final PlayerError playerError = ExceptionPlayerError.get(throwable);
    final PlaybackEvent errorEvent = createPlaybackProblemEvent(playerError,
                                                                PlaybackEvent.Error.Severity.CRITICAL_ERROR,
                                                                PlaybackEvent.Error.Scope.NATIVE);

    notifyError(playerError, customParams, errorEvent, false);
  }

  /**
   * Subclasses call this when the engine is ready, and the work is queued onto the handler thread.
   * onPrepared is queued before afterPrepare runs, so listeners hear of preparation before any
   * seek or play that afterPrepareInner reports. Nothing happens if the engine was released in the
   * meantime.
   */
  public void processPrepared() {
    L.l4(isReleased());
    enque("processPrepared", () -> {
      L.l4(isReleased());
      synchronized (mLock) {
        if (!isReleased()) {
          notifyPrepared();
          mIsStarting = false;
          mIsPrepared = true;
          afterPrepare();
        }
      }
      L.l5(getTag(), "onPrepared");
    });
  }

  public void processResume() {
    synchronized (mLock) {
      notifyResume();
    }
    L.l5(getTag(), "onResume");
  }

  public void processSeekComplete() {
    synchronized (mLock) {
      notifySeekComplete();
    }
    L.l5(getTag(), "onSeekComplete");
  }

  public void processStartPreparing() {
    L.l5(getTag(), "onStartPreparing");
    synchronized (mLock) {
      notifyStartPreparing();
    }
  }

  /**
   * The listener is read under mLock, and the caption is delivered only if the same listener is
   * still set when the task runs.
   */
  public void processSubtitles(final CharSequence caption) {
    synchronized (mLock) {
      final OnTimedTextListener listener = mTimedTextListener;
      if(listener != null) {
        enque("notifySubtitles", () -> {
          if(listener == mTimedTextListener) {
            listener.onTimedText(caption);
          }
        });
      }
    }
  }

  public final void resetPositionToSeekAfterPrepare() {
    setPositionToSeekAfterPrepareMs(INVALID_POSITION);
  }

  @Override
  public final void seekTo(final int positionMs) {
    L.l4(positionMs);
    // Negative positions are ignored. Before preparation, the position is stored for
    // afterPrepareInner, and a later call replaces an earlier one. Seek start is reported only
    // when seekToInner returns true.
    enque("seekTo", () -> {
      if (positionMs >= 0) {
        synchronized (mLock) {
          if (!isReleased() && mIsPrepared) {
            if (seekToInner(positionMs)) {
              processSeekStart(positionMs);
            }
          } else {
            setPositionToSeekAfterPrepareMs(positionMs);
          }
        }
      }
    });
  }

  public abstract boolean seekToInner(final int positionMs);

  public void selectSubtitlesInner(final int selectedSubtitle) {
    L.l4(selectedSubtitle);
    // Changing the index makes prepareSubtitles drop captions from the controller started for the
    // earlier index.
    mSelectedSubtitle = selectedSubtitle;
    prepareSubtitles();
  }

  @Override
  public final void selectSubtitlesPos(final int position) {
    L.l4(position);
    enque("setActiveSubtitlesFile", () -> selectSubtitlesInner(position));
  }

  @Override
  public void setBufferingListener(final BufferingListener listener) {
    L.l4(listener);
    mBufferingListener = listener;
  }

  public void setNeedToStartAfterPrepare(final boolean need) {
    L.l4(need);
    mNeedToStartAfterPrepare = need;
  }

  @Override
  public void setOnAbrQualityChangedListener(final OnAbrQualityChangedListener listener) {
    mOnAbrQualityChangedListener = listener;
  }

  @Override
  public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
    L.l4(listener);
    mOnBufferingUpdateListener = listener;
  }

  @Override
  public void setOnCompletionListener(final OnCompletionListener listener) {
    L.l4(listener);
    mOnCompletionListener = listener;
  }

  @Override
  public void setOnErrorListener(final OnErrorListener listener) {
    L.l4(listener);
    mOnErrorListener = listener;
  }

  @Override
  public void setOnEventErrorListener(final OnEventErrorListener listener) {
    L.l4(listener);
    mOnEventErrorListener = listener;
  }

  @Override
  public void setOnPreparedListener(final OnPreparedListener listener) {
    L.l4(listener);
    mOnPreparedListener = listener;
  }

  @Override
  public void setOnStartPreparingListener(final OnStartPreparingListener listener) {
    L.l4(listener);
    mOnStartPreparingListener = listener;
  }

  @Override
  public void setOnVideoSizeUpdateListener(final OnVideoSizeUpdateListener listener) {
    L.l4(listener);
    mOnVideoSizeUpdateListener = listener;
  }

  @Override
  public void setPlaybackListener(final PlaybackListener listener) {
    L.l4(listener);
    mPlaybackListener = listener;
  }

  @Override
  public void setSeekListener(final SeekListener listener) {
    L.l4(listener);
    mSeekListener = listener;
  }

  @Override
  public void setTimedTextListener(OnTimedTextListener listener) {
    mTimedTextListener = listener;
  }

  @Override
  public void startBuffering() {
    // Queued like every other command, so buffering starts after commands already waiting.
    enque("start buffering", this::startBufferingInner);
  }

  public abstract void startBufferingInner();

  public abstract void startInner();

  public abstract void startInner(final int initialPositionInMilliseconds);


  /**
   * Команда на закрытие плеера / завершение воспроизведения.
   */
  @Override
  public void stop() {
    L.l4();
    // finish runs done(false), which reports the stop and stops a playing engine before doneInner.
    enque("stop", this::finish);
  }

  public abstract void stopInner();

  /**
   * Empty hook that uninit calls before done(true).
   */
  public void uninitInner() {
  }

}
