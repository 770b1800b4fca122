package ru.telvolin.music.analytics

interface PlayDurationController {
    /**
     * отмечает, что музыка играет, и накапливает длительность с прошлой отметки
     */
    fun musicPlaying()
    /**
     * Ends the current playing interval.
     */
    fun stopPlayMusic()
    fun sendDurationEventIfNeed()
}
