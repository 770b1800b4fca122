package ru.valvonex.models;

import ru.valvonex.processor.Value;

/**
 * Watch record with all-primitive fields. Unset values read as 0, never null.
 */
public class WatchHistory {

    //Id watched video object
    @Value
    public int contentId;

    //Length of playback
    @Value
    public int watchTime;

    //Date when user watch video
    @Value
    public long watchDate;

    //Profile Id
    @Value
    public long profileId;

    /**
     * Prints every field. Nothing can be null, so no quoting or null checks are needed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WatchHistory{");
        sb.append("contentId=").append(contentId);
        sb.append(", watchTime=").append(watchTime);
        sb.append(", watchDate=").append(watchDate);
        sb.append(", profileId=").append(profileId);
        sb.append('}');
        return sb.toString();
    }
}
