/*
 * Defines the radio service contract the app calls, as RxJava types. It covers station lookup and
 * lists, recommendations and dashboard reporting, feedback, ads, personal-station settings and
 * play reports. Reads return plain models instead of the RotorResponse wrappers used by the
 * Retrofit interfaces, so an implementation unwraps and maps each response. Writes return
 * Completable.
 */
package ru.telvolin.radio.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.telvolin.music.common.media.Playable
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.radio.Icon
import ru.telvolin.radio.StationId
import ru.telvolin.radio.feedback.model.Feedback
import ru.telvolin.radio.feedback.model.PlayAudioData
import ru.telvolin.radio.network.models.AdPostRollInfo
import ru.telvolin.radio.network.models.LikesPlaylistInfo
import ru.telvolin.radio.network.models.RadioSettings
import ru.telvolin.radio.network.models.Recommendations
import ru.telvolin.radio.network.models.StationType

interface RadioApiProvider {

    /**
     * The limit defaults to 8 stations, so Kotlin callers may omit it.
     */
    fun recommendations(maxStations: Int = 8): Single<Recommendations>
    fun savePersonalStation(stationId: StationId): Completable
    /**
     * Takes any number of station ids as varargs, including none.
     */
    fun deleteSavedStations(vararg stationIds: StationId): Completable
    fun dashboardShown(stations: List<StationId>, dashboardId: String): Completable
    /**
     * Takes the whole Recommendations, unlike dashboardShown, which needs the station ids and
     * dashboard id passed in separately.
     */
    fun reportDashboardShown(recommendations: Recommendations): Completable
    /**
     * The return type is nullable, so callers have to handle the case where there is no id.
     */
    fun lastReportedDashboardId(): String?

    fun sendFeedback(feedback: Feedback): Completable

    fun reportAds(trackId: String, type: AdPostRollInfo.RollType, from: String): Completable
    fun postRollInfo(trackId: String, from: String): Single<AdPostRollInfo>
    fun station(stationId: StationId): Single<StationDescriptor>
    fun stations(): Single<List<StationDescriptor>>
    fun savedPersonalStations(): Single<List<StationDescriptor>>
    fun updateSettings(stationId: StationId, radioSettings: RadioSettings): Completable
    /**
     * The playables already pending are passed in together with the station.
     */
    fun stationTracks(descriptor: StationDescriptor, pending: List<Playable>): Single<List<Playable>>

    fun likesPlaylistInfo(): Single<LikesPlaylistInfo>
    /**
     * Visibility is a Boolean here, while the RotorApi personalUpdate endpoint takes a visibility
     * string, so an implementation has to translate it.
     */
    fun personalUpdate(color: String, image: String, title: String, isPublic: Boolean): Completable
    fun personalImages(): Single<List<Icon>>
    fun personalColors(): Single<List<String>>
    /**
     * Returns a plain Int, whereas the RotorApi progress endpoint returns a ProgressResult.
     */
    fun personalProgress(): Single<Int>
    fun stationsTypes(): Single<List<StationType>>
    /**
     * This is the only read that returns an Observable rather than a Single, so it may emit more
     * than one catalog map.
     */
    fun stationsCatalog(): Observable<Map<StationType, List<StationDescriptor>>>

    fun playAudio(playAudioData: PlayAudioData): Completable
}
