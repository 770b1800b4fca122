/*
 * Holds a dashboard id and its station list, and compares instances by value over both fields.
 * NONE stands for an empty result.
 */
package ru.telvolin.radio.network.models;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.StationDescriptor;

public class Recommendations {
    /**
     * Shared empty value made of an empty id and an immutable empty list. Because equals compares
     * by value, it matches any instance built with "" and an empty list.
     */
    @NonNull
    public static final Recommendations NONE = new Recommendations("", Collections.emptyList());

    @NonNull
    private final String dashboardId;
    @NonNull
    private final List<StationDescriptor> stations;

    @Override
    public String toString() {
        return "Recommendations{" +
                "dashboardId='" + dashboardId + '\'' +
                ", mStations=" + stations +
                '}';
    }

    public Recommendations(@NonNull String dashboardId, @NonNull List<StationDescriptor> stations) {
        this.dashboardId = dashboardId;
        this.stations = stations;
    }

    @NonNull
    public String dashboardId() {
        return dashboardId;
    }

    @NonNull
    public List<StationDescriptor> stations() {
        return stations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // Recommendations, even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        Recommendations that = (Recommendations) o;

        if (!dashboardId.equals(that.dashboardId)) return false;
        return stations.equals(that.stations);

    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31*idHash+stationsHash, which stays consistent with
        // equals. The fields are annotated non-null, so there are no null checks.
        int result = dashboardId.hashCode();
        result = 31 * result + stations.hashCode();
        return result;
    }
}
