/*
 * Handles the prepared event for a MediaAdapterController. The queued work, run only while this is
 * still the controller's mOnPreparedListener, clears mIsPreparing, stops the video wait timer and
 * saves the seek-after-prepare position as the paused position. It then acts on the state the
 * controller has at that moment: PAUSED starts buffering and pauses unless auto-play is on, IDLE
 * does nothing, PREPARING moves to PREPARED_AND_WAIT_FOR_SPLASH_HIDE and starts buffering, and any
 * other state starts playback. Finally it takes and clears the one-shot load listener, notifies it
 * and the proxy prepared listener, and calls playAfterPrepared only when no load listener was
 * waiting.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerPreparedListener implements OnPreparedListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerPreparedListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onPrepared(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        // This logs the state at callback time; the state that drives the switch is read again
        // when the Runnable runs.
        L.l3(this.controller.mPlaybackState);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                L.l3(MediaAdapterControllerPreparedListener.this.controller.mOnPreparedListener, MediaAdapterControllerPreparedListener.this.controller.mPlaybackState);
                if (MediaAdapterControllerPreparedListener.this == MediaAdapterControllerPreparedListener.this.controller.mOnPreparedListener) {
                    MediaAdapterControllerPreparedListener.this.controller.mIsPreparing.set(false);
                    MediaAdapterControllerPreparedListener.this.controller.stopVideoWaitTimer();
                    // The paused position is set from mPositionToSeekAfterPrepareMs whatever its
                    // value, before the switch decides how to start.
                    MediaAdapterControllerPreparedListener.this.controller.savePausedPositionMs(MediaAdapterControllerPreparedListener.this.controller.mPositionToSeekAfterPrepareMs);
                    // state before any transition below; used for the load callback
                    PlaybackInfoProvider.PlaybackState state = MediaAdapterControllerPreparedListener.this.controller.mPlaybackState;
                    L.l4(state);
                    switch (state) {
                        case PAUSED: {
                            MediaAdapter adapter = MediaAdapterControllerPreparedListener.this.controller.mMediaAdapter;
                            if (adapter != null) {
                                adapter.startBuffering();
                            }
                            // With mAutoPlay off, onPauseCommand is sent after buffering starts;
                            // with it on, nothing more is done in this branch.
                            if (!MediaAdapterControllerPreparedListener.this.controller.mAutoPlay) {
                                MediaAdapterControllerPreparedListener.this.controller.onPauseCommand();
                                break;
                            }
                            break;
                        }
                        case IDLE:
                            L.l4("don't start from IDLE state");
                            break;
                        case PREPARING: {
                            MediaAdapterControllerPreparedListener.this.controller.setState(PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                            MediaAdapter adapter = MediaAdapterControllerPreparedListener.this.controller.mMediaAdapter;
                            if (adapter != null) {
                                adapter.startBuffering();
                                break;
                            }
                            break;
                        }
                        default: {
                            L.l4("Start in onPrepared seekTo: ", MediaAdapterControllerPreparedListener.this.controller.mPositionToSeekAfterPrepareMs);
                            MediaAdapter adapter = MediaAdapterControllerPreparedListener.this.controller.mMediaAdapter;
                            if (adapter != null) {
                                // Zero or a positive value, such as 15000, is passed to start as
                                // the position; any negative value falls through to start() with
                                // no position.
                                if (MediaAdapterControllerPreparedListener.this.controller.mPositionToSeekAfterPrepareMs >= 0) {
                                    adapter.start(MediaAdapterControllerPreparedListener.this.controller.mPositionToSeekAfterPrepareMs);
                                    break;
                                }
                                adapter.start();
                                break;
                            }
                            break;
                        }
                    }
                    // getAndSet(null) takes the load listener and clears the reference in one
                    // step, so a later prepared event finds null and does not call onLoad again.
                    MediaAdapterController.OnLoadListener savedOnLoadListener = MediaAdapterControllerPreparedListener.this.controller.mOnLoadListenerRef.getAndSet(null);
                    L.l5(savedOnLoadListener);
                    if (savedOnLoadListener != null) {
                        // The first argument is true only when the state captured before the
                        // switch was PAUSED, even though the PAUSED branch may have changed the
                        // state since.
                        savedOnLoadListener.onLoad(state == PlaybackInfoProvider.PlaybackState.PAUSED, false);
                    }
                    OnPreparedListener proxyListener = MediaAdapterControllerPreparedListener.this.controller.mProxyOnPreparedListener;
                    L.l2("listener:", proxyListener);
                    if (proxyListener != null) {
                        proxyListener.onPrepared(mediaPlayerProxy, seekTimeMs);
                    }
                    // This step is skipped whenever a load listener was taken above.
                    if (savedOnLoadListener == null) {
                        MediaAdapterControllerPreparedListener.this.controller.playAfterPrepared();
                    }
                }
            }
        });
    }
}
