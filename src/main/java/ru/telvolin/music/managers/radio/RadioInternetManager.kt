/*
 * Contract for starting playback of an FM station chosen by position.
 */
package ru.telvolin.music.managers.radio

interface RadioInternetManager {

    suspend fun playStation(position: Int)
}
