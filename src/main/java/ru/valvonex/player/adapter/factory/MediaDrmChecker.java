/*
 * Checks whether the device can open a PlayReady or Widevine MediaDrm and reads Widevine property
 * strings. Each public method gets a MediaDrm from tryCreateDrm, which runs createDrm through
 * ThreadUtils.tryRunWithDeadline. The method uses that instance once and releases it on API 18 and
 * later. A null instance means the scheme is unavailable. No state is kept between calls.
 */
package ru.valvonex.player.adapter.factory;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.valvonex.logging.L;
import ru.valvonex.utils.ThreadUtils;

public final class MediaDrmChecker {

    /**
     * Property names meant for tryGetWidevineProperty, which passes them to
     * MediaDrm.getPropertyString.
     */
    public static final String PROPERTY_SECURITY_LEVEL = "securityLevel";
    public static final String PROPERTY_HDCP_LEVEL = "hdcpLevel";
    public static final String PROPERTY_MAX_HDCP_LEVEL = "maxHdcpLevel";

    private MediaDrmChecker() {
    }

    public static boolean isPlayReadySupported() {
        MediaDrm mediaDrm = tryCreateDrm(C.PLAYREADY_UUID);
        // Only successful creation is the test, so the instance is released right away.
        if (mediaDrm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mediaDrm.release();
        }
        return mediaDrm != null;
    }

    public static boolean isWidevineSupported() {
        MediaDrm mediaDrm = tryCreateDrm(C.WIDEVINE_UUID);
        if (mediaDrm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mediaDrm.release();
        }
        return mediaDrm != null;
    }

    /**
     * Both catch branches log a reason and fall through to the common "Can't obtain" log and a
     * null return. The logged name is "widevine" for C.WIDEVINE_UUID and "playready" for any other
     * UUID.
     */
    @Nullable
    private static MediaDrm createDrm(UUID dataType) throws Exception {
        String name = "";

        try {
            return new MediaDrm(dataType);
        } catch (UnsupportedSchemeException e) {
            if (dataType == C.WIDEVINE_UUID) {
                name = "widevine";
            } else {
                name = "playready";
            }
            L.l4("Device doesn't support DRM: " + name);
        } catch (Exception e) {
            L.e(e);
        }

        if (dataType == C.WIDEVINE_UUID) {
            name = "widevine";
        } else {
            name = "playready";
        }
        L.l4("Can't obtain DRM: " + name);

        return null;
    }

    @NotNull
    private static MediaDrm tryCreateDrm(UUID dataType) {
        // Whatever tryRunWithDeadline returns is passed straight through; callers treat null as no
        // DRM.
        return ThreadUtils.tryRunWithDeadline(() -> createDrm(dataType));
    }

    /**
     * Returns null when Widevine cannot be created. The finally block releases the instance on API
     * 18 and later after getPropertyString, even when that call throws.
     */
    @Nullable
    public static String tryGetWidevineProperty(String itemNumber) {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = tryCreateDrm(C.WIDEVINE_UUID);
            if (mediaDrm == null) {
                return null;
            }
            return mediaDrm.getPropertyString(itemNumber);
        } finally {
            if (mediaDrm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mediaDrm.release();
            }
        }
    }
}
