package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerCompletionListener implements OnCompletionListener {
    final MediaAdapterController this$0;

    public MediaAdapterControllerCompletionListener(MediaAdapterController mediaAdapterController) {
        this.this$0 = mediaAdapterController;
    }

    @Override
    public void onCompletion(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int token) {
        L.l3(new Object[0]);
        this.this$0.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerCompletionListener.this == MediaAdapterControllerCompletionListener.this.this$0.mOnCompletionListener) {
                    // State is assigned directly, not through setState, and before deInit.
                    MediaAdapterControllerCompletionListener.this.this$0.mPlaybackState = PlaybackInfoProvider.PlaybackState.STOPPED;
                    MediaAdapterControllerCompletionListener.this.this$0.deInit();
                    OnCompletionListener proxyListener = MediaAdapterControllerCompletionListener.this.this$0.mProxyOnCompletionListener;
                    if (proxyListener != null) {
                        proxyListener.onCompletion(mediaPlayerProxy, token);
                    }
                    // The token is stored after the proxy returns, so during that callback mToken
                    // still holds the earlier value.
                    MediaAdapterControllerCompletionListener.this.this$0.mToken = token;
                }
            }
        });
    }
}
