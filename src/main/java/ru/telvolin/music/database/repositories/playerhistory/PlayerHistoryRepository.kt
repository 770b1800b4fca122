package ru.telvolin.music.database.repositories.playerhistory

import ru.telvolin.music.data.audio.Track

/** The history of the tracks the player played, kept in the users' content storage. */
interface PlayerHistoryRepository {
    fun insertTrack(tracks: List<Track>)
}
