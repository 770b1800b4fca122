/*
 * Maps a VOD type string to PlayVodType. It matches "amediateka", "start" and "megogo" exactly,
 * and any other value, including null, gives PLATFORM.
 */
package ru.telvolin.mtstv.common.media.vod;

import kotlin.jvm.functions.Function1;

import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType;

public final class PlayVodTypeMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object type) {
        return invoke((String) type);
    }

    public static PlayVodType invoke(String type) {
        if (type != null) {
            // The hashCode switch narrows the candidates, and equals confirms the match, so a
            // colliding hash still falls through to PLATFORM.
            int hashCode = type.hashCode();
            if (hashCode != -1077935768) {
                if (hashCode != 109757538) {
                    if (hashCode == 259456554 && type.equals("amediateka")) {
                        return PlayVodType.AMEDIATEKA;
                    }
                } else if (type.equals("start")) {
                    return PlayVodType.START;
                }
            } else if (type.equals("megogo")) {
                return PlayVodType.MEGOGO;
            }
        }
        // Matching is case-sensitive, so "START" or "Megogo" also end here.
        return PlayVodType.PLATFORM;
    }
}
