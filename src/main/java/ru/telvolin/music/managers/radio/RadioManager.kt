/*
 * Contract for radio station playback by id or descriptor, with suspending play and toggle plus an
 * Rx Completable toggle.
 */
package ru.telvolin.music.managers.radio

import io.reactivex.Completable
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.radio.StationId

interface RadioManager {

    suspend fun play(stationId: StationId)

    suspend fun togglePlay(stationId: StationId)

    fun togglePlayStationDescriptor(descriptor: StationDescriptor): Completable
}
