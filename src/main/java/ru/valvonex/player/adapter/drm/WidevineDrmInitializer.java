/*
 * Acquires Widevine rights for a media URL through Android's DrmManagerClient and turns the
 * asynchronous outcome into a synchronous PlayerError result. initDrm registers info and error
 * listeners that share a one-count latch and two volatile fields. It then sends a
 * rights-acquisition request built by acquireRights and waits up to five seconds. A
 * rights-installed event means success, and an error event records its type. The listeners are
 * cleared in all cases once the call returns.
 */
package ru.valvonex.player.adapter.drm;

import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.util.Log;
import android.util.SparseArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.WidevineDrmError;
import ru.valvonex.tools.DomainResolver;
import ru.valvonex.tools.UrlReplacer;
import ru.valvonex.utils.WidevineUtils;

public class WidevineDrmInitializer implements DrmInitializer {
    private static final String EVENT_TYPE_UNKNOWN = "(UNKNOWN)";
    /**
     * Maps DRM event type codes to readable names for logging only. Codes missing from the map are
     * logged as the unknown string.
     */
    private static final SparseArray<String> INFO_EVENT_TYPE_NAMES = new SparseArray<String>() {{
        put(DrmInfoEvent.TYPE_ACCOUNT_ALREADY_REGISTERED, "TYPE_ACCOUNT_ALREADY_REGISTERED");
        put(DrmInfoEvent.TYPE_ALREADY_REGISTERED_BY_ANOTHER_ACCOUNT, "TYPE_ALREADY_REGISTERED_BY_ANOTHER_ACCOUNT");
        put(DrmInfoEvent.TYPE_REMOVE_RIGHTS, "TYPE_REMOVE_RIGHTS");
        put(DrmInfoEvent.TYPE_RIGHTS_INSTALLED, "TYPE_RIGHTS_INSTALLED");
        put(DrmInfoEvent.TYPE_WAIT_FOR_RIGHTS, "TYPE_WAIT_FOR_RIGHTS");
    }};
    private static final SparseArray<String> ERROR_EVENT_TYPE_NAMES = new SparseArray<String>() {{
        put(DrmErrorEvent.TYPE_ACQUIRE_DRM_INFO_FAILED, "TYPE_ACQUIRE_DRM_INFO_FAILED");
        put(DrmErrorEvent.TYPE_NO_INTERNET_CONNECTION, "TYPE_NO_INTERNET_CONNECTION");
        put(DrmErrorEvent.TYPE_NOT_SUPPORTED, "TYPE_NOT_SUPPORTED");
        put(DrmErrorEvent.TYPE_OUT_OF_MEMORY, "TYPE_OUT_OF_MEMORY");
        put(DrmErrorEvent.TYPE_PROCESS_DRM_INFO_FAILED, "TYPE_PROCESS_DRM_INFO_FAILED");
        put(DrmErrorEvent.TYPE_REMOVE_ALL_RIGHTS_FAILED, "TYPE_REMOVE_ALL_RIGHTS_FAILED");
        put(DrmErrorEvent.TYPE_RIGHTS_NOT_INSTALLED, "TYPE_RIGHTS_NOT_INSTALLED");
        put(DrmErrorEvent.TYPE_RIGHTS_RENEWAL_NOT_ALLOWED, "TYPE_RIGHTS_RENEWAL_NOT_ALLOWED");
    }};
    private static final String KEY_SERVER = "WVDRMServerKey";
    private static final String KEY_PORTAL = "WVPortalKey";
    private static final String KEY_ASSET_URI = "WVAssetURIKey";
    private static final String KEY_DEVICE_ID = "WVDeviceIDKey";
    private static final String KEY_USER_DATA = "WVCAUserDataKey";
    /**
     * The longest time initDrm blocks waiting for an info or error event after the request is
     * sent.
     */
    private static final long WAIT_TIME = 5000L; /*msec*/
    /**
     * Written by the DRM listener callbacks and read by the thread waiting in initDrm, so they are
     * volatile. initDrm clears both before each request.
     */
    private volatile boolean mIsSuccessful;
    private volatile int mErrorType;
    private final Context mContext;
    private final int mAppVersion;
    private final int mContentId;
    private final String mSession;
    private final String mDeviceId;
    @SuppressWarnings("SameParameterValue")
    public WidevineDrmInitializer(final Context context, final int appVersion, final int contentId, final String session, final String deviceId) {
        mContext = context;
        mAppVersion = appVersion;
        mContentId = contentId;
        mSession = session;
        mDeviceId = deviceId;
    }
    private int acquireRights(final DrmManagerClient client, final int appVersion, final int contentId, final String assetUri, final String deviceId, final String session) {
        // The license server URL goes through UrlReplacer and then DomainResolver, in that order,
        // before being put in the request.
        String licServerUrl = UrlReplacer.applyUrlReplacement("https://drm.example/getemms/");
        licServerUrl =  DomainResolver.replaceDomain(licServerUrl);
        // User data is session, content id and app version joined with semicolons. For example,
        // session abc, content 42 and version 7 give abc;42;7.
        String optData = session + ';' + contentId + ';' + appVersion;
        Log.d("WVM", "OptData: " + optData);
        final DrmInfoRequest infoRequest = new DrmInfoRequest(DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO, "video/wvm");
        infoRequest.put(KEY_SERVER, licServerUrl);
        infoRequest.put(KEY_PORTAL, "PORTAL_ID_PLACEHOLDER");
        infoRequest.put(KEY_ASSET_URI, assetUri);
        infoRequest.put(KEY_DEVICE_ID, deviceId);
        infoRequest.put(KEY_USER_DATA, optData);
        int result;
        // Returns the synchronous status from DrmManagerClient; only zero lets initDrm go on to
        // wait for events.
        result = client.acquireRights(infoRequest);
        return result;
    }
    @Override
    public PlayerError initDrm(final String url) {
        Log.d("WVM", "Initing drm for " + url);
        final DrmManagerClient client = WidevineUtils.getDrmManagerClient(mContext);
        // A missing client or a device without Widevine support fails at once with NOT_SUPPORTED,
        // before any listener is set.
        if (client == null || !WidevineUtils.isSupported(client)) {
            return CommonDrmError.NOT_SUPPORTED;
        }
        mIsSuccessful = false;
        mErrorType = 0;
        // Counted down by the first info or error event that matters, so whichever arrives first
        // ends the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        client.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
            @Override
            public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
                final int type = event.getType();
                final String strType = INFO_EVENT_TYPE_NAMES.get(type);
                Log.i("WVM", "onInfo -> " + (strType != null ? strType : EVENT_TYPE_UNKNOWN) + ", " + event.getMessage());
                // Only a rights-installed event marks success. Other info events are logged and
                // leave the latch waiting.
                if (type == DrmInfoEvent.TYPE_RIGHTS_INSTALLED) {
                    mIsSuccessful = true;
                    latch.countDown();
                }
            }
        });
        client.setOnErrorListener(new DrmManagerClient.OnErrorListener() {
            @Override
            public void onError(DrmManagerClient client, DrmErrorEvent event) {
                final int type = event.getType();
                final String strType = ERROR_EVENT_TYPE_NAMES.get(type);
                Log.e("WVM", "onError -> " + (strType != null ? strType : EVENT_TYPE_UNKNOWN) + ", " + event.getMessage());
                // Every error event records its type and releases the waiting thread.
                mErrorType = type;
                latch.countDown();
            }
        });
        try {
            int result = acquireRights(client, mAppVersion, mContentId, url, mDeviceId, mSession);
            // A non-zero status from the request fails at once with the status code, without
            // waiting for events.
            if (result != 0) {
                return new WidevineDrmError(CommonDrmError.TYPE_INIT_FAILED, result);
            }
            try {
                // The boolean that await returns is ignored. After a five-second timeout with no
                // event, both fields keep their cleared values and the result is
                // CommonDrmError.UNKNOWN.
                latch.await(WAIT_TIME, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait gives success if rights were already installed, otherwise
                // PlayerError.TIMEOUT.
                return mIsSuccessful ? null : PlayerError.TIMEOUT;
            }
            // Success gives null. A recorded error type gives a rights-install failure carrying
            // that type, and no event at all gives UNKNOWN.
            return mIsSuccessful ? null :
                    (mErrorType != 0 ? new WidevineDrmError(WidevineDrmError.TYPE_RIGHTS_INSTALL_FAILED, mErrorType) : CommonDrmError.UNKNOWN);
        } finally {
            // The listeners are removed even on early returns, so a late event cannot touch a
            // latch or the fields of a finished call.
            client.setOnInfoListener(null);
            client.setOnErrorListener(null);
        }
    }
}
