/*
 * Routes player errors into a MediaAdapterController. onError reads the proxy's current position
 * at callback time, then queues work that, if this is still the controller's mErrorListener,
 * records a positive position as the current, paused and resume-after-prepare position and passes
 * the error to onErrorInner. onSilentError queues a call that forwards the error to the optional
 * mProxyOnErrorListener under the same registration check. The public static method taking an
 * owner only calls onSilentErrorIfCurrent on that owner.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;

class MediaAdapterControllerErrorListener implements OnErrorListener {
    final MediaAdapterController controller;

    public static void $r8$lambda$8fZfFy4dArd9OgW9QxhqR40PAtc(MediaAdapterControllerErrorListener owner, OnErrorListener errorListener, PlayerError playerError) {
        owner.onSilentErrorIfCurrent(errorListener, playerError);
    }

    public MediaAdapterControllerErrorListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public boolean onError(MediaPlayerProxy mediaPlayerProxy, int tokenToSkip, @NonNull PlayerError playerError, @NonNull PlaybackEvent playbackEvent) {
        L.l3(playerError);
        final OnErrorListener errorListener = this;
        // Read before queuing, so the saved position is the player's position when the error was
        // reported, not when the Runnable later runs.
        final int currentPosition = mediaPlayerProxy.getCurrentPositionMs();
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (errorListener == MediaAdapterControllerErrorListener.this.controller.mErrorListener) {
                    // A position of 0 or less leaves all three saved positions as they were, so an
                    // error reported at position 0 keeps any earlier resume point.
                    if (currentPosition > 0) {
                        MediaAdapterControllerErrorListener.this.controller.mCurrentPositionMs = currentPosition;
                        MediaAdapterControllerErrorListener.this.controller.savePausedPositionMs(currentPosition);
                        MediaAdapterControllerErrorListener.this.controller.mPositionToSeekAfterPrepareMs = currentPosition;
                    }
                    MediaAdapterControllerErrorListener.this.controller.onErrorInner(mediaPlayerProxy, tokenToSkip, playerError, playbackEvent);
                }
            }
        });
        // Returns false at once; the actual handling happens only later, inside the queued
        // Runnable.
        return false;
    }

    /**
     * The controller's proxy error listener gets the silent error only while errorListener is still
     * the controller's error listener.
     */
    private void onSilentErrorIfCurrent(OnErrorListener errorListener, PlayerError playerError) {
        if (errorListener == this.controller.mErrorListener) {
            final OnErrorListener proxyListener = this.controller.mProxyOnErrorListener;
            if (proxyListener != null) {
                proxyListener.onSilentError(playerError);
            }
        }
    }

    @Override
    public void onSilentError(@NonNull final PlayerError playerError) {
        L.l3(playerError);
        final OnErrorListener errorListener = this;
        this.controller.enque(new Runnable() {
            @Override
            public final void run() {
                onSilentErrorIfCurrent(errorListener, playerError);
            }
        });
    }
}
