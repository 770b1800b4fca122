/*
 * Plays a Playable through the platform MediaPlayer and reports PREPARED and COMPLETED to a shared
 * state observer. setMediaSource clears pending work and listeners and resets the player. It then
 * resolves the source to a URI on the io scheduler through PlayableUriVisitor, sets the data
 * source and starts asynchronous preparation on the given looper. The mPrepared flag is set in
 * onPrepared and cleared on completion, stop, release and a new source. It gates position,
 * duration, volume, seek, play and pause, so each of them acts only on a prepared player.
 */
package ru.telvolin.music.common.media.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;


import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ru.telvolin.music.common.media.Playable;

public final class LocalPlayer extends MediaPlayer implements Player,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Bound to the looper passed in; resolved URIs are delivered here, so setDataSource and
     * prepareAsync run on that thread.
     */
    public final Scheduler mScheduler;
    /**
     * Holds the pending source resolution. It is cleared before each new source, on stop and on
     * release, so a late URI is never applied to a reset or released player.
     */
    public final CompositeDisposable mSubscriptions = new CompositeDisposable();
    public final Observer mStateObserver;
    /**
     * Volatile, so a write from a listener callback is seen by readers on other threads.
     */
    public volatile boolean mPrepared;

    public LocalPlayer(@NonNull Observer stateObserver, @NonNull Looper looper) {
        mScheduler = AndroidSchedulers.from(looper);
        mStateObserver = stateObserver;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before preparation instead of querying the underlying player.
        return mPrepared ? super.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mPrepared ? super.getDuration() : 0;
    }

    @Override
    public float getVolume() {
        // Always 1, whatever was passed to setVolume.
        return 1f;
    }

    @Override
    public void setVolume(float volume) {
        if (mPrepared) {
            super.setVolume(volume, volume);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return 0;
    }

    /**
     * Speed changes are ignored, and getPlaybackSpeed reports 0.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mPrepared = false;
        mStateObserver.onNext(State.COMPLETED);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        mStateObserver.onNext(State.PREPARED);
    }

    @Override
    public void seekTo(int position) {
        if (mPrepared) {
            super.seekTo(position);
        }
    }

    @Override
    public void play() {
        if (mPrepared) {
            start();
        }
    }

    @Override
    public void pause() {
        if (mPrepared) {
            super.pause();
        }
    }

    @Override
    public void stop() {
        // The flag and listeners are cleared first, so no PREPARED or COMPLETED from the stopped
        // source reaches the observer.
        mPrepared = false;
        mSubscriptions.clear();
        setOnCompletionListener(null);
        setOnPreparedListener(null);
        super.stop();
    }

    @Override
    public void release() {
        mPrepared = false;
        mSubscriptions.clear();
        setOnCompletionListener(null);
        setOnPreparedListener(null);
        super.release();
    }

    @Override
    public boolean playWhenReady() {
        // True only while prepared and actually playing; no separate play intent is stored.
        return mPrepared && isPlaying();
    }

    @Override
    public void setMediaSource(Playable source) {
        mPrepared = false;
        mSubscriptions.clear();
        setOnCompletionListener(null);
        setOnPreparedListener(null);
        // reset returns the player to the idle state, so setDataSource can be called again for the
        // new source.
        reset();
        // Resolve the playable's location off the main thread, then prepare on the player's looper
        final Disposable subscription = ((Observable<?>) source.accept(new PlayableUriVisitor()))
                .subscribeOn(Schedulers.io())
                .observeOn(mScheduler)
                .subscribe(
                        uri -> {
                            try {
                                setDataSource(uri.toString());
                                // Listeners are attached only after the data source is set, so
                                // their callbacks refer to this source.
                                setOnCompletionListener(this);
                                setOnPreparedListener(this);
                                prepareAsync();
                            } catch (Exception ex) {
                                // The state observer is shared, so a failing track must not
                                // terminate it.
                                Log.e("LocalPlayer", "Unable to set data source", ex);
                            }
                        },
                        error -> Log.e("LocalPlayer", "Unable to resolve source", error)
                );
        mSubscriptions.add(subscription);
    }
}
