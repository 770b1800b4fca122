package ru.drateza.drateza_player

/**
 * Declares no overrides, so every listener member uses its default implementation.
 */
class PlayerCoreVolumeListener(private val core: PlayerCore) :
    AudioVolumeObserver.OnAudioStreamVolumeChangedListener
