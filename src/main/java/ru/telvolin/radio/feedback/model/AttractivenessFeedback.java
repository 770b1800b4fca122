/*
 * Records a like, a dislike, or the removal of either for one track on a station. The action
 * supplies the serialized type string and is kept in a transient field, so Gson writes type,
 * timestamp and trackId but not the action itself. Static factories pick the action for each case.
 * A dislike is built as a DislikeFeedback, which also sends the played time.
 */
package ru.telvolin.radio.feedback.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Date;


import ru.telvolin.music.data.audio.StationDescriptor;
import ru.telvolin.music.data.audio.Track;

public class AttractivenessFeedback extends Feedback {

    /**
     * Transient, so it is left out of the Gson output but stays readable in process, for example
     * through toTrackFeedback.
     */
    public final transient FeedbackAction feedbackAction;

    /**
     * Protected so that DislikeFeedback can include it in its own toString.
     */
    @SerializedName("trackId")
    protected final String trackId;

    @Override
    public String toString() {
        return "AttractivenessFeedback{" +
                "feedbackAction=" + feedbackAction +
                ", trackId='" + trackId +
                "'}";
    }

    public AttractivenessFeedback(@NonNull StationDescriptor stationDescriptor,
                                  @NonNull Track track,
                                  @NonNull String batchId,
                                  @NonNull FeedbackAction feedbackAction) {
        // The action's string becomes the type; for example, REMOVE_LIKE is sent as "unlike".
        super(stationDescriptor, feedbackAction.type, batchId, new Date());
        // The serialized trackId comes from trackAlbumId(track).
        this.trackId = trackAlbumId(track);
        this.feedbackAction = feedbackAction;
    }

    /**
     * Returns the DislikeFeedback subclass so that played time is sent as well; for example, 1500
     * ms becomes 1.5 seconds.
     */
    public static AttractivenessFeedback dislikeFeedback(@NonNull StationDescriptor stationDescriptor,
                                                         @NonNull Track track,
                                                         @NonNull String batchId,
                                                         long totalPlayedMillis) {
        return new DislikeFeedback(stationDescriptor, track, batchId, totalPlayedMillis);
    }

    public static AttractivenessFeedback likeFeedback(@NonNull StationDescriptor stationDescriptor,
                                                      @NonNull Track track,
                                                      @NonNull String batchId) {
        return new AttractivenessFeedback(stationDescriptor, track, batchId, FeedbackAction.LIKE);
    }

    /**
     * Serialized with type "undislike". FeedbackAction maps this and "unlike" to
     * TrackFeedback.NOTHING.
     */
    public static AttractivenessFeedback removeDislikeFeedback(@NonNull StationDescriptor stationDescriptor,
                                                               @NonNull Track track,
                                                               @NonNull String batchId) {
        return new AttractivenessFeedback(stationDescriptor, track, batchId, FeedbackAction.REMOVE_DISLIKE);
    }

    public static AttractivenessFeedback removeLikeFeedback(@NonNull StationDescriptor stationDescriptor,
                                                            @NonNull Track track,
                                                            @NonNull String batchId) {
        return new AttractivenessFeedback(stationDescriptor, track, batchId, FeedbackAction.REMOVE_LIKE);
    }
}
