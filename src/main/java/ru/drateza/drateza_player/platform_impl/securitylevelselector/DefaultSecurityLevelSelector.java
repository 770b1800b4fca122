package ru.drateza.drateza_player.platform_impl.securitylevelselector;

import android.media.MediaDrm;
import android.os.Build;

import androidx.media3.common.C;

/**
 * Reads the Widevine security level the device offers ("L1", "L3"); null when Widevine is not
 * available.
 */
public final class DefaultSecurityLevelSelector {
    public String getSecurityLevel() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            return mediaDrm.getPropertyString("securityLevel");
        } catch (Exception e) {
            return null;
        } finally {
            if (mediaDrm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.close();
                } else {
                    mediaDrm.release();
                }
            }
        }
    }
}
