package ru.telvolin.music.api.account.events;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The account's analytics events the service holds for the client: {"result": {"events": [...]}}. */
public class AnalyticEventsResponse {

    @SerializedName("result")
    public Events result;

    public static class Events {
        @SerializedName("events")
        public List<AnalyticsEvent> mEvents;
    }
}
