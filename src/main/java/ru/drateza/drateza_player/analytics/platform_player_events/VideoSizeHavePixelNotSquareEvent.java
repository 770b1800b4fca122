/*
 * Analytics event sent under the name video_size_have_pixel_not_square, whose parameter map holds
 * only the pixel width-to-height ratio given to the constructor.
 */
package ru.drateza.drateza_player.analytics.platform_player_events;

import java.util.Map;


import ru.drateza.drateza_player.analytics.AnalyticsEventWithDeviceParam;

public final class VideoSizeHavePixelNotSquareEvent
        extends AnalyticsEventWithDeviceParam
{

    @Override
    public final Map<String, Object> getParams ()
    {
        return this.params;
    }

    public final Map<String, Object> params;

    public VideoSizeHavePixelNotSquareEvent (
            float pixelWidthHeightRatio
    )
    {
        super("video_size_have_pixel_not_square");
        // The float is boxed into a one-entry immutable map, so getParams returns a map that
        // rejects changes.
        this.params = java.util.Collections.singletonMap("pixelWidthHeightRatio", (Object) pixelWidthHeightRatio);
    }

}
