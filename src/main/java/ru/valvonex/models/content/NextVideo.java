/*
 * Holds the video that plays next, bound to JSON keys, with a type string that the is-checks
 * compare against fixed words. The two factories build instances for offline use from a Video
 * alone.
 */
package ru.valvonex.models.content;

import java.util.Objects;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Controls;
import ru.valvonex.processor.Value;

public class NextVideo extends BaseValue {

    /**
     * Sets only the video; type stays null, so isContent, isCompilation and isEpisode all return
     * false.
     */
    public static NextVideo createForOffline(Video video) {
        NextVideo nextVideo = new NextVideo();
        nextVideo.objectInfo = video;
        return nextVideo;
    }

    public static NextVideo createForOfflineEpisode(Video video) {
        NextVideo nextVideo = createForOffline(video);
        nextVideo.type = "episode";
        return nextVideo;
    }

    private static final String TYPE = "type";
    private static final String OBJECT_INFO = "object_info";
    private static final String TIMER = "timer";
    private static final String CONTROLS = "controls";
    private static final String EPISODE = "episode";

    @Value(jsonKey = TYPE)
    public String type;

    @Value(jsonKey = OBJECT_INFO)
    public Video objectInfo;

    @Value(jsonKey = TIMER)
    public int timer;

    @Value(jsonKey = CONTROLS)
    public Controls controls;

    public int getId() {
        // -1 when no video is attached.
        return objectInfo != null ? objectInfo.getId() : -1;
    }

    public Video getVideo() {
        return objectInfo;
    }

    public boolean isAvailable() {
        return objectInfo != null && objectInfo.isAvailable();
    }

    public boolean isCompilation() {
        // The literal goes first so a null type yields false instead of throwing.
        return "compilation".equals(type);
    }

    public boolean isContent() {
        return "content".equals(type);
    }

    public boolean isEpisode() {
        return "episode".equals(type);
    }

    public boolean isVideoFromCompilation() {
        // An episode type is enough on its own; otherwise the answer comes from the video, and is
        // false when there is none.
        return isEpisode() || (objectInfo != null && objectInfo.isVideoFromCompilation());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NextVideo that = (NextVideo) o;
        return timer == that.timer &&
                Objects.equals(type, that.type) &&
                Objects.equals(objectInfo, that.objectInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, objectInfo, timer);
    }
}
