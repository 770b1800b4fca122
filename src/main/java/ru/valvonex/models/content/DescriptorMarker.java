/*
 * Describes a skip marker with a type and start and finish positions, and computes where playback
 * should jump when markers overlap or follow closely.
 */
package ru.valvonex.models.content;

import java.util.Collections;
import java.util.List;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

/**
 * Описатель скипов
 */
public class DescriptorMarker {
    private static final String TYPE = "type";
    private static final String START = "start";
    private static final String FINISH = "finish";

    @Value(jsonKey = TYPE)
    public DescriptorSkipType type;

    @Value(jsonKey = START)
    public int start;

    @Value(jsonKey = FINISH)
    public int finish;

    /**
     * Sorts the markers by start, then walks them. A marker counts if the position lies between
     * five before its start and one after its finish, or if the finish found so far does, which
     * chains adjacent markers. Example: markers 10–20 and 21–30 with position 7 give 21, then 31.
     * -1 means no marker matched.
     */
    public static int getCorrectMarkerFinishPositionSec(final int position, final DescriptorMarker[] markers) {
        final List<DescriptorMarker> markerList = ArrayUtils.asModifiableList(markers);

        Collections.sort(markerList, (lhs, rhs) -> {
            final int lhsPos = lhs != null ? lhs.start : 0;
            final int rhsPos = rhs != null ? rhs.start : 0;
            return Integer.compare(lhsPos, rhsPos);
        });

        int currentFinish = -1;

        for (DescriptorMarker marker : markerList) {

            if (marker.isCurrentTimeInMarkerOr5SecBefore(position) ||
                    (currentFinish >= 0 && marker.isCurrentTimeInMarkerOr5SecBefore(currentFinish))) {

                currentFinish = marker.finish + 1;
            }
        }

        return currentFinish;
    }

    private boolean isCurrentTimeInMarkerOr5SecBefore(final int position) {
        return start - 5 <= position
                && position <= finish + 1;
    }

    /**
     * Integer arithmetic truncates: start 10 and finish 20 give 10 + 900/100 = 19.
     */
    public int getToPositionSec() {
        // 90% of marker length from its start
        return start + ((finish - start) * 90) / 100;
    }
}
