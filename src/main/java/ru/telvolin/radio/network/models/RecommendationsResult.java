/*
 * Gson-mapped response model holding a dashboard id and station entries that carry settings.
 */
package ru.telvolin.radio.network.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendationsResult {
    @SerializedName("dashboardId")
    public final String dashboardId;
    /**
     * The JSON key "stations" maps to stationWithSettings. Renaming the field leaves parsing
     * intact, but changing this key breaks it.
     */
    @SerializedName("stations")
    public final List<StationWithSettings> stationWithSettings;

    @NotNull
    @Override
    public String toString() {
        return "RecommendationsResult{" +
                "dashboardId='" + dashboardId + '\'' +
                ", stationWithSettings=" + stationWithSettings +
                '}';
    }

    public RecommendationsResult(@NonNull String dashboardId, @NonNull List<StationWithSettings> stationWithSettings) {
        this.dashboardId = dashboardId;
        this.stationWithSettings = stationWithSettings;
    }
}
