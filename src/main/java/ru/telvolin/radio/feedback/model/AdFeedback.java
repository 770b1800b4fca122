/*
 * Feedback of type "ad" for a station and batch, stamped with its construction time. Its toString
 * shows only the timestamp.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import java.util.Date;

import ru.telvolin.music.data.audio.StationDescriptor;

public class AdFeedback extends Feedback {

    public AdFeedback(@NonNull StationDescriptor stationDescriptor,
                      @NonNull String batchId) {
        super(stationDescriptor, "ad", batchId, new Date());
    }

    @Override
    public String toString() {
        return "AdFeedback{" +
                "timestamp='" + timestamp +
                "'}";
    }
}
