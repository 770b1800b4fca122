package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterController$5 implements OnCompletionListener {
    final MediaAdapterController this$0;

    public MediaAdapterController$5(MediaAdapterController mediaAdapterController) {
        this.this$0 = mediaAdapterController;
    }

    @Override
    public void onCompletion(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int token) {
        L.l3(new Object[0]);
        this.this$0.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterController$5.this == MediaAdapterController$5.this.this$0.mOnCompletionListener) {
                    // State is assigned directly, not through setState, and before deInit.
                    MediaAdapterController$5.this.this$0.mPlaybackState = PlaybackInfoProvider.PlaybackState.STOPPED;
                    MediaAdapterController$5.this.this$0.deInit();
                    OnCompletionListener proxyListener = MediaAdapterController$5.this.this$0.mProxyOnCompletionListener;
                    if (proxyListener != null) {
                        proxyListener.onCompletion(mediaPlayerProxy, token);
                    }
                    // The token is stored after the proxy returns, so during that callback mToken
                    // still holds the earlier value.
                    MediaAdapterController$5.this.this$0.mToken = token;
                }
            }
        });
    }
}
