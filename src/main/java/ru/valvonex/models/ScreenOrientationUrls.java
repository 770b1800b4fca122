/*
 * Stores one URL per screen orientation in an array indexed by ScreenOrientation ordinal, and
 * reads or writes each URL under the orientation's token. Empty strings count as missing: getUrl
 * returns null for them and write leaves them out. ScreenDensityUrls holds one instance per
 * density and reads it through getUrl.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

public class ScreenOrientationUrls extends BaseValue implements CustomJsonable, Serializable {

    private static final String TOKEN_LANDSCAPE = "landscape";
    private static final String TOKEN_PORTRAIT = "portrait";

    @Value
    public String[] Urls = new String[ScreenOrientation.values().length];

    @Override
    public String toString() {
        final StringBuilder Sb = new StringBuilder("[");
        for (ScreenOrientation orientation : ScreenOrientation.values()) {
            if (orientation.ordinal() < Urls.length) {
                final String item = Urls[orientation.ordinal()];
                if (item != null) {
                    // An empty URL is printed as a pair of quotes so it stays visible, while a
                    // null slot is left out of the output entirely.
                    Sb.append(orientation).append(":")
                            .append((item.isEmpty()
                                    ? "\"\""
                                    : item)).append(",");
                }
            }
        }
        final int len = Sb.length();
        if (len > 1) Sb.setLength(len - 1);
        Sb.append("]");
        return Sb.toString();
    }

    /**
     * No fallback to the other orientation happens here; an empty or null slot gives null. The
     * assertion rejects indexes outside the array.
     */
    public String getUrl(int screenOrientationIndex) {
        Assert.assertTrue(screenOrientationIndex >= 0 && screenOrientationIndex < Urls.length);
        final String item = Urls[screenOrientationIndex];
        if (!TextUtils.isEmpty(item)) {
            return item;
        }
        return null;
    }

    @Override
    public void read(JsonableReader json) throws IOException {
        // A new array sized to the enum is built first, so every orientation gets a slot even if a
        // shorter array was assigned before.
        Urls = new String[ScreenOrientation.values().length];
        for (ScreenOrientation screenOrientation : ScreenOrientation.values()) {
            Urls[screenOrientation.ordinal()] = json.readString(screenOrientation.Token);
        }
    }

    @Override
    public void write(JsonableWriter json) throws JSONException {
        for (ScreenOrientation screenOrientation : ScreenOrientation.values()) {
            if (screenOrientation.ordinal() < Urls.length) {
                final String item = Urls[screenOrientation.ordinal()];
                // Null and empty URLs are not written, so they leave no key in the JSON.
                if (!TextUtils.isEmpty(item)) {
                    json.writeString(screenOrientation.Token, item);
                }
            }
        }
    }

    /**
     * IsLand marks the landscape constant, so callers can pick an orientation from a boolean.
     */
    public enum ScreenOrientation {
        LANDSCAPE(TOKEN_LANDSCAPE, true),
        PORTRAIT(TOKEN_PORTRAIT, false);

        public final String Token;
        public final boolean IsLand;

        ScreenOrientation(String token, boolean isLand) {
            Token = token;
            IsLand = isLand;
        }

        /**
         * Returns the first constant whose IsLand matches: true gives LANDSCAPE and false gives
         * PORTRAIT. The null return cannot happen while both values are covered.
         */
        public static ScreenOrientation fromIsLand(boolean isLand) {
            for (final ScreenOrientation item : values()) {
                if (item.IsLand == isLand) {
                    return item;
                }
            }
            return null;
        }
    }
}
