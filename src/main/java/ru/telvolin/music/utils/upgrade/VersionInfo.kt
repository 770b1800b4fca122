package ru.telvolin.music.utils.upgrade

/** The app version this start upgrades from (-1 on a clean setup) and the version now running. */
data class VersionInfo(
    val previousVersionCode: Int,
    val currentVersionCode: Int,
    val isCleanSetup: Boolean
)
