/*
 * Observes every system setting through a ContentObserver on the main thread and, on each change,
 * re-reads the music stream volume. Listeners are told only when the step differs from the last
 * known one. setSystemVolumeLevel updates that step before changing the volume, so the change it
 * causes finds no difference.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Watches the system music volume between start and stop and tells the registered listeners its
 * new level, both as the stream's step and as a share of the maximum (0..1). A level set through
 * setSystemVolumeLevel is not reported back.
 */
public final class SystemVolumeChangedObserver {

    public interface OnSystemVolumeChangedListener {
        void onVolumeLevelChanged(int volumeLevel);

        void onSystemVolumeChanged(float volumeLevel);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Listeners may be added or removed from any thread, even during a notification, because
     * iteration runs over a snapshot.
     */
    private final CopyOnWriteArraySet<OnSystemVolumeChangedListener> mListeners = new CopyOnWriteArraySet<>();
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            final int level = getVolumeLevel();
            if (level != mLastLevel) {
                mLastLevel = level;
                notifyListeners(level);
            }
        }
    };
    private volatile int mLastLevel;
    private boolean mStarted;

    public SystemVolumeChangedObserver(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void registerListener(OnSystemVolumeChangedListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(OnSystemVolumeChangedListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void start() {
        if (!mStarted) {
            mStarted = true;
            // The level at start is the baseline, so the first callback comes only after a real
            // change.
            mLastLevel = getVolumeLevel();
            // Passing true also reports changes under descendant URIs of the system settings.
            mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mObserver);
        }
    }

    public synchronized void stop() {
        if (mStarted) {
            mStarted = false;
            mContext.getContentResolver().unregisterContentObserver(mObserver);
        }
    }

    /**
     * Sets the music volume to the given share of its maximum.
     */
    public void setSystemVolumeLevel(float volume) {
        final int max = getMaxVolumeLevel();
        // The share is clamped to 0..1 and rounded to a step: 0.5 of a maximum of 15 gives 8, and
        // 1.3 gives 15. Flag 0 sets the volume without showing the system volume UI.
        final int level = Math.round(Math.max(0f, Math.min(1f, volume)) * max);
        mLastLevel = level;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }

    private int getVolumeLevel() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private int getMaxVolumeLevel() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void notifyListeners(int level) {
        final int max = getMaxVolumeLevel();
        // A maximum of 0 reports a share of 0 rather than dividing by zero; step 8 of 15 reports
        // about 0.53.
        final float share = max > 0 ? (float) level / max : 0f;
        for (OnSystemVolumeChangedListener listener : mListeners) {
            listener.onVolumeLevelChanged(level);
            listener.onSystemVolumeChanged(share);
        }
    }
}
