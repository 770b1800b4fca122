/*
 * Feedback of type "radioStarted" with a null batch id. It carries a from label in the form
 * sdkradio-<idForFrom>-<from> and a dashboard id that may be null.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.music.data.audio.StationDescriptor;

public class RadioStartedFeedback extends Feedback {

    @SerializedName("from")
    private final String from;

    @SerializedName("dashboardId")
    private final String dashboardId;

    /**
     * Builds the same string as FromsUtils.buildFeedbackFrom.
     */
    private String buildFeedbackFrom(String idForFrom, String suffix) {
        return "sdkradio-" + idForFrom + "-" + suffix;
    }


    public RadioStartedFeedback(@NonNull StationDescriptor stationDescriptor,
                                @NonNull String from,
                                String dashboardId) {
        super(stationDescriptor, "radioStarted", null, new Date());
        this.from = buildFeedbackFrom(stationDescriptor.getIdForFrom(), from);
        this.dashboardId = dashboardId;
    }
}
