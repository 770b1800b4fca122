package ru.telvolin.music.goodok.data

import androidx.room.RoomDatabase

/** goodok.db, created from the bundled asset: the ringback tones of tracks. */
abstract class GoodokDatabase : RoomDatabase() {
    abstract fun goodokTracksDao(): GoodokTracksDao
}
