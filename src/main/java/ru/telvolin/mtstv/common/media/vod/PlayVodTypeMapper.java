package ru.telvolin.mtstv.common.media.vod;

import kotlin.jvm.functions.Function1;

import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType;

public final class PlayVodTypeMapper implements Function1 {

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return invoke((String) obj);
    }

    /**
     * Null or unrecognised strings fall back to PLATFORM; matching is case-sensitive.
     */
    public static PlayVodType invoke(String str) {
        if (str != null) {
            // The hash picks the candidate and equals confirms it, so a colliding string cannot
            // match.
            int hashCode = str.hashCode();
            if (hashCode != -1077935768) {
                if (hashCode != 109757538) {
                    if (hashCode == 259456554 && str.equals("amediateka")) {
                        return PlayVodType.AMEDIATEKA;
                    }
                } else if (str.equals("start")) {
                    return PlayVodType.START;
                }
            } else if (str.equals("megogo")) {
                return PlayVodType.MEGOGO;
            }
        }
        return PlayVodType.PLATFORM;
    }
}
