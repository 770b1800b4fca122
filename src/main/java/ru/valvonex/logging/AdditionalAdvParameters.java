/*
 * Collects device, app, locale, network and ad-tracking values under fixed keys into one
 * key-sorted map held by the single enum instance, and copies them into a JSON object or a request
 * builder. init reads real values from the platform and helper classes, initMock puts fixed
 * placeholder strings under the same keys, and clearMock empties the map. The fill methods only
 * copy what was put before they run.
 */
package ru.valvonex.logging;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.tools.AdvertisingIdService;
import ru.valvonex.tools.SecureIdProvider;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.NetworkUtils;

public enum AdditionalAdvParameters {
    INSTANCE;

    public static final String DEVICE_TYPE = "dvtp";
    public static final String MANUFACTURE = "mytarget_manufacture";
    public static final String OS = "mytarget_os";
    public static final String OS_VERSION = "mytarget_osver";
    public static final String DEVICE = "mytarget_device";
    public static final String APP = "mytarget_app";
    public static final String APP_VERSION = "mytarget_appver";
    public static final String APP_BUILD = "mytarget_appbuild";
    public static final String LANGUAGE = "mytarget_lang";
    public static final String APP_LANG = "mytarget_app_lang";
    public static final String MAC_ADDRESS = "mac";
    public static final String TIMEZONE = "mytarget_timezone";
    public static final String ANDROID_ID = "mytarget_android_id";
    public static final String ADVERTISING_TRACKING_ENABLED = "mytarget_advertising_tracking_enabled";
    public static final String CONNECTION = "mytarget_connection";

    private static final String DEVICE_TYPE_ANDROID = "3";
    private static final String OS_ANDROID = "Android";

    /**
     * TreeMap keeps keys in natural order, so both fill methods write parameters sorted by key.
     */
    private final SortedMap<String, String> mParametersMap = new TreeMap<>();
    /**
     * False until init or initMock sets it; initMock always sets false.
     */
    private boolean mIsTrackingEnabled;

    /**
     * Writes every stored pair into the JSON object, replacing same-named keys; a null target does
     * nothing. A JSONException ends the loop, leaving pairs already written in place.
     */
    public void fill(JSONObject target) {
        if (target != null) {
            try {
                Set<Map.Entry<String, String>> set = mParametersMap.entrySet();

                for (Map.Entry<String, String> entry : set) {
                    target.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException ignored) {
                // не интересует
            }
        }
    }

    /**
     * Same copy into a request builder; a null builder is ignored.
     */
    public void fill(RequestBuilder builder) {
        if (builder != null) {
            Set<Map.Entry<String, String>> set = mParametersMap.entrySet();

            for (Map.Entry<String, String> entry : set) {
                builder.putParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * A null key or a null or empty value leaves the map unchanged, so that key keeps any earlier
     * value or stays absent.
     */
    private void put(String key, String value) {
        if ((key != null) && !TextUtils.isEmpty(value)) {
            mParametersMap.put(key, value);
        }
    }

    public void clearMock() {
        mParametersMap.clear();
    }

    public void initMock() {
        put(DEVICE_TYPE, "deviceType");
        put(DEVICE, "device");
        put(OS, "android");
        put(OS_VERSION, "osVersion");
        put(MANUFACTURE, "manufacturer");
        put(APP, "ru.valvonex.client");
        put(APP_VERSION, "appversion");
        put(APP_BUILD, "buildNumber");
        put(LANGUAGE, "language");
        put(APP_LANG, "appLanguage");
        put(MAC_ADDRESS, "macAddress");
        put(TIMEZONE, "timezone");
        put(ANDROID_ID, "androidId");
        mIsTrackingEnabled = false;
        put(ADVERTISING_TRACKING_ENABLED, String.valueOf(mIsTrackingEnabled ? 1 : 0));
        put(CONNECTION, "wifi");
    }

    /**
     * versionName or versionCode may be null, in which case put skips those keys.
     */
    public void init(Context context, String versionName, String versionCode) {
        put(DEVICE_TYPE, DEVICE_TYPE_ANDROID);
        put(DEVICE, BrandModelProvider.getDevice());
        put(OS, OS_ANDROID);
        put(OS_VERSION, Build.VERSION.RELEASE);
        put(MANUFACTURE, BrandModelProvider.getManufacturer());
        put(APP, context.getPackageName());
        put(APP_VERSION, versionName);
        put(APP_BUILD, versionCode);
        put(LANGUAGE, Locale.getDefault().getLanguage());
        put(APP_LANG, context.getResources().getConfiguration().locale.getLanguage());

        String macAddress = NetworkUtils.getMacAddress(context);
        if (macAddress != null) {
            // Removes colon and dash separators, e.g. AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
            macAddress = macAddress.replaceAll(":", "");
            macAddress = macAddress.replaceAll("-", "");
        }
        put(MAC_ADDRESS, macAddress);

        TimeZone timeZone = TimeZone.getDefault();
        // Uses the standard-time short name, since daylight is false, joined to the zone ID with
        // no separator, e.g. short name MSK and ID Europe/Moscow give MSKEurope/Moscow.
        put(TIMEZONE, timeZone.getDisplayName(false, TimeZone.SHORT) + timeZone.getID());

        put(ANDROID_ID, SecureIdProvider.secureId());

        mIsTrackingEnabled = AdvertisingIdService.isTrackingEnabled(context);
        // Encodes the flag as 1 or 0.
        put(ADVERTISING_TRACKING_ENABLED, String.valueOf(mIsTrackingEnabled ? 1 : 0));

        String networkTypeName = NetworkUtils.getNetworkTypeName(context);
        // Lowercased with Locale.US so the result does not depend on the device locale; a null
        // name means the key is skipped.
        put(CONNECTION, networkTypeName == null ? null : networkTypeName.toLowerCase(Locale.US));
    }

    public boolean isTrackingEnabled() {
        return mIsTrackingEnabled;
    }
}
