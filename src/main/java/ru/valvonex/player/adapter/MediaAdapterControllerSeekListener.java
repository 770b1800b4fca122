/*
 * Relays seek start and seek completion from a MediaPlayerProxy to the controller's optional
 * mProxySeekListener. Each event is queued through enque and dropped if this object is no longer
 * the controller's mSeekListener when the Runnable runs.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;

class MediaAdapterControllerSeekListener implements SeekListener {
    final MediaAdapterController controller;

    public MediaAdapterControllerSeekListener(MediaAdapterController mediaAdapterController) {
        this.controller = mediaAdapterController;
    }

    @Override
    public void onSeekComplete(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int position, final int seekTime) {
        // Only seekTime is logged; position is passed through unchanged.
        L.l3(seekTime);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerSeekListener.this == MediaAdapterControllerSeekListener.this.controller.mSeekListener) {
                    SeekListener proxySeekListener = MediaAdapterControllerSeekListener.this.controller.mProxySeekListener;
                    // The second test re-reads mProxySeekListener right after the local copy was
                    // taken and passes unless the field changed between the two reads; the call
                    // then uses the local copy.
                    if (proxySeekListener != null && proxySeekListener == MediaAdapterControllerSeekListener.this.controller.mProxySeekListener) {
                        proxySeekListener.onSeekComplete(mediaPlayerProxy, position, seekTime);
                    }
                }
            }
        });
    }

    @Override
    public void onSeekStart(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int position, final int seekTime) {
        L.l3(seekTime);
        this.controller.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerSeekListener.this == MediaAdapterControllerSeekListener.this.controller.mSeekListener) {
                    SeekListener proxySeekListener = MediaAdapterControllerSeekListener.this.controller.mProxySeekListener;
                    if (proxySeekListener != null && proxySeekListener == MediaAdapterControllerSeekListener.this.controller.mProxySeekListener) {
                        proxySeekListener.onSeekStart(mediaPlayerProxy, position, seekTime);
                    }
                }
            }
        });
    }
}
