package ru.telvolin.music.database.playaudio

import androidx.room.RoomDatabase
import ru.telvolin.music.database.playaudio.daoes.PlayAudioBundleDao

/** chunk_norris.db: the play-audio reports waiting to be sent (PlayAudioBundle rows). */
abstract class PlayAudioDatabase : RoomDatabase() {
    abstract fun playAudioBundleDao(): PlayAudioBundleDao
}
