package ru.telvolin.music.services

/*
 * Whether the player's background services are running. This app plays music inside its own
 * screens: the SDK is given the null MusicServiceLauncher and starts no music or radio service,
 * so neither is ever alive and the session's listening time may be sent at once.
 */

fun isMusicServiceAlive(): Boolean = false

fun isRadioServiceAlive(): Boolean = false
