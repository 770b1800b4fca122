/*
 * Maps each screen density to a ScreenOrientationUrls and picks the URL nearest a requested
 * density. The array slot for a density is its enum ordinal, and read and write use the density's
 * token as the JSON key. getUrl asks the exact density first, then widens outward one step at a
 * time. ScreenSizeUrls holds one of these per screen size and calls getUrl for each.
 */
package ru.valvonex.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class ScreenDensityUrls extends BaseValue implements CustomJsonable, Serializable {

    private static final String TOKEN_LDPI = "ldpi";
    private static final String TOKEN_MDPI = "mdpi";
    private static final String TOKEN_HDPI = "hdpi";
    private static final String TOKEN_XHDPI = "xhdpi";
    private static final String TOKEN_XXHDPI = "xxhdpi";
    private static final String TOKEN_XXXHDPI = "xxxhdpi";

    @Value
    public ScreenOrientationUrls[] Urls = new ScreenOrientationUrls[ScreenDensity.values().length];

    @Override
    public String toString() {
        // Lists only non-null slots as NAME:value, then drops the trailing comma. With no entries
        // the length is 1, nothing is trimmed, and the result is "[]".
        final StringBuilder Sb = new StringBuilder("[");
        for (ScreenDensity screenDensity : ScreenDensity.values()) {
            if (screenDensity.ordinal() < Urls.length) {
                final ScreenOrientationUrls item = Urls[screenDensity.ordinal()];
                if (item != null) {
                    Sb.append(screenDensity).append(":").append(item).append(",");
                }
            }
        }
        final int len = Sb.length();
        if (len > 1) Sb.setLength(len - 1);
        Sb.append("]");
        return Sb.toString();
    }

    /**
     * Returns null when the density slot is null or its URL for the orientation is empty. The
     * orientation index is bounds-checked inside ScreenOrientationUrls.getUrl.
     */
    private String getUrlInner(int screenDensityIndex, int screenOrientationIndex) {
        final ScreenOrientationUrls item = Urls[screenDensityIndex];
        if (item != null) {
            final String url = item.getUrl(screenOrientationIndex);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * Searches outward from the requested density, checking the higher neighbour before the lower
     * one at each distance. For HIGH (index 2) the order is 2, 3, 1, 4, 0, 5. It returns null only
     * when every density has no URL for the orientation.
     */
    public String getUrl(int screenDensityIndex, int screenOrientationIndex) {
        Assert.assertTrue(screenDensityIndex >= 0 && screenDensityIndex < Urls.length);
        String inner = getUrlInner(screenDensityIndex, screenOrientationIndex);
        if (!TextUtils.isEmpty(inner)) {
            return inner;
        }
        int nextUpSize = screenDensityIndex + 1;
        int nextDownSize = screenDensityIndex - 1;
        // Runs until both directions go out of range, so one side keeps being searched after the
        // other runs out.
        while (nextUpSize < Urls.length || nextDownSize >= 0) {
            if (nextUpSize < Urls.length) {
                inner = getUrlInner(nextUpSize, screenOrientationIndex);
                if (!TextUtils.isEmpty(inner)) {
                    return inner;
                }
            }
            if (nextDownSize >= 0) {
                inner = getUrlInner(nextDownSize, screenOrientationIndex);
                if (!TextUtils.isEmpty(inner)) {
                    return inner;
                }
            }
            nextUpSize++;
            nextDownSize--;
        }
        return null;
    }

    @Override
    public void read(JsonableReader json) throws IOException {
        // A fresh array sized to the enum replaces the old one, so a shorter array set earlier
        // cannot cut off slots. Each slot is filled from the object under that density's token.
        Urls = new ScreenOrientationUrls[ScreenDensity.values().length];
        for (ScreenDensity screenDensity : ScreenDensity.values()) {
            Urls[screenDensity.ordinal()] = json.readObject(screenDensity.Token, ScreenOrientationUrls.class);
        }
    }

    @Override
    public void write(JsonableWriter json) throws JSONException {
        for (ScreenDensityUrls.ScreenDensity screenDensity : ScreenDensityUrls.ScreenDensity.values()) {
            if (screenDensity.ordinal() < Urls.length) {
                final ScreenOrientationUrls item = Urls[screenDensity.ordinal()];
                // Skips null slots and slots whose orientation array ArrayUtils reports as empty,
                // so those densities produce no key.
                if (item != null && !ArrayUtils.isEmpty(item.Urls)) {
                    json.writeObject(screenDensity.Token, item);
                }
            }
        }
    }

    /**
     * The order of constants matters: ordinals index Urls, and fromDpi scans them from the last
     * one down.
     */
    public enum ScreenDensity {
        LOW(TOKEN_LDPI, DisplayMetrics.DENSITY_LOW, 0), //ldpi
        MEDIUM(TOKEN_MDPI, DisplayMetrics.DENSITY_MEDIUM, 121), //mdpi
        HIGH(TOKEN_HDPI, DisplayMetrics.DENSITY_HIGH, 213), //hdpi
        /**
         * The lower bound sits halfway between this density and the one below, so a dpi rounds to
         * the nearer bucket. For example, (320 + 240) >> 1 = 280.
         */
        XHIGH(TOKEN_XHDPI, DisplayMetrics.DENSITY_XHIGH, (DisplayMetrics.DENSITY_XHIGH + DisplayMetrics.DENSITY_HIGH) >> 1), //xhdpi
        XXHIGH(TOKEN_XXHDPI, DisplayMetrics.DENSITY_XXHIGH, (DisplayMetrics.DENSITY_XXHIGH + DisplayMetrics.DENSITY_XHIGH) >> 1), //xxhdpi
        XXXHIGH(TOKEN_XXXHDPI, DisplayMetrics.DENSITY_XXXHIGH, (DisplayMetrics.DENSITY_XXXHIGH + DisplayMetrics.DENSITY_XXHIGH) >> 1); //xxxhdpi

        public final String Token;
        public final int BaseDpi;
        public final int MinDpi;

        ScreenDensity(String token, int baseDpi, int minDpi) {
            Token = token;
            BaseDpi = baseDpi;
            MinDpi = minDpi;
        }

        public static ScreenDensity fromContext(Context context) {
            return context != null
                    ? fromDisplayMetrics(context.getResources().getDisplayMetrics())
                    : null;
        }

        public static ScreenDensity fromDisplayMetrics(DisplayMetrics dm) {
            return dm != null ? fromDpi(dm.densityDpi) : null;
        }

        /**
         * Returns the highest density whose MinDpi is at most dpi. For dpi 300, XXXHIGH (560) and
         * XXHIGH (400) are too high, so XHIGH (280) is chosen. LOW's bound is 0, so only a
         * negative dpi yields null.
         */
        public static ScreenDensity fromDpi(int dpi) {
            ScreenDensity[] values = values();
            for (int i = values.length - 1; i >= 0; i--) {
                final ScreenDensity screenDensity = values[i];
                if (screenDensity.MinDpi <= dpi) {
                    return screenDensity;
                }
            }
            return null;
        }
    }
}
