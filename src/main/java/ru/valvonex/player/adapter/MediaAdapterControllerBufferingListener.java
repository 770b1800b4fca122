/*
 * Relays buffering start and end events from a MediaPlayerProxy into a MediaAdapterController.
 * Each callback logs, then wraps its handling in a Runnable passed to the controller's enque. When
 * that Runnable runs, it acts only if this object is still the controller's mBufferingListener, so
 * events from a listener that has since been replaced are dropped. The end of buffering also moves
 * a PREPARING controller to PREPARED_AND_WAIT_FOR_SPLASH_HIDE before forwarding to the optional
 * mProxyBufferingListener.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerBufferingListener implements BufferingListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerBufferingListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onBufferingEnd(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        L.l3(new Object[0]);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                // The registration check is made inside the Runnable rather than in the callback,
                // so a listener swap between the callback and the run still discards the event.
                if (MediaAdapterControllerBufferingListener.this == MediaAdapterControllerBufferingListener.this.controller.mBufferingListener) {
                    // Only a PREPARING controller advances; in any other state the end of
                    // buffering is forwarded with no state change.
                    if (MediaAdapterControllerBufferingListener.this.controller.mPlaybackState == PlaybackInfoProvider.PlaybackState.PREPARING) {
                        MediaAdapterControllerBufferingListener.this.controller.setState(PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                    }
                    // Copied into a local so the null check and the call use the same reference.
                    BufferingListener proxyListener = MediaAdapterControllerBufferingListener.this.controller.mProxyBufferingListener;
                    if (proxyListener != null) {
                        proxyListener.onBufferingEnd(mediaPlayerProxy, seekTimeMs);
                    }
                }
            }
        });
    }

    @Override
    public void onBufferingStart(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        L.l3(new Object[0]);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerBufferingListener.this == MediaAdapterControllerBufferingListener.this.controller.mBufferingListener) {
                    BufferingListener proxyListener = MediaAdapterControllerBufferingListener.this.controller.mProxyBufferingListener;
                    if (proxyListener != null) {
                        proxyListener.onBufferingStart(mediaPlayerProxy, seekTimeMs);
                    }
                }
            }
        });
    }
}
