/*
 * Top level of a three-level URL table: screen size, then density, then orientation. Each level is
 * an array indexed by enum ordinal and read or written under the enum's token. getUrl first tries
 * the exact size, then nearby sizes. For each size it tried, ScreenDensityUrls.getUrl runs its own
 * nearest-density search. As a result, every density for the closest size is tried before the
 * search moves to another size.
 */
package ru.valvonex.models;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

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

public final class ScreenSizeUrls extends BaseValue implements CustomJsonable, Serializable {

    private static final String TOKEN_SMALL = "small";
    private static final String TOKEN_NORMAL = "normal";
    private static final String TOKEN_LARGE = "large";
    private static final String TOKEN_XLARGE = "xlarge";

    @Value
    public ScreenDensityUrls[] Urls = new ScreenDensityUrls[ScreenSize.values().length];

    @Override
    public String toString() {
        // Lists only non-null sizes, each followed by its nested density listing. With no entries
        // the result is "[]".
        final StringBuilder Sb = new StringBuilder("[");
        for (ScreenSizeUrls.ScreenSize screenSize : ScreenSizeUrls.ScreenSize.values()) {
            if (screenSize.ordinal() < Urls.length) {
                final ScreenDensityUrls item = Urls[screenSize.ordinal()];
                if (item != null) {
                    Sb.append(screenSize).append(":").append(item).append(",");
                }
            }
        }
        final int len = Sb.length();
        if (len > 1) Sb.setLength(len - 1);
        Sb.append("]");
        return Sb.toString();
    }

    /**
     * Returns null when the size slot is null or none of its densities has a URL for the
     * orientation.
     */
    private String getUrlInner(int screenSizeIndex, int screenDensityIndex, int screenOrientationIndex) {
        final ScreenDensityUrls item = Urls[screenSizeIndex];
        if (item != null) {
            final String url = item.getUrl(screenDensityIndex, screenOrientationIndex);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * Tries the requested size, then widens one step at a time, higher size first. For NORMAL
     * (index 1) the order is 1, 2, 0, 3. Density and orientation indexes are passed through
     * unchanged, and ScreenDensityUrls asserts they are in range.
     */
    public String getUrl(int screenSizeIndex, int screenDensityIndex, int screenOrientationIndex) {
        Assert.assertTrue(screenSizeIndex >= 0 && screenSizeIndex < Urls.length);
        String inner = getUrlInner(screenSizeIndex, screenDensityIndex, screenOrientationIndex);
        if (!TextUtils.isEmpty(inner)) {
            return inner;
        }
        int nextUpSize = screenSizeIndex + 1;
        int nextDownSize = screenSizeIndex - 1;
        // Runs until both directions go out of range, so the search goes on one side after the
        // other side is exhausted.
        while (nextUpSize < Urls.length || nextDownSize >= 0) {
            if (nextUpSize < Urls.length) {
                inner = getUrlInner(nextUpSize, screenDensityIndex, screenOrientationIndex);
                if (!TextUtils.isEmpty(inner)) {
                    return inner;
                }
            }
            if (nextDownSize >= 0) {
                inner = getUrlInner(nextDownSize, screenDensityIndex, screenOrientationIndex);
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
        // Rebuilds the array at enum length and fills each slot from the object under that size's
        // token.
        Urls = new ScreenDensityUrls[ScreenSize.values().length];
        for (ScreenSize screenSize : ScreenSize.values()) {
            Urls[screenSize.ordinal()] = json.readObject(screenSize.Token, ScreenDensityUrls.class);
        }
    }

    @Override
    public void write(JsonableWriter json) throws JSONException {
        // An empty top-level array writes nothing. Otherwise sizes whose density array is empty
        // are skipped, so no empty objects are emitted.
        if (!ArrayUtils.isEmpty(Urls)) {
            for (ScreenSize screenSize : ScreenSize.values()) {
                if (screenSize.ordinal() < Urls.length) {
                    final ScreenDensityUrls item = Urls[screenSize.ordinal()];
                    if (item != null && !ArrayUtils.isEmpty(item.Urls)) {
                        json.writeObject(screenSize.Token, item);
                    }
                }
            }
        }
    }

    /**
     * Constant order drives both the ordinal indexing and the outward search in getUrl.
     */
    public enum ScreenSize {
        SMALL(TOKEN_SMALL, Configuration.SCREENLAYOUT_SIZE_SMALL), //small-
        NORMAL(TOKEN_NORMAL, Configuration.SCREENLAYOUT_SIZE_NORMAL), //normal-
        LARGE(TOKEN_LARGE, Configuration.SCREENLAYOUT_SIZE_LARGE), //large-
        XLARGE(TOKEN_XLARGE, Configuration.SCREENLAYOUT_SIZE_XLARGE); //xlarge-

        public final String Token;
        public final int LayoutSize;

        ScreenSize(String token, int layoutSize) {
            Token = token;
            LayoutSize = layoutSize;
        }

        public static ScreenSize fromContext(Context context) {
            return context != null
                    ? fromConfig(context.getResources().getConfiguration())
                    : null;
        }

        public static ScreenSize fromConfig(Configuration config) {
            return config != null
                    ? fromLayoutSize(config.screenLayout)
                    : null;
        }

        /**
         * The layout size is masked with SCREENLAYOUT_SIZE_MASK before comparison, because
         * screenLayout also packs other flags. A size of SCREENLAYOUT_SIZE_UNDEFINED matches no
         * constant and gives null.
         */
        public static ScreenSize fromLayoutSize(int layoutSize) {
            for (final ScreenSize item : values()) {
                if (item.LayoutSize == (layoutSize & Configuration.SCREENLAYOUT_SIZE_MASK)) {
                    return item;
                }
            }
            return null;
        }
    }
}
