package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerBufferingListener implements BufferingListener {
    final MediaAdapterController this$0;

    public MediaAdapterControllerBufferingListener(MediaAdapterController mediaAdapterController) {
        this.this$0 = mediaAdapterController;
    }

    @Override
    public void onBufferingEnd(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        L.l3(new Object[0]);
        this.this$0.enque(new Runnable() {
            @Override
            public void run() {
                // Events from a replaced buffering listener are dropped.
                if (MediaAdapterControllerBufferingListener.this == MediaAdapterControllerBufferingListener.this.this$0.mBufferingListener) {
                    // Buffering ending during PREPARING counts as prepared. It moves to the same
                    // state that onPrepared sets from PREPARING.
                    if (MediaAdapterControllerBufferingListener.this.this$0.mPlaybackState == PlaybackInfoProvider.PlaybackState.PREPARING) {
                        MediaAdapterControllerBufferingListener.this.this$0.setState(PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                    }
                    BufferingListener proxyListener = MediaAdapterControllerBufferingListener.this.this$0.mProxyBufferingListener;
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
        this.this$0.enque(new Runnable() {
            @Override
            public void run() {
                // onBufferingStart only forwards to the proxy; it changes no state.
                if (MediaAdapterControllerBufferingListener.this == MediaAdapterControllerBufferingListener.this.this$0.mBufferingListener) {
                    BufferingListener proxyListener = MediaAdapterControllerBufferingListener.this.this$0.mProxyBufferingListener;
                    if (proxyListener != null) {
                        proxyListener.onBufferingStart(mediaPlayerProxy, seekTimeMs);
                    }
                }
            }
        });
    }
}
