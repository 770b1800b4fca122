/*
 * Adapts Android's MediaPlayer to the BaseSurfacedMediaAdapter lifecycle. initInner turns the
 * video URL into either an open file descriptor with an offset and a length, for local files, or a
 * Uri, for remote ones. initPlayer then creates the MediaPlayer and registers this object for its
 * callbacks, prepare sets the data source and starts asynchronous preparation, and afterPrepare
 * copies the size and duration from the player. Player callbacks run under mLock, and most act
 * only when they come from the current mPlayer, so events from a player that doneInner has already
 * released have no effect. destroyInner releases the player first and then closes the file stream.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.MediaPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.utils.Assert;

public class MediaPlayerAdapter extends BaseSurfacedMediaAdapter implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "MediaPlayerAdapter";

    /**
     * Number of bytes from url.offset to the end of the file, passed to setDataSource as the
     * length; set to -1 for remote sources and after a failed open.
     */
    private long mFileLength;
    /**
     * Descriptor of mFileInputStream; it stays usable only while that stream is open, which is why
     * the stream is kept in a field until closeFileStream.
     */
    private FileDescriptor mFileDescriptor;
    private FileInputStream mFileInputStream;
    private Uri mUri;
    /**
     * volatile because callbacks and release can read it on different threads; null means
     * released, and callbacks compare against it to drop stale events.
     */
    private volatile MediaPlayer mPlayer = null;
    private final DrmInitializer mDrmInitializer;

    public MediaPlayerAdapter(@NonNull Context context, DrmInitializer drmInitializer,
                              VideoCacheProvider videoCacheProvider, PlayerSettings playerSettings) {
        super(context, videoCacheProvider, playerSettings);
        L.l6();
        mDrmInitializer = drmInitializer;
    }

    @Override
    public void afterPrepare() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // These values are filled in before super.afterPrepare runs, so the base logic sees the
        // prepared width, height and duration.
        mVideoWidth = mPlayer.getVideoWidth();
        mVideoHeight = mPlayer.getVideoHeight();
        mDuration = mPlayer.getDuration();
        super.afterPrepare();
    }

    @Override
    public void destroyInner() {
        super.destroyInner();
        // The player that reads from the descriptor is released first; the stream behind it is
        // closed last.
        doneInner();
        closeFileStream();
    }

    private void closeFileStream() {
        // The field is cleared before close, so a second call finds null and does not close the
        // stream again; close errors are ignored.
        final FileInputStream fis = mFileInputStream;
        mFileInputStream = null;
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void doneInner() {
        // The field is nulled before reset and release, so callbacks arriving meanwhile fail their
        // identity check and isReleased already reports true. reset and release each have their
        // own try, so a failing reset does not stop release from running.
        final MediaPlayer mp = mPlayer;
        L.l6(mPlayer);
        mPlayer = null;
        if (mp != null) {
            try {
                mp.reset();
            } catch (Exception e) {
            }
            try {
                mp.release();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public int getCurrentPositionMsInner() {
        Assert.assertNotNull(mPlayer);
        return mPlayer.getCurrentPosition();
    }

    @Override
    public DrmInitializer getDrmInitializer(final Context context) {
        return mDrmInitializer;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean initInner(final Context context) {
        super.initInner(context);
        final VideoUrl url = getVideoUrl();
        L.l6(url);
        Assert.assertNotNull(url);
        if (url.isLocal()) {
            File fileToPlay = new File(url.url);

            try {
                // Closes any stream left open by an earlier init before opening a new one.
                closeFileStream();
                final FileInputStream fis = new FileInputStream(fileToPlay);
                mFileInputStream = fis;
                mFileDescriptor = fis.getFD();
                // For example, a 10,000-byte file with offset 2,000 gives a length of 8,000.
                mFileLength = fileToPlay.length() - url.offset;
            } catch (Exception e) {
                L.ee(e);
                final PlayerError pe = ExceptionPlayerError.get(e);
                // On failure the error is reported, the source is cleared and false is returned,
                // without reaching the super.initInner call at the end.
                eventError(pe, null, "Error when set video path to MediaPlayer; File path: " + url,
                        true);
                closeFileStream();
                mFileDescriptor = null;
                mFileLength = -1;
                return false;
            }
        } else {
            mFileDescriptor = null;
            mFileLength = -1;
            mUri = Uri.parse(url.url);
        }
        return super.initInner(context);
    }

    @Override
    public boolean initPlayer(final Context context) {
        L.l6();
        if (!super.initPlayer(context)) {
            return false;
        }

        // Neither source is set when initInner did not succeed, so no player is created.
        if ((mUri == null) && (mFileDescriptor == null)) {
            L.dTag("Back", "We have not video source!");
            return false;
        }
        // This object is registered for every player callback; the handlers compare the reporting
        // player with mPlayer to drop events from a player already released.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);

        return true;
    }

    @Override
    public boolean isPlayingInner() {
        Assert.assertNotNull(mPlayer);
        return mPlayer.isPlaying();
    }

    @Override
    public boolean isReleased() {
        return (mPlayer == null);
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        L.l6(mPlayer, percent, mp.isPlaying(), mp.getCurrentPosition());
        synchronized (mLock) {
            if (mp == mPlayer) {
                processBufferingUpdate(percent);
            }
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        L.l6(mPlayer);
        synchronized (mLock) {
            if (mp == mPlayer) {
                processCompletion();
            }
        }
    }

    /**
     * A stale player gets false. For the current player, the native what/extra pair is mapped to a
     * critical native error, and true is returned, which tells MediaPlayer the error was handled
     * so it does not go on to call onCompletion.
     */
    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        L.l6(what, extra);
        synchronized (mLock) {
            if (mp != mPlayer) {
                return false;
            }
            final MediaPlayerError error = MediaPlayerError.get(what, extra);
            final PlaybackEvent playbackEvent = BaseMediaAdapter.createPlaybackProblemEvent(error,
                    PlaybackEvent.Error.Severity.CRITICAL_ERROR, PlaybackEvent.Error.Scope.NATIVE);
            notifyError(error, createErrorEventCustomParams(), playbackEvent, true);
        }
        return true;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, int what, int extra) {
        boolean result = false;
        synchronized (mLock) {
            // Only buffering start and end are handled and answered with true; every other info
            // code returns false.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    L.l6("buf start");
                    processBufferingStart();
                    result = true;
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    L.l6("buf end");
                    processBufferingEnd();
                    result = true;
                    break;
            }
        }
        return result;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        L.l6(mPlayer);
        synchronized (mLock) {
            if (mp == mPlayer) {
                processPrepared();
                // The size is reported after processPrepared, using the prepared player's own
                // width and height.
                updateVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        }
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        L.l6(mPlayer);
        synchronized (mLock) {
            if (mp == mPlayer) {
                processSeekComplete();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, int width, int height) {
        L.l6(mPlayer, width, height);
        synchronized (mLock) {
            if (mp == mPlayer) {
                updateVideoSize(width, height);
            }
        }
    }

    @Override
    public void pauseInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        mPlayer.pause();
    }

    @Override
    public void setPlayerAwaitSurface() {
        L.l6(mPlayer);
        // The field is copied to a local so that doneInner nulling it between the check and the
        // call cannot cause a null dereference.
        final MediaPlayer p = mPlayer;
        if (p != null) {
            p.setDisplay(null);
        }
    }

    @Override
    public PlayerError prepare(final Context context, final int attempt) throws IOException, IllegalStateException {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);

        final VideoUrl videoUrl = getVideoUrl();
        // A remote source uses the Uri, and a local one uses the descriptor with url.offset and
        // mFileLength. Preparation finishes asynchronously in onPrepared or onError, while
        // setDataSource failures are thrown to the caller.
        if (!videoUrl.isLocal()) {
            Assert.assertNotNull(mUri);
            mPlayer.setDataSource(context, mUri);
        } else {
            Assert.assertNotNull(mFileDescriptor);
            mPlayer.setDataSource(mFileDescriptor, videoUrl.offset, mFileLength);
        }
        mPlayer.prepareAsync();
        return null;
    }

    @Override
    public void seekToInnerInner(final int ms) {
        L.l6(mPlayer, ms);
        Assert.assertNotNull(mPlayer);
        mPlayer.seekTo(ms);
    }

    @Override
    public void startBufferingInnerInner() {
        //nothing
    }

    @Override
    public void startInner() {
        L.l6(mPlayer);
        startInner(-1);
    }

    @Override
    public void startInnerInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // A failed start, for example calling start on a player in the wrong state, is reported as
        // a critical native error instead of being thrown.
        try {
            mPlayer.start();
        } catch (Exception e) {
            final ExceptionPlayerError error = new ExceptionPlayerError(e);
            final PlaybackEvent playbackEvent = BaseMediaAdapter.createPlaybackProblemEvent(error,
                    PlaybackEvent.Error.Severity.CRITICAL_ERROR, PlaybackEvent.Error.Scope.NATIVE);
            notifyError(error, createErrorEventCustomParams(), playbackEvent, true);
        }
    }

    @Override
    public void stopInner() {
        L.l6(mPlayer);
        Assert.assertNotNull(mPlayer);
        // Errors from stop are ignored.
        try {
            mPlayer.stop();
        } catch (Exception e) {
        }
    }

    @Override
    public void updateSurface(final PlayerView playerView) {
        L.l6(playerView, mPlayer);
        if (mPlayer != null) {
            // A null view detaches the display. When a holder's surface is not valid, the problem
            // is logged, but the display has already been set.
            SurfaceHolder surfaceHolder = (playerView == null) ? null : playerView.getHolder();
            try {
                mPlayer.setDisplay(surfaceHolder);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if ((surfaceHolder != null) && !surfaceHolder.getSurface().isValid()) {
                logSurfaceProblem("MediaPlayerAdapter. updateSurface " + surfaceHolder);
            }
        }
    }
}
