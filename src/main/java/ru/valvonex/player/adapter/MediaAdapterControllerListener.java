/*
 * Receives playback callbacks from a media player proxy and hands each one to controller.enque as
 * a task instead of acting on it directly. Each task first checks that this object is still the
 * controller's current mPlaybackListener, so callbacks from a listener that has since been
 * replaced are dropped. A task that passes the check updates the controller's playback state and
 * then forwards the event, with the same arguments, to the controller's mProxyPlaybackListener
 * when one is set.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.player.session.PlaybackInfoProvider;

class MediaAdapterControllerListener implements PlaybackListener {
    /**
     * Controller whose queue, state and listener fields every callback reads and updates.
     */
    final MediaAdapterController controller;

    public MediaAdapterControllerListener(MediaAdapterController controller) {
        this.controller = controller;
    }

    @Override
    public void onPause(@NonNull final MediaPlayerProxy mpProxy,
                        final int mediaAdapterVersion,
                        final int codeTime) {
        L.l3(codeTime);
        controller.enque(() -> {
            // This check is made when the task runs, not when the callback arrived, so an event
            // queued just before the controller swapped listeners is still discarded.
            if (this == controller.mPlaybackListener) {
                // PAUSED is recorded only for remote playback; for local playback the state is
                // left unchanged, but the proxy listener is still told about the pause.
                if (controller.isRemote()) {
                    controller.setState(PlaybackInfoProvider.PlaybackState.PAUSED);
                }
                // Read into a local once so the null check and the call use the same listener.
                final PlaybackListener proxyListener = controller.mProxyPlaybackListener;
                if (proxyListener != null) {
                    proxyListener.onPause(mpProxy, mediaAdapterVersion, codeTime);
                }
            }
        });
    }

    @Override
    public void onPlay(@NonNull final MediaPlayerProxy mpProxy,
                       final int currentPositionMs,
                       final int mediaAdapterVersion,
                       final int codeTime) {
        L.l3(mediaAdapterVersion);
        controller.enque(() -> {
            if (this == controller.mPlaybackListener) {
                controller.setState(PlaybackInfoProvider.PlaybackState.STARTED);
                final PlaybackListener proxyListener = controller.mProxyPlaybackListener;
                if (proxyListener != null) {
                    proxyListener.onPlay(mpProxy, currentPositionMs, mediaAdapterVersion, codeTime);
                }
            }
        });
    }

    @Override
    public void onResume(@NonNull final MediaPlayerProxy mpProxy,
                         final int mediaAdapterVersion,
                         final int codeTime) {
        L.l3(codeTime);
        controller.enque(() -> {
            if (this == controller.mPlaybackListener) {
                // This must come before the setState below, which overwrites the state with
                // STARTED; onResumeCommand therefore runs only when resuming from PAUSED, not when
                // playback was already started.
                if (controller.mPlaybackState == PlaybackInfoProvider.PlaybackState.PAUSED) {
                    controller.onResumeCommand();
                }
                controller.setState(PlaybackInfoProvider.PlaybackState.STARTED);
                final PlaybackListener proxyListener = controller.mProxyPlaybackListener;
                if (proxyListener != null) {
                    proxyListener.onResume(mpProxy, mediaAdapterVersion, codeTime);
                }
            }
        });
    }

    @Override
    public void onStop(@NonNull final MediaPlayerProxy mpProxy,
                       final int mediaAdapterVersion,
                       final int codeTime,
                       final boolean isLastFrame) {
        L.l3(codeTime, isLastFrame);
        // For remote playback, a stop that reports the last frame is ignored entirely: nothing is
        // queued, the state stays as it was and the proxy listener is not told.
        if (isLastFrame && controller.isRemote()) {
            return;
        }
        controller.enque(() -> {
            if (this == controller.mPlaybackListener) {
                controller.setState(PlaybackInfoProvider.PlaybackState.STOPPED);
                final PlaybackListener proxyListener = controller.mProxyPlaybackListener;
                if (proxyListener != null && proxyListener == controller.mProxyPlaybackListener) {
                    proxyListener.onStop(mpProxy, mediaAdapterVersion, codeTime, isLastFrame);
                }
            }
        });
    }
}
