package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerPreparedListener implements OnPreparedListener {
    final MediaAdapterController this$0;

    public MediaAdapterControllerPreparedListener(MediaAdapterController mediaAdapterController) {
        this.this$0 = mediaAdapterController;
    }

    @Override
    public void onPrepared(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        L.l3(this.this$0.mPlaybackState);
        this.this$0.enque(new Runnable() {
            @Override
            public void run() {
                L.l3(MediaAdapterControllerPreparedListener.this.this$0.mOnPreparedListener, MediaAdapterControllerPreparedListener.this.this$0.mPlaybackState);
                // This work runs only if this object is still the controller's prepared listener.
                if (MediaAdapterControllerPreparedListener.this == MediaAdapterControllerPreparedListener.this.this$0.mOnPreparedListener) {
                    // The preparing flag is cleared and the wait timer stopped before any state
                    // change.
                    MediaAdapterControllerPreparedListener.this.this$0.mIsPreparing.set(false);
                    MediaAdapterControllerPreparedListener.this.this$0.stopVideoWaitTimer();
                    // The seek target is saved as the paused position.
                    MediaAdapterControllerPreparedListener.this.this$0.savePausedPositionMs(MediaAdapterControllerPreparedListener.this.this$0.mPositionToSeekAfterPrepareMs);
                    // state before any transition below; used for the load callback
                    PlaybackInfoProvider.PlaybackState state = MediaAdapterControllerPreparedListener.this.this$0.mPlaybackState;
                    L.l4(state);
                    // PAUSED buffers, then pauses unless autoplay is on. IDLE does nothing.
                    // PREPARING moves to PREPARED_AND_WAIT_FOR_SPLASH_HIDE and only buffers. Every
                    // other state starts playback.
                    switch (state) {
                        case PAUSED: {
                            MediaAdapter adapter = MediaAdapterControllerPreparedListener.this.this$0.mMediaAdapter;
                            if (adapter != null) {
                                adapter.startBuffering();
                            }
                            if (!MediaAdapterControllerPreparedListener.this.this$0.mAutoPlay) {
                                MediaAdapterControllerPreparedListener.this.this$0.onPauseCommand();
                                break;
                            }
                            break;
                        }
                        case IDLE:
                            L.l4("don't start from IDLE state");
                            break;
                        case PREPARING: {
                            MediaAdapterControllerPreparedListener.this.this$0.setState(PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                            MediaAdapter adapter = MediaAdapterControllerPreparedListener.this.this$0.mMediaAdapter;
                            if (adapter != null) {
                                adapter.startBuffering();
                                break;
                            }
                            break;
                        }
                        default: {
                            L.l4("Start in onPrepared seekTo: ", Integer.valueOf(MediaAdapterControllerPreparedListener.this.this$0.mPositionToSeekAfterPrepareMs));
                            MediaAdapter adapter = MediaAdapterControllerPreparedListener.this.this$0.mMediaAdapter;
                            if (adapter != null) {
                                // A negative seek target means there is none, so plain start() is
                                // used.
                                if (MediaAdapterControllerPreparedListener.this.this$0.mPositionToSeekAfterPrepareMs >= 0) {
                                    adapter.start(MediaAdapterControllerPreparedListener.this.this$0.mPositionToSeekAfterPrepareMs);
                                    break;
                                }
                                adapter.start();
                                break;
                            }
                            break;
                        }
                    }
                    // getAndSet(null) hands out the load listener once, so a repeated onPrepared
                    // will not call onLoad again.
                    MediaAdapterController.OnLoadListener savedOnLoadListener = (MediaAdapterController.OnLoadListener) MediaAdapterControllerPreparedListener.this.this$0.mOnLoadListenerRef.getAndSet(null);
                    L.l5(savedOnLoadListener);
                    if (savedOnLoadListener != null) {
                        // The first argument is true only when prepare finished in PAUSED state.
                        // The second is always false here.
                        savedOnLoadListener.onLoad(state == PlaybackInfoProvider.PlaybackState.PAUSED, false);
                    }
                    OnPreparedListener proxyListener = MediaAdapterControllerPreparedListener.this.this$0.mProxyOnPreparedListener;
                    L.l2("listener:", proxyListener);
                    if (proxyListener != null) {
                        proxyListener.onPrepared(mediaPlayerProxy, seekTimeMs);
                    }
                    // playAfterPrepared runs only when no load listener was pending, and only
                    // after the proxy has been notified.
                    if (savedOnLoadListener == null) {
                        MediaAdapterControllerPreparedListener.this.this$0.playAfterPrepared();
                    }
                }
            }
        });
    }
}
