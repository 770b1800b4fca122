package ru.telvolin.music.analytics

/**
Class control track's playing events and it's sending to analytic
 */
class TrackPlayedPercentsController {

    private var isSendingToAnalytic = false
    private var previousTrackId = "no_track_id"

    /**
     * Method check, if played track allowed to send analytic event or not
     * @param timePlayed - time when played current track
     * @param trackId - track's id to send in analytic.
     *
     * @return true if track allowed to send in analytic, and false otherwise
     */
    fun isAllowedSendAnalytic(timePlayed: Float, trackId: String): Boolean {

        // After an event is allowed for a track, further calls with the same id return false until
        // a different id arrives.
        if (isSendingToAnalytic) {
            if (previousTrackId == trackId) {
                return false
            }
        }

        // Any new id clears the flag, even below the threshold, so an earlier track can fire again
        // later.
        isSendingToAnalytic = false

        // The threshold is inclusive: 30000 passes, 29999 does not.
        if (timePlayed >= 30000) {
            previousTrackId = trackId
            isSendingToAnalytic = true
        } else {
            return false
        }

        return true
    }
}
