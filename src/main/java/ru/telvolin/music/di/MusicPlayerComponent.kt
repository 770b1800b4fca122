package ru.telvolin.music.di

import android.content.Context
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.init.OnInit

/** The music player's graph: its API plus what the player's own classes read from the holder. */
interface MusicPlayerComponent : MusicPlayerApi {
    fun applicationContext(): Context
    fun appConfig(): AppConfig
    /** Run once, in any order, right after the component is built. */
    fun onInitAppSet(): Set<OnInit>
}
