package ru.telvolin.music.init

/** Work run once each time the music player component is initialised. */
fun interface OnInit {
    fun onInit()
}
