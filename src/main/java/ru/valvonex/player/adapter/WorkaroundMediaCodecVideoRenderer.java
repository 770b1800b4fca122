/*
 * A MediaCodecVideoRenderer that widens ExoPlayer's rule for when a codec needs the
 * set-output-surface workaround. It records ExoPlayer's own decision in
 * VideoCodecWorkaroundChecker, then turns the workaround on if that decision or any of the
 * checker's sources asks for it. Software codecs named with the OMX.google prefix are always
 * excluded.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

import ru.valvonex.logging.L;

public class WorkaroundMediaCodecVideoRenderer extends MediaCodecVideoRenderer {
    /**
     * Device list that is passed to VideoCodecWorkaroundChecker.shouldApplyFromList on each codec
     * check.
     */
    private final String[] mDevicesToWorkaround;
    @SuppressWarnings("SameParameterValue")
    public WorkaroundMediaCodecVideoRenderer(final Context context, final String[] devicesToWorkaround, final MediaCodecSelector mediaCodecSelector, final long allowedJoiningTimeMs, final boolean enableDecoderFallback, final Handler eventHandler, final ExoPlayerInnerListener eventListener, final int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        mDevicesToWorkaround = devicesToWorkaround;
    }
    @Override
    public boolean codecNeedsSetOutputSurfaceWorkaround(final String name) {
        // Google software codecs never get the workaround
        if(name.startsWith("OMX.google")) return false;

        boolean defaultWorkaround = super.codecNeedsSetOutputSurfaceWorkaround(name);
        // Stores ExoPlayer's own verdict before the other checks run, so the checker knows whether
        // the default already applies.
        VideoCodecWorkaroundChecker.setAppliedByDefault(defaultWorkaround);
        // The checks short-circuit: preferences first, then the hardcoded rule, then the device
        // list.
        boolean weHaveWorkaround = VideoCodecWorkaroundChecker.shouldApplyFromPrefs() || VideoCodecWorkaroundChecker.shouldApplyForHardcoded() || VideoCodecWorkaroundChecker.shouldApplyFromList(mDevicesToWorkaround);
        L.l4("workaround applied? our=", weHaveWorkaround, "default=", defaultWorkaround, Util.MODEL, Util.DEVICE);
        // The workaround applies if either side wants it, so this override can only add cases to
        // ExoPlayer's default, never remove them, except for the google codec exclusion above.
        return defaultWorkaround || weHaveWorkaround;
    }
}
