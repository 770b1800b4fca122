/*
 * Builds analytics events for likes, shares, track plays, station plays and subscription alerts,
 * and hands each one to SDKStatistics.reportEvent. Track and station events carry an id and a
 * name, and play events add the user's MSISDN passed through SecurityUtils.toHexMD5. Nothing is
 * delivered until SDKStatistics.init has set a reporter, because reportEvent drops events
 * otherwise.
 */
package ru.telvolin.radio.tools.metrica;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.user.UserData;
import ru.telvolin.music.utils.SecurityUtils;

public final class RadioModelStatistics {
    private final static String YPRAnalyticsEventContentLike = "like_track";
    private final static String YPRAnalyticsEventContentShare = "share_track";
    private final static String YPRAnalyticsEventPlayTrack = "PlayTrack";
    private final static String YPRAnalyticsEventSubscriptionAlertShow = "subscription_alert_show";
    private final static String YPRAnalyticsEventUserStationPlayed = "play_radio";

    private final static String YPRAnalyticsParameterContentID = "id";
    private final static String YPRAnalyticsParameterContentReadableName = "name";
    private final static String YPRAnalyticsParameterMsisdn = "msisdn";
    private final static String YPRAnalyticsParameterTime = "time";
    private final static String YPRAnalyticsParameterTrackType = "type";

    /**
     * Builds the shared two-entry map of track id and title used by the like and share events.
     */
    private static Map<String, Object> paramsFromTrack(@NonNull Track track) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put(YPRAnalyticsParameterContentID, track.id());
        params.put(YPRAnalyticsParameterContentReadableName, track.getTitle());
        return params;
    }

    public static void reportLikeTrack(Track track) {
        // A null track is silently ignored, so no event is sent.
        if (track == null) { return; }
        SDKStatistics.reportEvent(YPRAnalyticsEventContentLike, paramsFromTrack(track));
    }

    /**
     * Only track is null-checked here. userData must be non-null and have a user and a phone, or
     * the MSISDN lookup throws NullPointerException.
     */
    public static void reportPlayTrack(Track track, UserData userData) {
        if (track == null) { return; }

        Map<String, Object> params = new HashMap<>(3);
        params.put(YPRAnalyticsParameterContentID, track.id());
        params.put(YPRAnalyticsParameterContentReadableName, track.getTitle());
        // Duration is reported under the time key, and type is fixed to radio for every play
        // event.
        params.put(YPRAnalyticsParameterTime, track.getDuration());
        params.put(YPRAnalyticsParameterTrackType, "radio");
        params.put(YPRAnalyticsParameterMsisdn, SecurityUtils.toHexMD5(userData.getUser().getPhone().getMsisdn()));

        SDKStatistics.reportEvent(YPRAnalyticsEventPlayTrack, params);
    }

    public static void reportShareTrack(Track track) {
        if (track == null) { return; }
        SDKStatistics.reportEvent(YPRAnalyticsEventContentShare, paramsFromTrack(track));
    }

    /**
     * Follows the same MSISDN rule as play events: a null station is skipped, but userData is
     * dereferenced without a check.
     */
    public static void reportStationPlayed(StationDescriptor station, UserData userData) {
        if (station == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>(3);
        params.put(YPRAnalyticsParameterContentID, station.id());
        params.put(YPRAnalyticsParameterContentReadableName, station.getName());
        params.put(YPRAnalyticsParameterMsisdn,
                SecurityUtils.toHexMD5(userData.getUser().getPhone().getMsisdn()));
        SDKStatistics.reportEvent(YPRAnalyticsEventUserStationPlayed, params);
    }

    /**
     * Sent with no attributes, through the name-only reportEvent overload.
     */
    public static void reportSubscriptionAlertShow() {
        SDKStatistics.reportEvent(YPRAnalyticsEventSubscriptionAlertShow);
    }

}
