/*
 * Counts seconds on the main thread after startVideoWaitTimer and reports each count, together
 * with the media player, to the listener. The runnable increments the counter, calls the listener
 * and reposts itself one second later, until stopVideoWaitTimer sets the stop flag and removes
 * pending posts. A stopped timer cannot be restarted. destroy only drops the player and listener,
 * after which the calls are skipped.
 */
package ru.valvonex.player.session;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.utils.ThreadUtils;

public class VideoWaitTimer {

    private static final int ONE_SEC = 1000;

    private final AtomicInteger mAtomicInteger = new AtomicInteger();
    private final Handler mVideoWaitHandler;
    private volatile boolean mStop = false;

    public interface OnVideoWaitListener {
        void onVideoWait(final int startsPasses, final MediaPlayerProxy mediaPlayer);
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mStop) {
                // The first call after a start passes 1, the next 2, and so on, since start resets
                // the count to 0.
                int integer = mAtomicInteger.incrementAndGet();
                final OnVideoWaitListener videoWaitLister = mOnVideoWaitLister;
                final MediaPlayerProxy mediaPlayerProxy = mMediaPlayer;
                if (integer >= 0 && videoWaitLister != null && mediaPlayerProxy != null) {
                    videoWaitLister.onVideoWait(integer, mediaPlayerProxy);
                }
                mVideoWaitHandler.postDelayed(this, ONE_SEC);
            }
        }
    };

    private volatile MediaPlayerProxy mMediaPlayer;
    private volatile OnVideoWaitListener mOnVideoWaitLister;

    public VideoWaitTimer(final MediaPlayerProxy mediaPlayer, final OnVideoWaitListener onVideoWaitLister) {
        mMediaPlayer = mediaPlayer;
        mOnVideoWaitLister = onVideoWaitLister;
        mVideoWaitHandler = ThreadUtils.getMainThreadHandler();
    }

    public void destroy() {
        mMediaPlayer = null;
        mOnVideoWaitLister = null;
    }

    public void startVideoWaitTimer() {
        if (mStop) {
            throw new IllegalStateException("Can't start after stopVideoWaitTimer called, create new instance of timer");
        }
        mAtomicInteger.set(0);
        // Removing pending posts first makes a repeated start restart the count instead of running
        // two chains of posts.
        mVideoWaitHandler.removeCallbacks(mRunnable);
        mVideoWaitHandler.postDelayed(mRunnable, ONE_SEC);
    }

    public void stopVideoWaitTimer() {
        // The flag makes any run that is still queued or was reposted return without calling out
        // or posting again.
        mStop = true;
        mAtomicInteger.set(-1);
        mVideoWaitHandler.removeCallbacks(mRunnable);
    }
}
