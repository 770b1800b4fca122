package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;

class MediaAdapterControllerStartPreparingListener implements OnStartPreparingListener {
    final MediaAdapterController this$0;

    public MediaAdapterControllerStartPreparingListener(MediaAdapterController mediaAdapterController) {
        this.this$0 = mediaAdapterController;
    }

    @Override
    public void onStartPreparing(@NonNull final MediaPlayerProxy mediaPlayerProxy, final int seekTimeMs) {
        L.l3(new Object[0]);
        this.this$0.enque(new Runnable() {
            @Override
            public void run() {
                if (MediaAdapterControllerStartPreparingListener.this == MediaAdapterControllerStartPreparingListener.this.this$0.mOnStartPreparingListener) {
                    // The wait timer starts before any listener is told that preparing has begun.
                    MediaAdapterControllerStartPreparingListener.this.this$0.startVideoWaitTimer();
                    OnStartPreparingListener proxyListener = MediaAdapterControllerStartPreparingListener.this.this$0.mProxyOnStartPreparingListener;
                    if (proxyListener != null) {
                        proxyListener.onStartPreparing(mediaPlayerProxy, seekTimeMs);
                    }
                    // The load listener is only read here, not cleared, so onPrepared can still
                    // take it.
                    MediaAdapterController.OnLoadListener listener = (MediaAdapterController.OnLoadListener) MediaAdapterControllerStartPreparingListener.this.this$0.mOnLoadListenerRef.get();
                    if (listener != null) {
                        listener.onLoadStarted();
                    }
                }
            }
        });
    }
}
