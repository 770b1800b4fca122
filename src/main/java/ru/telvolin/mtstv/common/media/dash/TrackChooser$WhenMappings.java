/*
 * Builds a lookup table indexed by TrackType ordinal that holds 1 for SUBTITLES and 0 for every
 * other type.
 */
package ru.telvolin.mtstv.common.media.dash;

import ru.telvolin.mtstv.common.media.track.TrackType;

public abstract class TrackChooser$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TrackType.values().length];
        // If SUBTITLES is absent at run time, the NoSuchFieldError is swallowed and every entry
        // stays 0.
        try {
            mapping[TrackType.SUBTITLES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
