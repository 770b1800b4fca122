/*
 * Keeps one key-sorted map of device, app, network, user and playback parameters and hands its
 * entries to the Analytics helper. Every write takes DEVICE_PARAMETERS_LOCK and raises
 * sDeviceParametersChangeCount for its duration. init fills the device values once and also
 * initializes AdditionalAdvParameters; the setters add page, content, Google, Verimatrix and
 * custom keys; writeCrashlyticsDeviceParameters refreshes network and time values and pushes the
 * whole map out. logPlayerErrorToAnalytics reports playback errors on a background worker and
 * stores player values as custom parameters.
 */
package ru.valvonex.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.RootTools;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public enum DeviceParametersLogger {
    INSTANCE;

    /**
     * Guards mParametersMap and the change counter; every read and write of the map below holds
     * it.
     */
    private static final Object DEVICE_PARAMETERS_LOCK = new Object();
    /**
     * Because every write holds the lock for its whole span and decrements in finally, another
     * thread entering the lock always sees 0; a positive value is seen only when the same thread
     * reenters the lock from inside a write, as synchronized blocks are reentrant.
     */
    private static volatile int sDeviceParametersChangeCount = 0;

    private static final String TIMEZONE_ID_UTC = "UTC";
    private static final String DATE_PATTERN_LOG = "yyyy/MM/dd HH:mm";
    private static final String INFO_UNAVAILABLE = "unavailable";
    private static final String STRING_NULL = "null";

    private final Map<String, String> mParametersMap = new TreeMap<>();

    /**
     * Refreshes, copies and sends the parameters; the copy is made under the lock and Analytics is
     * called after the lock is released.
     */
    public static void writeCrashlyticsDeviceParameters(Context context) {
        Collection<Map.Entry<String, String>> parameters;
        synchronized (DEVICE_PARAMETERS_LOCK) {
            // Skips the whole refresh and send when reached from inside a write on the same
            // thread.
            if (sDeviceParametersChangeCount > 0) {
                return;
            }
            // Passes userId 0, which putUserParams ignores, so an ID stored by init stays as it
            // was.
            INSTANCE.updateUserParams(context, 0L);

            parameters = INSTANCE.getParameters();
        }
        Assert.assertNotNull("parameters == null : 4028818A53A3D46E0153A3FF9E4F0001", parameters);
        Analytics.applyParameters(parameters);
    }

    /**
     * A null or empty Play services version is stored as unavailable. A null gmail adds nothing
     * and keeps any earlier address; a non-null one, even empty, is stored and also passed to
     * Analytics as the user email while the lock is held.
     */
    public void applyGoogleParams(String gpsVersion, String gmail) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("GP_Services_version", TextUtils.isEmpty(gpsVersion) ? INFO_UNAVAILABLE : gpsVersion);
                if (gmail != null) {
                    mParametersMap.put("Gmail_address", gmail);
                    Analytics.setUserEmail(gmail);
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void applyVerimatrixId(String verimatrixId) {
        // A null or empty id returns before taking the lock.
        if (!TextUtils.isEmpty(verimatrixId)) {
            synchronized (DEVICE_PARAMETERS_LOCK) {
                sDeviceParametersChangeCount++;
                try {
                    mParametersMap.put("VerimatrixID", verimatrixId);
                } finally {
                    sDeviceParametersChangeCount--;
                }
            }
        }
    }

    /**
     * New list of the entries in key order, built under the lock so it never overlaps a write;
     * keys added later do not appear in it.
     */
    public Collection<Map.Entry<String, String>> getParameters() {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            return new ArrayList<>(mParametersMap.entrySet());
        }
    }

    /**
     * Reads version name and code from the package manager; if the package is not found the name
     * becomes (unknown) and the code stays null, which AdditionalAdvParameters then skips. That
     * call runs before the lock is taken.
     */
    public void init(Context context, long userId) {
        String version;
        String versionCode = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            versionCode = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            version = "(unknown)";
        }
        AdditionalAdvParameters.INSTANCE.init(context, version, versionCode);

        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("Application_version", version);

                mParametersMap.put("Board", Build.BOARD);

                mParametersMap.put("Brand", BrandModelProvider.getBrand());

                mParametersMap.put("CPU_ABI", Build.CPU_ABI);

                mParametersMap.put("Device", BrandModelProvider.getDevice());

                mParametersMap.put("Display", Build.DISPLAY);

                mParametersMap.put("Manufacturer", BrandModelProvider.getManufacturer());

                mParametersMap.put("Model", BrandModelProvider.getModel());

                mParametersMap.put("Version_SDK_INT", String.valueOf(Build.VERSION.SDK_INT));

                mParametersMap.put("Version_Release", Build.VERSION.RELEASE);

                // Stores ID only for a positive userId.
                putUserParams(userId);

                Configuration configuration = context.getResources().getConfiguration();
                // Stores the raw size bucket with the LARGE constant beside it for comparison,
                // e.g. a normal screen gives 2(large=3) and a large one 3(large=3).
                mParametersMap.put("Screen_size", (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) + "(large=" + Configuration.SCREENLAYOUT_SIZE_LARGE + ")");

                Locale locale = Locale.getDefault();
                if (locale != null) {
                    mParametersMap.put("Locale", locale.toString());
                }

                // When rooted, Root_details lists each root test whose first value is true as
                // NAME:[values]; entries are concatenated with a trailing semicolon each. A device
                // that is not rooted keeps any earlier Root_details.
                boolean isRooted = RootTools.INSTANCE.isRooted();
                mParametersMap.put("Root", String.valueOf(isRooted));
                if (isRooted) {
                    StringBuilder sb = new StringBuilder();
                    Set<Map.Entry<RootTools.RootTest, Pair<Boolean, String[]>>> entries = RootTools.INSTANCE.getRootTestResults().entrySet();
                    for (Map.Entry<RootTools.RootTest, Pair<Boolean, String[]>> entry : entries) {
                        if (entry.getValue().first) {
                            sb.append(entry.getKey().name());
                            sb.append(":");
                            sb.append(Arrays.toString(entry.getValue().second));
                            sb.append(";");
                        }
                    }
                    mParametersMap.put("Root_details", sb.toString());
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }

    }

    public void setCurrentPage(String currentPage) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                // TreeMap accepts null values, so a null page is stored as null.
                mParametersMap.put("Current_page", currentPage);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * Any key may be overwritten here, including the device keys; a null name makes TreeMap throw
     * NullPointerException, and finally still restores the counter.
     */
    public void setCustomParameter(String name, String value) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put(name, value);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setLastContentFormat(String mContentFormat) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("ContentFormat", mContentFormat);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setLastContentId(String mContentId) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("ContentId", mContentId);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setWatchId(String watchId) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("WatchId", watchId);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * Refreshes values that change while the app runs: operator, active and available networks,
     * user ID, TV UI flag, Wi-Fi, GSM signal, local and UTC date and timezone.
     */
    public void updateUserParams(Context context, long userId) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("Operator_name", NetworkUtils.getOperatorName(context));

                mParametersMap.put("Active_network", NetworkUtils.getActiveNetworkDescription(context));

                mParametersMap.put("Available_networks", NetworkUtils.getAvailableNetworkDescriptions(context));

                putUserParams(userId);

                mParametersMap.put("Android_TV_UI", String.valueOf(GeneralConstants.sUsingAndroidTvUiNow));

                NetworkUtils.WifiBroadcastInfo wiFiBroadcastInfo = NetworkUtils.getWiFiBroadcastInfo(context);
                // Without Wi-Fi info only WiFi_broadcast_info is overwritten; Current_WiFi_info
                // and WiFi_is_enterprise keep values from an earlier call.
                if (wiFiBroadcastInfo != null) {
                    mParametersMap.put("Current_WiFi_info", wiFiBroadcastInfo.CurrentWifiInfo);
                    mParametersMap.put("WiFi_broadcast_info", wiFiBroadcastInfo.BroadcastWifiInfo);
                    mParametersMap.put("WiFi_is_enterprise", String.valueOf(wiFiBroadcastInfo.IsEnterprise));
                } else {
                    mParametersMap.put("WiFi_broadcast_info", INFO_UNAVAILABLE);
                }

                String gsmSignalInfo = NetworkUtils.getGsmSignalInfo(context);
                mParametersMap.put("Gsm_signal_info", TextUtils.isEmpty(gsmSignalInfo) ? INFO_UNAVAILABLE : gsmSignalInfo);

                Date date = new Date(System.currentTimeMillis());
                // One formatter serves both dates: first in the default zone for Date, then
                // switched to UTC for GMT_date, so these lines must stay in this order.
                DateFormat logDateFormat = getLogDateFormat();
                mParametersMap.put("Date", getDateFormat(logDateFormat, date));
                logDateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_UTC));
                mParametersMap.put("GMT_date", getDateFormat(logDateFormat, date));

                TimeZone zone = TimeZone.getDefault();
                if (zone != null) {
                    // Raw offset leaves out DST. Hours are the offset divided by an hour,
                    // truncated toward zero, and minutes come from the absolute remainder; e.g.
                    // 19800000 ms gives 5 and 30, printed as GMT+5:30 because %+02d counts the
                    // sign toward its width of 2.
                    int offset = zone.getRawOffset();
                    String offsetTimezoneString = String.format(Locale.getDefault(), "GMT%+02d:%02d",
                            offset / (60 * 60 * 1000), Math.abs(offset) % (60 * 60 * 1000) / (60 * 1000));
                    String daylightTimezoneString = "";
                    // Adds the DST saving only while the date is in daylight time, e.g. a one-hour
                    // saving appends " +1:00DST".
                    if (zone.inDaylightTime(date)) {
                        int saving = zone.getDSTSavings();
                        daylightTimezoneString = String.format(Locale.getDefault(), " %+02d:%02dDST",
                                saving / (60 * 60 * 1000), Math.abs(saving) % (60 * 60 * 1000) / (60 * 1000));
                    }
                    // Short zone name for the current DST state, quoted inside parentheses.
                    String zoneString = " (\"" + zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT) + "\")";
                    mParametersMap.put("Timezone", offsetTimezoneString + daylightTimezoneString + zoneString);
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    private static DateFormat getLogDateFormat() {
        return new SimpleDateFormat(DATE_PATTERN_LOG, Locale.getDefault());
    }

    /**
     * Falls back to Date.toString() when formatting throws AssertionError or returns null; the
     * error is passed to L.e first.
     */
    private String getDateFormat(DateFormat format, Date date) {
        String result = null;
        try {
            result = format.format(date);
        } catch (AssertionError e) {
            L.e(e);
        }
        if (result != null) {
            return result;
        }
        return date.toString();
    }

    private void putUserParams(long userId) {
        // Zero or negative ids are skipped, leaving any stored ID unchanged.
        if (userId > 0) {
            mParametersMap.put("ID", Long.toString(userId));
        }
    }

    /**
     * Checks the version and subsite id on the caller's thread, then does all reporting in one
     * task on the single slow worker: writes logcat through L, builds the event bundle, stores
     * player values as custom parameters, optionally sends a non-fatal, and always sends the
     * custom event last.
     */
    public static void logPlayerErrorToAnalytics(final Exception error, final Map<String, String> playerParameters, final int appVersionCode, final int subSiteId, final String exceptionString, final boolean trackNonFatal) {

        Assert.assertFalse("appversion must be >0", appVersionCode <= 0);
        Assert.assertFalse(subSiteId <= 0);

        ThreadUtils.runOnSingleSlowWorker(() -> {
            L.writeLogcatToFabric();

            // Заполняем только уникальные поля в эвенте, которые не применятся при
            // записи в сами Custome Keys
            Bundle eventBundle = new Bundle();
            // The error text goes through StringUtils.left with a length of 100 before it is put
            // in the bundle.
            eventBundle.putString(FabricParams.ERROR, StringUtils.left(String.valueOf(error), 100));

            if ((playerParameters != null) && !playerParameters.isEmpty()) {
                for (Map.Entry<String, String> parameter : playerParameters.entrySet()) {
                    String key = parameter.getKey();
                    String value = parameter.getValue();
                    String resultValue;
                    if (value == null) {
                        resultValue = key;
                    } else {
                        resultValue = key + "_" + value;
                    }
                    // Every parameter writes the same bundle key, so only the entry visited last
                    // stays in the event, as key_value or just key when the value is null.
                    eventBundle.putString(FabricParams.PREFIX_LAST_PLAYBACK_ERROR, StringUtils.left(resultValue, 100));
                    // Null values are stored as the text null; this goes through
                    // setCustomParameter and so takes the lock for each entry.
                    INSTANCE.setCustomParameter(key, value != null ? value : STRING_NULL);
                }
            }

            if (trackNonFatal) {
                // Message parts are the event name, the error message, exceptionString, version,
                // subsite id and the cause message when there is a cause.
                String message = StringUtils.concat(" ", FabricParams.ERROR_NAME_PLAYBACK_ERROR, error.getMessage(), exceptionString, "appVersion: " + appVersionCode,
                        "subsiteId: " + subSiteId,
                        error.getCause() != null ? error.getCause().getMessage() : null);
                // The reported exception keeps the original error as its cause.
                Analytics.nonFatal(new PlaybackException(message, error));

            }

            Analytics.customEvent(FabricParams.ERROR_NAME_PLAYBACK_ERROR, eventBundle);
        });
    }

    /**
     * Only the enclosing logger can create it, through the private constructor.
     */
    public static final class PlaybackException extends Exception {
        private PlaybackException(String message, Exception error) {
            super(message, error);
        }
    }

    /**
     * Key and event names used in playback reports; the two private ones are used only by the
     * enclosing logger.
     */
    public static class FabricParams {
        public static final String VIDEO_URL = "mVideoUrl";
        public static final String CONTENT_ID = "mContentId";
        public static final String SESSION = "mSession";
        public static final String EXCEPTION = "exception";
        public static final String RESPONSE_CODE = "response_code";
        public static final String PLAYER = "player";
        public static final String MEDIA_FILE = "mMediaFile";
        public static final String DRM = "drm";
        public static final String APP_VERSION = "app_version";
        public static final String IS_VIDEO_ENABLED = "mIsVideoEnabled";
        public static final String VIDEO_DECODER_NAME = "mVideoDecoderName";
        public static final String IS_AUDIO_ENABLED = "mIsAudioEnabled";
        public static final String AUDIO_DECODER_NAME = "mAudioDecoderName";

        public static final String ON_RESPONSE_ERROR = "on_response_error";
        public static final String ON_PLAYER_ERROR = "on_player_error";
        public static final String ON_FAILED_TO_CHECK_ADV_URL = "on_failed_to_check_adv_url";
        public static final String ON_FAILED_TO_CLOSE_ADV = "on_failed_to_close_adv";
        public static final String ON_FAILED_TO_RECEIVE_AD = "on_failed_to_recieve_ad";
        public static final String PLAYER_STATE = "player_state";
        public static final String PLAYER_BUFFERED_PERCENT = "player_buffered_percent";
        public static final String PLAYER_POSITION = "player_position";
        public static final String ERROR = "error";

        public static final String VIDEO_WIDTH = "mVideoWidth";
        public static final String VIDEO_HEIGHT = "mVideoHeight";

        public static final String EVENT = "event";
        public static final String MESSAGE = "message";
        public static final String MRAID_URL = "mraid_url";

        private static final String ERROR_NAME_PLAYBACK_ERROR = "ERROR_NAME_PLAYBACK_ERROR";
        private static final String PREFIX_LAST_PLAYBACK_ERROR = "last_playback_error";
    }
}
