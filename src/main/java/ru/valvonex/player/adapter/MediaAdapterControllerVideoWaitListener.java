/*
 * Receives ticks from the video wait timer for a MediaAdapterController and turns a long enough
 * wait into a timeout error. The queued work runs only while this is the controller's
 * mOnVideoWaitListener, and it forwards each such tick to the optional proxy wait listener.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.logging.L;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.session.VideoWaitTimer;

class MediaAdapterControllerVideoWaitListener implements VideoWaitTimer.OnVideoWaitListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerVideoWaitListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onVideoWait(final int secondsWaiting, final MediaPlayerProxy tempPlayer) {
        L.l3(secondsWaiting);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerVideoWaitListener.this == MediaAdapterControllerVideoWaitListener.this.controller.mOnVideoWaitListener) {
                    // A zero mUrlCheckTimeoutSec is replaced by getDefaultTimeout() and written
                    // back, so later ticks compare against that stored value; a non-zero value is
                    // kept as is.
                    MediaAdapterControllerVideoWaitListener.this.controller.mUrlCheckTimeoutSec = MediaAdapterControllerVideoWaitListener.this.controller.mUrlCheckTimeoutSec == 0 ? MediaAdapterControllerVideoWaitListener.this.controller.getDefaultTimeout() : MediaAdapterControllerVideoWaitListener.this.controller.mUrlCheckTimeoutSec;
                    // The test is equality, so the error fires only on the matching tick; with a
                    // limit of 10, the tick with secondsWaiting 10 raises TIMEOUT, while ticks 9
                    // and 11 do not.
                    if (secondsWaiting == MediaAdapterControllerVideoWaitListener.this.controller.mUrlCheckTimeoutSec) {
                        L.d("Waiting for video ", secondsWaiting, " seconds");
                        // The timeout goes to onErrorInner with token 0 and a null playback event;
                        // the proxy listener below is still notified of this same tick.
                        MediaAdapterControllerVideoWaitListener.this.controller.onErrorInner(tempPlayer, 0, PlayerError.TIMEOUT, null);
                    }
                    VideoWaitTimer.OnVideoWaitListener proxyOnVideoWaitListener = MediaAdapterControllerVideoWaitListener.this.controller.mProxyOnVideoWaitListener;
                    if (proxyOnVideoWaitListener != null) {
                        proxyOnVideoWaitListener.onVideoWait(secondsWaiting, tempPlayer);
                    }
                }
            }
        });
    }
}
