/*
 * Checks whether the device can play Widevine ".wvm" content through a single DrmManagerClient
 * shared across the process. getDrmManagerClient creates that client lazily on first use, attaches
 * listeners that log DRM info and error events, and returns the same instance afterwards. The
 * isSupported overloads ask the client whether it can handle the Widevine extension and MIME type.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;
import android.util.Log;

public class WidevineUtils {

    public static final String      WIDEVINE_MIMETYPE           = "video/wvm";
    public static final String      WIDEVINE_EXTENSION          = ".wvm";
    public static final String      WIDEVINE_SCHEME             = "widevine://";

    private static final Object     DRM_LOCK        = new Object();
    /**
     * Volatile so that the unlocked first null check in getDrmManagerClient sees a fully built
     * client published by another thread.
     */
    private static volatile DrmManagerClient sDrmManagerClient;
    private static final String     PROPERTY_NAME_SECURITY_LEVEL        = "securityLevel";
    private static final String     PROPERTY_VALUE_SECURITY_LEVEL_1     = "L1";
    private static final String     PROPERTY_VALUE_SECURITY_LEVEL_3     = "L3";
    private static final String     PROPERTY_VALUE_SECURITY_LEVEL_4     = "L4";

    public enum SecurityLevel {
        /**
         * Uses the no-argument constructor, so its Token is null while the other levels carry
         * their property value.
         */
        UNKNWON,
        LEVEL_1(PROPERTY_VALUE_SECURITY_LEVEL_1),
        LEVEL_3(PROPERTY_VALUE_SECURITY_LEVEL_3),
        LEVEL_4(PROPERTY_VALUE_SECURITY_LEVEL_4);

        public final String Token;

        SecurityLevel() {
            this(null);
        }

        SecurityLevel(String token) {
            Token = token;
        }
    }

    public static boolean isSupported(final Context applicationContext) {
        DrmManagerClient client = getDrmManagerClient(applicationContext);
        // If getDrmManagerClient returns null, this reports false instead of failing the assertion
        // in the other overload.
        return (client != null) && isSupported(client);
    }

    public static boolean isSupported(DrmManagerClient client) {
        Assert.assertNotNull(client);
        return client.canHandle(WIDEVINE_EXTENSION, WIDEVINE_MIMETYPE);
    }

    public static DrmManagerClient getDrmManagerClient(final Context ctx) {
        Assert.assertNotNull(ctx);
        // Double-checked locking: the outer check avoids locking once the client exists, and the
        // inner one stops two threads from both creating a client.
        if (sDrmManagerClient == null) {
            synchronized (DRM_LOCK) {
                if (sDrmManagerClient == null) {
                    // Only the first caller's application context is used; later contexts are
                    // ignored because the client is kept for the life of the process.
                    DrmManagerClient client = new DrmManagerClient(ctx.getApplicationContext());
                    client.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
                        @Override
                        public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
                            Log.d("WVM", "Info Message: " + event.getMessage() + " Type: " + event.getType());
                        }
                    });
                    client.setOnErrorListener(new DrmManagerClient.OnErrorListener() {
                        @Override
                        public void onError(DrmManagerClient client, DrmErrorEvent event) {
                            Log.d("WVM", "Error Message: " + event.getMessage() + " Type: " + event.getType());
                        }
                    });
                    sDrmManagerClient = client;
                }
            }
        }
        return sDrmManagerClient;
    }

}
