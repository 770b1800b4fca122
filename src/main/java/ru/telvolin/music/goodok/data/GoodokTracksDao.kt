package ru.telvolin.music.goodok.data

/** The Room DAO of goodok.db's tracks (the database ships as the asset database/goodok.db); no caller queries it yet. */
interface GoodokTracksDao
