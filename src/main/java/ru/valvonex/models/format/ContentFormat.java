/*
 * Keeps a global registry of content formats keyed by name. Each constructor call builds the name
 * from its ContentType prefix plus an optional suffix. It records the instance in the name map, in
 * the set exposed read-only through VALUES_FORMATS and getFormats, and in the type's own
 * ContentFormats collection. Registration happens when initContentFormats loads the listed
 * subclasses, and both this class and ContentType run it from their static initializers, so
 * whichever is touched first fills the registry.
 */
package ru.valvonex.models.format;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.valvonex.utils.Assert;

public abstract class ContentFormat implements ContentFormatBased, Serializable {
    /**
     * VALUES_FORMATS wraps this set as a read-only view, so later additions are visible through
     * it.
     */
    private static final Set<ContentFormat> FORMATS = new HashSet<>();
    private static final Map<String, ContentFormat> FORMATS_BY_NAME = new HashMap<>();

    public static final Collection<ContentFormat> VALUES_FORMATS = Collections.unmodifiableSet(FORMATS);

    public final String Name;

    static {
        // инсталирует типы
        initContentFormats();
    }

    public ContentFormat(final ContentType type,
                         final String suffix) {
        Assert.assertNotNull(type);
        // Example: prefix "VODDASH-ABR" with a null suffix gives "VODDASH-ABR", and prefix "MP4-"
        // with suffix "X" gives "MP4-X".
        Name = type.Prefix + (suffix == null ? "" : suffix);
        FORMATS.add(this);
        // A second format with the same name replaces the first in the map, but both stay in the
        // set.
        FORMATS_BY_NAME.put(Name, this);
        type.ContentFormats.add(this);
    }

    public static ContentFormat fromName(final String name) {
        // Returns null for a null or unregistered name.
        return FORMATS_BY_NAME.get(name);
    }

    public static Collection<ContentFormat> getFormats() {
        return VALUES_FORMATS;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void initContentFormats() {
        try {
            // Class.forName with one argument initializes the class and runs its static
            // initializers, so any ContentFormat they construct is registered through the
            // constructor. A missing class aborts initialization with a RuntimeException.
            Class.forName(DashSingle.class.getName());
            Class.forName(DashWidevineSingle.class.getName());
            Class.forName(DashAdaptive.class.getName());
            Class.forName(DashWidevineAdaptive.class.getName());
            Class.forName(Mp4.class.getName());
            Class.forName(Hls.class.getName());
            Class.forName(HlsAes.class.getName());
            Class.forName(HlsVcas.class.getName());
            Class.forName(Widevine.class.getName());
            Class.forName(WidevineAdaptive.class.getName());
            Class.forName(Dash.class.getName());
            Class.forName(DashHevc.class.getName());
            Class.forName(DashHevcDd.class.getName());
            Class.forName(DashWidevine.class.getName());
            Class.forName(DashPlayready.class.getName());
            Class.forName(DashPlayreadySingle.class.getName());
            Class.forName(DashPlayreadyAdaptive.class.getName());
            Class.forName(Subtitles.class.getName());
        } catch (final ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ContentFormat getContentFormat() {
        return this;
    }

    @Override
    public String getContentFormatName() {
        return Name;
    }

    @Override
    public String toString() {
        return Name;
    }

    public enum ContentType {
        SINGLE_BITRATE("VODDASH-"),
        SINGLE_BITRATE_WIDEVINE("VODDASH-MDRM-"),
        SINGLE_BITRATE_PLAYREADY("VODDASH-PR-"),
        ADAPTIVE("VODDASH-ABR"),
        ADAPTIVE_WIDEVINE("VODDASH-MDRM-ABR"),
        ADAPTIVE_PLAYREADY("VODDASH-PR-ABR"),
        MP4("MP4-"),
        HLS_NODRM("HLS-NODRM-"),
        HLS_AES("HLS-AES-"),
        HLS_VCAS("HLS-VCAS-"),
        WIDEVINE("WIDEVINE-"),
        DASH("DASH-"),
        DASH_HEVC("DASH-HEVC-"),
        DASH_HEVC_DD("DASH-HEVC-DD-"),
        DASH_WIDEVINE("DASH-MDRM-"),
        DASH_PLAYREADY("DASH-PR-"),
        SRT("SRT"),
        WEBVTT("WEBVTT"),
        UNKNOWN;

        public final String Prefix;
        /**
         * Filled by the ContentFormat constructor, so it is empty until the formats are
         * registered.
         */
        public final Collection<ContentFormat> ContentFormats = new HashSet<>();

        static {
            // registers the formats when the types are loaded first
            ContentFormat.initContentFormats();
        }

        /**
         * Used only by UNKNOWN, leaving its Prefix null.
         */
        ContentType() {
            this(null);
        }

        ContentType(final String prefix) {
            Prefix = prefix;
        }
    }
}
