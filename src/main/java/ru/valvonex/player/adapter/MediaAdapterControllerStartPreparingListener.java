/*
 * Handles the start of preparation for a MediaAdapterController. If this is still the controller's
 * mOnStartPreparingListener when the queued work runs, it starts the video wait timer, notifies
 * the optional proxy listener, then tells the pending load listener that loading began.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;

class MediaAdapterControllerStartPreparingListener implements OnStartPreparingListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerStartPreparingListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onStartPreparing(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        L.l3(new Object[0]);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerStartPreparingListener.this == MediaAdapterControllerStartPreparingListener.this.controller.mOnStartPreparingListener) {
                    // The timer is started before any listener is notified.
                    MediaAdapterControllerStartPreparingListener.this.controller.startVideoWaitTimer();
                    OnStartPreparingListener proxyListener = MediaAdapterControllerStartPreparingListener.this.controller.mProxyOnStartPreparingListener;
                    if (proxyListener != null) {
                        proxyListener.onStartPreparing(mediaPlayerProxy, seekTimeMs);
                    }
                    // get() leaves the load listener in place, unlike the prepared handler's
                    // getAndSet(null), so the same listener can still receive onLoad once
                    // preparation finishes.
                    MediaAdapterController.OnLoadListener listener = MediaAdapterControllerStartPreparingListener.this.controller.mOnLoadListenerRef.get();
                    if (listener != null) {
                        listener.onLoadStarted();
                    }
                }
            }
        });
    }
}
