/*
 * getDeviceOnlineLoadControl works through three cases in order. No settings gives plain defaults,
 * and the memory flag gives MemoryDependsLoadControl while every other field is ignored. Otherwise
 * a builder applies the four buffer durations only as a consistent group and the back buffer on
 * its own. Inconsistent values therefore fall back to ExoPlayer's defaults instead of reaching the
 * builder.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;

/** Builds the ExoPlayer load control: the defaults for downloaded files, the server's buffer settings online. */
public final class LoadControlProvider {

    /** Buffer settings from the version info; values of 0 or less keep ExoPlayer's defaults. */
    public static final class LoadControlSettings {
        public final boolean useMemoryDependentLoadControl;
        public final int minBufferMs;
        public final int maxBufferMs;
        public final int bufferForPlaybackMs;
        public final int bufferForPlaybackAfterRebufferMs;
        public final int backBufferDurationMs;

        public LoadControlSettings(boolean useMemoryDependentLoadControl, int minBufferMs, int maxBufferMs,
                                   int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs,
                                   int backBufferDurationMs) {
            this.useMemoryDependentLoadControl = useMemoryDependentLoadControl;
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            this.backBufferDurationMs = backBufferDurationMs;
        }
    }

    private LoadControlProvider() {
    }

    public static LoadControl getOfflineLoadControl() {
        return new DefaultLoadControl();
    }

    public static LoadControl getDeviceOnlineLoadControl(LoadControlSettings settings) {
        // Null settings, for example when none were received, give the same result as offline
        // playback.
        if (settings == null) {
            return new DefaultLoadControl();
        }
        if (settings.useMemoryDependentLoadControl) {
            return new MemoryDependsLoadControl();
        }
        final DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // The four durations are applied together or not at all. The minimum must be above 0, the
        // maximum at least the minimum, and both playback thresholds positive and no greater than
        // the minimum. For example, min 15000, max 50000, playback 2500 and rebuffer 5000 passes.
        // With a rebuffer of 20000 the check fails because it exceeds min, and all four keep their
        // defaults.
        if (settings.minBufferMs > 0 && settings.maxBufferMs >= settings.minBufferMs
                && settings.bufferForPlaybackMs > 0 && settings.bufferForPlaybackAfterRebufferMs > 0
                && settings.bufferForPlaybackMs <= settings.minBufferMs
                && settings.bufferForPlaybackAfterRebufferMs <= settings.minBufferMs) {
            builder.setBufferDurationsMs(settings.minBufferMs, settings.maxBufferMs,
                    settings.bufferForPlaybackMs, settings.bufferForPlaybackAfterRebufferMs);
        }
        // A back buffer of 0 or less keeps ExoPlayer's default back buffer.
        if (settings.backBufferDurationMs > 0) {
            // Passing false turns off retainBackBufferFromKeyframe.
            builder.setBackBuffer(settings.backBufferDurationMs, false);
        }
        return builder.build();
    }
}
