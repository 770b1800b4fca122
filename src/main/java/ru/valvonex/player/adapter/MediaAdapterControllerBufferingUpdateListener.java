/*
 * Relays buffering progress into a MediaAdapterController and fans it out to two optional
 * listeners: the proxy listener and the one kept for an activity. The work is passed to enque and
 * dropped unless this object is still the controller's mOnBufferingUpdateListener when it runs.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.SessionStage;

class MediaAdapterControllerBufferingUpdateListener implements OnBufferingUpdateListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerBufferingUpdateListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onBufferingUpdate(final int percent, final int secondaryPercent, final SessionStage mode, final boolean isPlaying) {
        // Only secondaryPercent, mode and the received isPlaying flag are logged; percent is
        // passed on without being logged.
        L.l8(secondaryPercent, mode, isPlaying);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerBufferingUpdateListener.this == MediaAdapterControllerBufferingUpdateListener.this.controller.mOnBufferingUpdateListener) {
                    OnBufferingUpdateListener proxyListener = MediaAdapterControllerBufferingUpdateListener.this.controller.mProxyOnBufferingUpdateListener;
                    if (proxyListener != null) {
                        // The received isPlaying flag is not forwarded; both listeners get
                        // controller.isPlaying() read when the Runnable runs, and the proxy
                        // listener is called before the activity listener.
                        proxyListener.onBufferingUpdate(percent, secondaryPercent, mode, MediaAdapterControllerBufferingUpdateListener.this.controller.isPlaying());
                    }
                    OnBufferingUpdateListener activityListener = MediaAdapterControllerBufferingUpdateListener.this.controller.mOnBufferingUpdateListenerForActivity;
                    if (activityListener != null) {
                        activityListener.onBufferingUpdate(percent, secondaryPercent, mode, MediaAdapterControllerBufferingUpdateListener.this.controller.isPlaying());
                    }
                }
            }
        });
    }
}
