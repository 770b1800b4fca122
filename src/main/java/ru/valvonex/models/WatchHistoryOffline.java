/*
 * Describes one watch-history entry under the JSON keys content_id, watch_time and watch_date;
 * unlike WatchHistory, the id and playback length are long and the date is kept as a String.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class WatchHistoryOffline {

    //Id watched video object
    @Value(jsonKey = CONTENT_ID)
    public long contentId;

    //Length of playback
    @Value(jsonKey = WATCH_TIME)
    public long watchTime;

    //Date when user watch video
    @Value(jsonKey = WATCH_DATE)
    public String watchDate;


    private static final String CONTENT_ID = "content_id";

    private static final String WATCH_TIME = "watch_time";

    private static final String WATCH_DATE = "watch_date";



    /**
     * Prints the date in quotes and before watchTime, which is not the order in which the fields
     * are declared.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WatchHistoryOffline{");
        sb.append("contentId=").append(contentId);
        sb.append(", watchDate='").append(watchDate).append('\'');
        sb.append(", watchTime=").append(watchTime);
        sb.append('}');
        return sb.toString();
    }
}
