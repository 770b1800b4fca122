/*
 * Extracts campaign-tracking parameters from an incoming link and its referrer into a String map.
 * getParams merges key/value pairs from the link's "referrer" parameter and its query, keeping
 * only keys listed in UtmConstants.PARAMS. It then adds fixed Google values when the referrer is
 * the Google search app or a Google website. getMiRemoteParams recognises one host by name, and
 * toString flattens a map for display.
 */
package ru.valvonex.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.constants.UtmConstants;

public final class UtmUtils {

    private static final String GOOGLE_QUICK_SEARCH_BOX_REFERER_NAME = "android-app://com.google.android.googlequicksearchbox/";
    private static final String GOOGLE_WEBSITE = "https://www.google.";
    private static final Map<String, String> GOOGLE_PARAMS;
    private static final Map<String, String> GOOGLE_QUICK_SEARCH_BOX_PARAMS;

    static {
        // The double-brace initialisers create anonymous HashMap subclasses that hold the fixed
        // values merged in by getParams.
        GOOGLE_PARAMS = new HashMap<String, String>() {
            {
                put("g_source", "google");
                put("g_medium", "organic");
                put("g_campaign", "appindex");
            }
        };
        GOOGLE_QUICK_SEARCH_BOX_PARAMS = new HashMap<String, String>() {
            {
                put("g_source", "(organic)");
                put("g_campaign", "(organic)");
            }
        };
    }

    public static Map<String, String> getMiRemoteParams(Uri data) {
        if (data != null) {
            final String host = data.getHost();
            if (host != null) {
                // The host must equal "miremote" exactly; any other Uri gives an immutable empty
                // map, while a match gives a new mutable map.
                if (StringUtils.equals(host, "miremote")) {
                    final Map<String, String> params = new HashMap<>();
                    params.put("utm_medium", "hotkey");
                    return params;
                }
            }
        }
        return Collections.emptyMap();
    }

    public static Map<String, String> getParams(Uri data, Uri referrer) {
        final Map<String, String> params = new HashMap<>();
        if (data != null) {
            // The "referrer" parameter is parsed first, so on a duplicate key the value from the
            // link's own query, parsed second, wins.
            parseUriParams(data.getQueryParameter("referrer"), params);
            parseUriParams(data.getQuery(), params);
        }
        final String r = (referrer == null) ? null : referrer.toString().toLowerCase();
        // The referrer is lower-cased, so the prefix tests ignore case. A Google search app
        // referrer overrides any parsed g_source and g_campaign and returns even when parsed
        // values exist.
        if ((r != null) && r.startsWith(GOOGLE_QUICK_SEARCH_BOX_REFERER_NAME)) {
            params.putAll(Collections.unmodifiableMap(GOOGLE_QUICK_SEARCH_BOX_PARAMS));
            return params;
        }
        // Website defaults apply only when nothing was parsed; an empty map is returned for a null
        // referrer.
        if (!params.isEmpty() || referrer == null) {
            return params;
        }
        Assert.assertFalse(TextUtils.isEmpty(r));
        final boolean isFromGoogle = r.startsWith(GOOGLE_WEBSITE);
        if (!isFromGoogle) {
            return params;
        }
        params.putAll(Collections.unmodifiableMap(GOOGLE_PARAMS));
        return params;
    }

    private static void parseUriParams(String param, Map<String, String> result) {
        if (param == null) return;
        for (String pair : TextUtils.split(param, "&")) {
            // A pair without '=' or with an empty key or value is skipped. "a=b=c" keeps only "b"
            // because text after a second '=' is dropped.
            String[] param_value = TextUtils.split(pair, "=");
            if (param_value.length >= 2
                    && !TextUtils.isEmpty(param_value[0]) && !TextUtils.isEmpty(param_value[1])
                    && UtmConstants.PARAMS.contains(param_value[0])) {
                result.put(param_value[0], param_value[1]);
            }
        }
    }

    public static String toString(Map<String, String> map) {
        final StringBuilder str = new StringBuilder();
        // Entries are joined with no separator, in HashMap iteration order, which is unspecified.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            str.append(MessageFormat.format("{0}: {1}", entry.getKey(), entry.getValue()));
        }
        return str.toString();
    }

}
