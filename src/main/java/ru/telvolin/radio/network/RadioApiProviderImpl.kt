/*
 * Adapts the rotor and music services' calls to the radio's RadioApiProvider: most methods forward
 * to one call and unwrap the rotor envelope's result, turning listed stations into
 * StationDescriptor with an empty batch id. The only state is the id of the last dashboard whose
 * display was reported; reportDashboardShown writes it once the report completes, and
 * lastReportedDashboardId reads it. Feedback is routed by its runtime type to the matching
 * sendFeedback overload. Station tracks become playables whose descriptor names the batch they
 * arrived in, and stationsCatalog joins two calls into one map.
 */
package ru.telvolin.radio.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.radio.Icon
import ru.telvolin.radio.StationId
import ru.telvolin.radio.feedback.model.AdFeedback
import ru.telvolin.radio.feedback.model.AttractivenessFeedback
import ru.telvolin.radio.feedback.model.DislikeFeedback
import ru.telvolin.radio.feedback.model.Feedback
import ru.telvolin.radio.feedback.model.PlayAudioData
import ru.telvolin.radio.feedback.model.RadioStartedFeedback
import ru.telvolin.radio.feedback.model.SkipFeedback
import ru.telvolin.radio.feedback.model.TrackFinishedFeedback
import ru.telvolin.radio.feedback.model.TrackStartedFeedback
import ru.telvolin.radio.media.CatalogTrackWithDescriptorPlayable
import ru.telvolin.radio.network.models.AdPostRollInfo
import ru.telvolin.radio.network.models.LikesPlaylistInfo
import ru.telvolin.radio.network.models.RadioSettings
import ru.telvolin.radio.network.models.Recommendations
import ru.telvolin.radio.network.models.StationType

