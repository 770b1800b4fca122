/*
 * Handles the end of playback for a MediaAdapterController. When the queued Runnable runs and this
 * is still the controller's mOnCompletionListener, it marks the state STOPPED, calls deInit,
 * notifies the optional proxy completion listener and only then stores the token in mToken.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerCompletionListener implements OnCompletionListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerCompletionListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onCompletion(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int token) {
        L.l3(new Object[0]);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerCompletionListener.this == MediaAdapterControllerCompletionListener.this.controller.mOnCompletionListener) {
                    // The state is written directly rather than through setState, and before
                    // deInit runs.
                    MediaAdapterControllerCompletionListener.this.controller.mPlaybackState = PlaybackInfoProvider.PlaybackState.STOPPED;
                    MediaAdapterControllerCompletionListener.this.controller.deInit();
                    OnCompletionListener proxyListener = MediaAdapterControllerCompletionListener.this.controller.mProxyOnCompletionListener;
                    if (proxyListener != null) {
                        proxyListener.onCompletion(mediaPlayerProxy, token);
                    }
                    // Stored after the proxy listener returns, so code reached from that listener
                    // that reads mToken sees the earlier value.
                    MediaAdapterControllerCompletionListener.this.controller.mToken = token;
                }
            }
        });
    }
}