/** The radio calls over the rotor service (stations, tracks, feedback) and the music service (plays, ads). */
class RadioApiProviderImpl(
    private val rotorApi: RotorApi,
    private val musicApi: MusicApi
) : RadioApiProvider {

    /**
     * Volatile because doOnComplete writes it on whatever thread the report completes on, while
     * lastReportedDashboardId may read it from another; it stays null until a report succeeds.
     */
    @Volatile
    private var lastDashboardId: String? = null

    /**
     * maxStations goes to the service unchanged; the dashboard id is kept in the result so the
     * display of these stations can be reported later with reportDashboardShown.
     */
    override fun recommendations(maxStations: Int): Single<Recommendations> =
        rotorApi.recommendations(maxStations).map { response ->
            Recommendations(response.result.dashboardId, response.result.stationWithSettings.map { it.toDescriptor() })
        }

    override fun savePersonalStation(stationId: StationId): Completable = rotorApi.savePersonalStation(stationId)

    /**
     * The vararg array becomes a list for the rotor call; calling with no ids sends an empty list.
     */
    override fun deleteSavedStations(vararg stationIds: StationId): Completable =
        rotorApi.deleteSavedStations(stationIds.toList())

    /**
     * The ids travel as one string, each id's string form joined by commas, so two ids a and b
     * give "a,b".
     */
    override fun dashboardShown(stations: List<StationId>, dashboardId: String): Completable =
        rotorApi.dashboardShown(stations.joinToString(","), dashboardId)

    /**
     * The id is stored only after the service accepts the report; a failed report leaves the
     * previous id in place.
     */
    override fun reportDashboardShown(recommendations: Recommendations): Completable =
        dashboardShown(recommendations.stations().map { it.id() }, recommendations.dashboardId())
            .doOnComplete { lastDashboardId = recommendations.dashboardId() }

    override fun lastReportedDashboardId(): String? = lastDashboardId

    override fun sendFeedback(feedback: Feedback): Completable {
        val stationId = feedback.stationDescriptor().id()
        // Feedback without a batch id is sent with an empty string.
        val batchId = feedback.getBatchId().orEmpty()
        // The branches look alike, but each smart cast selects the overload for that feedback
        // type. A station start is sent without a batch id. Any other type yields a failed
        // Completable instead of a throw, so the error reaches the subscriber.
        return when (feedback) {
            is RadioStartedFeedback -> rotorApi.sendFeedback(stationId, feedback)
            is TrackStartedFeedback -> rotorApi.sendFeedback(stationId, batchId, feedback)
            is TrackFinishedFeedback -> rotorApi.sendFeedback(stationId, batchId, feedback)
            is AttractivenessFeedback -> rotorApi.sendFeedback(stationId, batchId, feedback)
            is DislikeFeedback -> rotorApi.sendFeedback(stationId, batchId, feedback)
            is SkipFeedback -> rotorApi.sendFeedback(stationId, batchId, feedback)
            is AdFeedback -> rotorApi.sendFeedback(stationId, batchId, feedback)
            else -> Completable.error(IllegalArgumentException("unknown feedback $feedback"))
        }
    }

    /**
     * The music call takes the source first, so the arguments are reordered here.
     */
    override fun reportAds(trackId: String, type: AdPostRollInfo.RollType, from: String): Completable =
        musicApi.saveAds(from, trackId, type)

    override fun postRollInfo(trackId: String, from: String): Single<AdPostRollInfo> =
        musicApi.showAds(from, trackId).map { it.result }

    /** The info call answers with a list; its first station is the one asked for. */
    override fun station(stationId: StationId): Single<StationDescriptor> =
        rotorApi.stationInfo(stationId).map { it.result.first().toDescriptor() }

    override fun stations(): Single<List<StationDescriptor>> =
        rotorApi.stations().map { response -> response.result.map { it.toDescriptor() } }

    override fun savedPersonalStations(): Single<List<StationDescriptor>> =
        rotorApi.savedPersonalStations().map { response -> response.result.map { it.toDescriptor() } }

    override fun updateSettings(stationId: StationId, radioSettings: RadioSettings): Completable =
        rotorApi.updateSettings(stationId, radioSettings)

    /** The ids of the tracks still waiting in the queue go with the call, so the station doesn't repeat them. */
    override fun stationTracks(descriptor: StationDescriptor, pending: List<Playable>): Single<List<Playable>> {
        // Playables with no track or no track id are skipped; pending tracks with ids 1 and 2 plus
        // one without a track give "1,2", and an empty queue gives "".
        val queue = pending.mapNotNull { it.track?.id }.joinToString(",")
        return rotorApi.stationTracks(descriptor.id(), queue).map { response ->
            val batchId = response.result.batchId
            // The descriptor is copied with the new batch id, so every playable of this answer
            // carries the batch it came in.
            val batchDescriptor = descriptor.copy(batchId = batchId)
            response.result.sequence.map { CatalogTrackWithDescriptorPlayable(it.track, batchId, batchDescriptor) }
        }
    }

    override fun likesPlaylistInfo(): Single<LikesPlaylistInfo> = rotorApi.likesPlaylist().map { it.result }

    /**
     * The flag is sent as the word "public" or "private".
     */
    override fun personalUpdate(color: String, image: String, title: String, isPublic: Boolean): Completable =
        rotorApi.personalUpdate(color, image, title, if (isPublic) "public" else "private")

    override fun personalImages(): Single<List<Icon>> = rotorApi.personalImages().map { it.result }

    override fun personalColors(): Single<List<String>> = rotorApi.personalColors().map { it.result }

    /**
     * Only the percentage is kept from the progress result.
     */
    override fun personalProgress(): Single<Int> = rotorApi.personalProgress().map { it.result.progress }

    override fun stationsTypes(): Single<List<StationType>> = rotorApi.stationTypes().map { it.result }

    /** Each type with the stations whose id carries that type, in the order the service lists them. */
    override fun stationsCatalog(): Observable<Map<StationType, List<StationDescriptor>>> =
        Single.zip(stationsTypes(), stations()) { types, stations ->
            types.associateWith { type -> stations.filter { it.id().type == type.id } }
        }.toObservable()

    /**
     * The fields are passed in the order the music call declares its parameters.
     */
    override fun playAudio(playAudioData: PlayAudioData): Completable = musicApi.playAudio(
        playAudioData.trackId,
        playAudioData.albumId,
        playAudioData.uniqueId,
        playAudioData.uid,
        playAudioData.timestamp,
        playAudioData.totalPlayedSeconds,
        playAudioData.endPositionSeconds,
        playAudioData.trackLengthSeconds,
        playAudioData.from
    )
}
